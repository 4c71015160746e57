/*
 * Reads one value from a mediation interstitial wrapper on demand. Opcode 0 returns its adapter
 * and any other opcode its listener, each fetched when invoke runs rather than at construction.
 */
package com.callara.displaysdk.adadapter;

import c2.a_2;

public final class InterstitialAdapterSupplier implements a_2 {
  public final SASMediationInterstitialAdapterWrapper wrapper;

  public final int opcode;

  public InterstitialAdapterSupplier(SASMediationInterstitialAdapterWrapper binding, int opcode) {
    this.opcode = opcode;

    this.wrapper = binding;
  }

  @Override
  public final Object invoke() {
    switch (opcode) {
      case 0:
        return SASMediationInterstitialAdapterWrapper.getAdapter(this.wrapper);
    }
    return SASMediationInterstitialAdapterWrapper.getListener(this.wrapper);
  }
}
