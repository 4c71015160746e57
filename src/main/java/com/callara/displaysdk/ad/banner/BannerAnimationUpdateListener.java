/*
 * Forwards each frame of a ValueAnimator to SASBannerView, which resizes the stored ViewGroup.
 * Opcode 0 routes the frame to the height animation, and every other opcode routes it to the width
 * animation.
 */
package com.callara.displaysdk.ad.banner;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

public final class BannerAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  public final ValueAnimator animator;

  /**
   * Set once in the constructor. Only 0 is checked, so any non-zero value, including a negative
   * one, means width.
   */
  public final int opcode;

  public final ViewGroup group;

  public BannerAnimationUpdateListener(ViewGroup binding, ValueAnimator animator, int opcode) {
    this.opcode = opcode;

    this.group = binding;

    this.animator = animator;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    switch (this.opcode) {
      case 0:
        SASBannerView.animateHeight(this.group, this.animator, animation);
        return;
      
      default:
        SASBannerView.animateWidth(this.group, this.animator, animation);
        break;
    }
  }
}
