/*
 * Wraps one banner event notification in a Runnable so it can be handed to anything that runs
 * Runnables. The opcode, fixed at construction, picks which of seven SASBannerView notifications
 * run() fires.
 */
package com.callara.displaysdk.ad.banner;

public final class BannerDispatchRunnable implements Runnable {
  public final SASBannerView view;

  public final int opcode;

  public BannerDispatchRunnable(SASBannerView binding, int opcode) {
    this.opcode = opcode;

    this.view = binding;
  }

  @Override
  public final void run() {
    // 0 and 1 report load and display. 2 to 4 go through the adViewController helpers for unload,
    // click and close request. 5 closes the ad, and every other value expands it.
    switch (this.opcode) {
      case 0:
        SASBannerView.notifyAdLoaded(this.view);
        break;
      case 1:
        SASBannerView.notifyAdDisplayed(this.view);
        break;
      case 2:
        com.callara.displaysdk.ad.banner.SASBannerView$adViewController$1.notifyAdUnloaded(this.view);
        break;
      case 3:
        com.callara.displaysdk.ad.banner.SASBannerView$adViewController$1.notifyAdClicked(this.view);
        break;
      case 4:
        com.callara.displaysdk.ad.banner.SASBannerView$adViewController$1.notifyCloseRequested(this.view);
        break;
      case 5:

        SASBannerView$adViewController$1$closeAdView$1$1$1.closeAd(this.view);
        break;

      default:
        SASBannerView$adViewController$1$expandAdView$1$1$1.expandAd(this.view);
        break;
    }}
}
