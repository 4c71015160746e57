/*
 * Binds a Context to one of five single-argument callbacks, chosen by opcode, so that
 * context-dependent factories and click handlers can be passed around as plain function objects.
 * invoke casts its one argument to the type the chosen target expects: a string for click-throughs
 * and bidding, or a remote logger manager for lifecycle controllers.
 */
package com.callara.displaysdk.ad.banner;

import android.content.Context;

import c2.l_2;

import com.callara.displaysdk.ad.nativead.SASNativeAdView;
import com.callara.displaysdk.bidding.SASBiddingManager;
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManager;

public final class BannerContextFunction implements l_2 {
  public final Context context;

  public final int opcode;

  public BannerContextFunction(Context binding, int opcode) {
    this.opcode = opcode;

    this.context = binding;
  }

  @Override
  public final Object invoke(Object obj) {
    // Opcodes 0 and 1 target the banner view and 2 and 3 the native ad view. Any other value falls
    // through to the bidding manager. An argument of the wrong type for the opcode throws
    // ClassCastException.
    switch (this.opcode) {
      case 0:
        return SASBannerView.openClickThrough(this.context, (String) obj);
      case 1:
        return SASBannerView.createAdLifecycleController(this.context, (SASRemoteLoggerManager) obj);
      case 2:
        return SASNativeAdView.openClickThrough(this.context, (String) obj);
      case 3:
        return SASNativeAdView.createAdLifecycleController(this.context, (SASRemoteLoggerManager) obj);
    }
    return SASBiddingManager.createBiddingManager(this.context, (String) obj);
  }
}
