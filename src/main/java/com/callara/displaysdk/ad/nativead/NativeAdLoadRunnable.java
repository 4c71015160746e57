/*
 * Holds a native ad load result for later delivery. The constructor taking a load result marks
 * success with opcode 0, the SASException constructor marks failure with opcode 1, and run() hands
 * the stored value to the matching loadAd notification.
 */
package com.callara.displaysdk.ad.nativead;

import com.callara.displaysdk.exception.SASException;

import java.io.Serializable;

import kotlin.p_2;

public final class NativeAdLoadRunnable implements Runnable {
  /**
   * Typed as Serializable because it holds either the load result or a SASException. The opcode
   * tells run() which cast applies.
   */
  public final Serializable payload;

  public final int opcode;

  public final SASNativeAdView view;

  public NativeAdLoadRunnable(SASNativeAdView view, p_2 loadResult) {
    this.opcode = 0;

    this.view = view;

    this.payload = loadResult;
  }

  @Override
  public final void run() {
    switch (this.opcode) {
      case 0:
        SASNativeAdView$loadAd$2.notifyAdLoaded(this.view, (p_2) this.payload);
        return;

      default:
        SASNativeAdView$loadAd$2.notifyAdFailedToLoad((SASException) this.payload, this.view);
        return;
    }
  }

  public NativeAdLoadRunnable(SASException payload, SASNativeAdView view) {
    this.opcode = 1;

    this.payload = payload;
    
    this.view = view;
  }
}
