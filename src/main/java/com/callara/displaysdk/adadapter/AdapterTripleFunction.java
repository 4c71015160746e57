/*
 * Routes a three-argument invoke to one of five factories chosen by opcode: showing an
 * interstitial, rendering HTML, rendering a native video ad, building a bid request, or creating a
 * customer feedback view. It holds no captured values, so a single instance per opcode works for
 * any inputs of the right types.
 */
package com.callara.displaysdk.adadapter;

import android.content.Context;
import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;

import c2.p_2;

import com.callara.displaysdk.adrenderer.SASHtmlAdRenderer;
import com.callara.displaysdk.adrenderer.SASNativeVideoAdRenderer;
import com.callara.displaysdk.bidding.SASBiddingManager;
import com.callara.displaysdk.coresdkdisplay.components.customerfeedback.SCSCustomerFeedbackControllerImpl;
import com.callara.displaysdk.model.SASAdFormatType;
import com.callara.displaysdk.model.SASContextInfo;
import com.callara.displaysdk.model.SASNativeVideoAd;
import com.callara.displaysdk.util.SASConfigurationInterface;

import java.util.List;

public final class AdapterTripleFunction implements p_2 {
  public final int opcode;

  public AdapterTripleFunction(int opcode) {
    this.opcode = opcode;
  }

  @Override
  public final Object invoke(Object obj1, Object obj2, Object obj3) {
    // Opcodes 0 to 3 each pick a case, and every other value falls through to the feedback view.
    // For opcode 1 the two Integers are passed to renderHtml in order. An argument of the wrong
    // type throws ClassCastException.
    switch (this.opcode) {
      case 0:
        return SASDefaultInterstitialAdapter.showInterstitial((Context) obj1, (View) obj2, (Boolean) obj3);
      case 1:
        return SASHtmlAdRenderer.renderHtml((Context) obj1, (Integer) obj2, (Integer) obj3);
      case 2:
        return SASNativeVideoAdRenderer.renderVideoAd((Context) obj1, (ExoPlayer) obj2, (SASNativeVideoAd) obj3);
      case 3:
        return SASBiddingManager.createBidRequest((SASAdFormatType) obj1, (SASContextInfo) obj2, (SASConfigurationInterface) obj3);
    }
    return SCSCustomerFeedbackControllerImpl.createFeedbackView((Context) obj1, (List) obj2, (String) obj3);
  }
}
