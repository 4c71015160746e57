/*
 * Adapts the default native ad adapter factory to a six-argument function, casting each argument
 * in order to assets, view binder, logger, open measurement manager, feedback controller and list.
 */
package com.callara.displaysdk.adadapter;

import c2.s_2;

import com.callara.displaysdk.ad.nativead.SASNativeAdViewBinder;
import com.callara.displaysdk.coresdkdisplay.components.customerfeedback.SCSCustomerFeedbackController;
import com.callara.displaysdk.coresdkdisplay.components.openmeasurement.SCSOpenMeasurementManager;
import com.callara.displaysdk.model.SASNativeAdAssets;
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManager;

import java.util.List;

public final class NativeAdAdapterSixArgFunction implements s_2 {
  @Override
  public final Object invoke(Object assets, Object binding, Object manager, Object feedback,
      Object controller, Object list) {
    // The parameter names do not match the casts: the one named feedback becomes the open
    // measurement manager and the one named controller becomes the feedback controller. Callers
    // must order their arguments by the casts, not the names.
    return SASDefaultNativeAdAdapter.createNativeAdAdapter((SASNativeAdAssets) assets, (SASNativeAdViewBinder) binding, (SASRemoteLoggerManager) manager,
        (SCSOpenMeasurementManager) feedback, (SCSCustomerFeedbackController) controller, (List) list);
  }
}
