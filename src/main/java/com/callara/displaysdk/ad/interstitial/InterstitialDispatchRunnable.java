/*
 * Wraps one interstitial manager notification in a Runnable. The opcode, fixed at construction,
 * selects among seven outcomes: load requested, click, load failure while pending or while
 * showing, already loaded, closed and shown.
 */
package com.callara.displaysdk.ad.interstitial;

public final class InterstitialDispatchRunnable implements Runnable {
  public final SASInterstitialManager manager;

  public final int opcode;

  public InterstitialDispatchRunnable(SASInterstitialManager binding, int opcode) {
    this.opcode = opcode;

    this.manager = binding;
  }

  @Override
  public final void run() {
    // Opcode 0 goes through the loadAd helper rather than the manager itself, and 1 to 5 call
    // manager statics. Any value above 5 or below 0 reports the ad as shown.
    switch (opcode) {
      case 0:
        SASInterstitialManager$loadAd$4.notifyAdLoadRequested(this.manager);
        return;
      case 1:
        SASInterstitialManager.notifyAdClicked(this.manager);
        return;
      case 2:
        SASInterstitialManager.notifyAdLoadFailedPending(this.manager);
        return;
      case 3:
        SASInterstitialManager.notifyAdLoadFailedShowing(this.manager);
        return;
      case 4:
        SASInterstitialManager.notifyAdAlreadyLoaded(this.manager);
        return;
      case 5:
        SASInterstitialManager.notifyAdClosed(this.manager);
        return;
    }
    
    SASInterstitialManager.notifyAdShown(this.manager);
  }
}
