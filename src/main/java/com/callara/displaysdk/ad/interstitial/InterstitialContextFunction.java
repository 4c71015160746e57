/*
 * Binds a Context to one of two single-argument interstitial callbacks. Opcode 0 builds a
 * lifecycle controller from a remote logger manager, and every other opcode opens a click-through
 * for a string argument.
 */
package com.callara.displaysdk.ad.interstitial;

import android.content.Context;

import c2.l_2;

import com.callara.displaysdk.remotelogger.SASRemoteLoggerManager;

public final class InterstitialContextFunction implements l_2 {
  public final Context context;

  public final int opcode;

  public InterstitialContextFunction(Context binding, int opcode) {
    this.opcode = opcode;

    this.context = binding;
  }

  @Override
  public final Object invoke(Object obj) {
    switch (this.opcode) {
      case 0:
        // The argument must match the opcode's expected type, or the cast throws
        // ClassCastException.
        return SASInterstitialManager.createAdLifecycleController(this.context, (SASRemoteLoggerManager) obj);
    }
    return SASInterstitialManager.openClickThrough(this.context, (String) obj);
  }
}
