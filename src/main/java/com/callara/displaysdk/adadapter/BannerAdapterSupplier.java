/*
 * Supplies a banner adapter on demand through a no-argument invoke. Opcode 0 treats the stored
 * adapter as a mediation wrapper, and any other opcode treats it as a parallax adapter.
 */
package com.callara.displaysdk.adadapter;

import c2.a_2;

public final class BannerAdapterSupplier implements a_2 {
  /**
   * Declared as SASBannerAdapter but cast to the concrete type the opcode names, so it must be
   * that type or invoke throws ClassCastException.
   */
  public final SASBannerAdapter adapter;

  public final int opcode;

  public BannerAdapterSupplier(SASBannerAdapter binding, int opcode) {
    this.opcode = opcode;

    this.adapter = binding;
  }

  @Override
  public final Object invoke() {
    switch (this.opcode) {
      case 0:
        return SASMediationBannerAdapterWrapper.getBannerAdapter((SASMediationBannerAdapterWrapper) this.adapter);
    }
    return SASParallaxBannerAdapter.getParallaxBannerAdapter((SASParallaxBannerAdapter) this.adapter);
  }
}
