/*
 * Defers one native ad view notification into a Runnable. The opcode picks load failure, click,
 * unload or close request.
 */
package com.callara.displaysdk.ad.nativead;

public final class NativeAdDispatchRunnable implements Runnable {
  public final SASNativeAdView view;

  public final int opcode;

  public NativeAdDispatchRunnable(SASNativeAdView binding, int opcode) {
    this.opcode = opcode;

    this.view = binding;
  }

  @Override
  public final void run() {
    // Load failure goes straight to SASNativeAdView, while the other three go through its
    // adViewController helpers. Any opcode other than 0, 1 or 2 becomes a close request.
    switch (opcode) {
      case 0:
        SASNativeAdView.notifyLoadFailed(this.view);
        return;
      case 1:
        com.callara.displaysdk.ad.nativead.SASNativeAdView$adViewController$1.notifyAdClicked(this.view);
        return;
      case 2:
        com.callara.displaysdk.ad.nativead.SASNativeAdView$adViewController$1.notifyAdUnloaded(this.view);
        return;
    }
    
    com.callara.displaysdk.ad.nativead.SASNativeAdView$adViewController$1.notifyCloseRequested(this.view);
  }
}
