/*
 * Carries the outcome of a banner load into a Runnable. The success constructor stores the ad info
 * with opcode 0, the failure constructor stores the exception with opcode 1, and run() reports
 * whichever result was stored.
 */
package com.callara.displaysdk.ad.banner;

import com.callara.displaysdk.exception.SASException;
import com.callara.displaysdk.model.SASAdInfo;

public final class BannerLoadRunnable implements Runnable {
  /**
   * Typed as Object because it holds either a SASAdInfo or a SASException. The opcode tells run()
   * which cast is valid.
   */
  public final Object payload;

  public final int opcode;

  public final SASBannerView banner;

  public BannerLoadRunnable(SASBannerView banner, SASAdInfo adInfo) {
    this.opcode = 0;

    this.banner = banner;
    
    this.payload = adInfo;
  }

  @Override
  public final void run() {
    switch (this.opcode) {
      case 0:
        SASBannerView$loadAdInternal$3.notifyAdLoaded(this.banner, (SASAdInfo) this.payload);
        return;

      default:
        SASBannerView$loadAdInternal$3.notifyAdFailedToLoad((SASException) this.payload, this.banner);
        return;
    }
  }

  public BannerLoadRunnable(SASException payload, SASBannerView banner) {
    this.opcode = 1;

    this.payload = payload;
    
    this.banner = banner;
  }
}
