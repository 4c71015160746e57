/*
 * Delivers an interstitial error to SASInterstitialManager when run. Opcode 0 reports a load
 * failure, and any other opcode reports a failure to show.
 */
package com.callara.displaysdk.ad.interstitial;

import com.callara.displaysdk.exception.SASException;

public final class InterstitialErrorRunnable implements Runnable {
  /**
   * Declared as Exception, but opcode 0 casts it to SASException. An opcode 0 instance must
   * therefore be built with a SASException, or run() throws ClassCastException.
   */
  public final Exception error;

  public final SASInterstitialManager manager;

  public final int opcode;

  public InterstitialErrorRunnable(Exception exception, SASInterstitialManager manager, int opcode) {
    this.opcode = opcode;
    
    this.error = exception;
    
    this.manager = manager;
  }

  @Override
    public final void run() {
        switch (opcode) {
            case 0:
                SASInterstitialManager$loadAd$4.notifyAdLoadFailed((SASException) error, manager);
                return;
        }

        SASInterstitialManager.notifyAdFailedToShow(error, manager);
    }
}
