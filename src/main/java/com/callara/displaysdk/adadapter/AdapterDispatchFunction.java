/*
 * Gathers thirty unrelated two-argument callbacks behind one function class, selected by an opcode
 * fixed at construction. invoke casts the two arguments to whatever the chosen target expects and
 * returns that target's result. The same class therefore serves ad adapters, renderers, feedback
 * and remote config factories, dependency providers and coroutine helpers. No state is shared
 * between calls; the opcode alone decides behaviour, and an argument of the wrong type for that
 * opcode throws ClassCastException.
 */
package com.callara.displaysdk.adadapter;

import android.content.Context;
import android.content.Intent;

import com.callara.displaysdk.adlifecycle.SASAdLifecycleControllerImpl;
import com.callara.displaysdk.adrenderer.SASHtmlAdRenderer;
import com.callara.displaysdk.adrenderer.SASNativeVideoAdRenderer;
import com.callara.displaysdk.adrenderer.util.SASWebViewHandler;
import com.callara.displaysdk.coresdkdisplay.components.customerfeedback.SCSCustomerFeedbackControllerImpl;
import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfigManagerListener;
import com.callara.displaysdk.model.SASNativeAdAssets;
import com.callara.displaysdk.remoteconfig.SASRemoteConfigManagerImpl;
import com.lorvalin.p4nsharedlayers.common.SharedKoinModules;

import java.util.List;

import kotlin.coroutines.CombinedContext;
import kotlin.coroutines.j_2;
import kotlin.coroutines.l_2;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.u_2;

import kotlinx.coroutines.I_2;
import kotlinx.coroutines.channels.q_2;
import kotlinx.coroutines.flow.internal.w_2;
import kotlinx.coroutines.flow.s_2;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class AdapterDispatchFunction implements Function2 {
  /**
   * Read on every invoke. Values from 0 to 28 select a case, and any other value, including a
   * negative one, reaches the final fallback.
   */
  public final int opcode;

  public AdapterDispatchFunction(int opcode) {
    this.opcode = opcode;
  }

  @Override
  public final Object invoke(Object obj1, Object obj2) {
    switch (opcode) {
      case 0:
        // Argument order is reversed here: the Intent comes first and the Context second, unlike
        // cases 1, 4, 5 and 6, where the Context comes first.
        return SASDefaultInterstitialAdapter.handleIntent((Context) obj2, (Intent) obj1);
      case 1:
        return SASDefaultNativeAdAdapter.bindNativeAd((Context) obj1, (SASNativeAdAssets) obj2);
      case 2:
        return SASAdLifecycleControllerImpl.createVideoTrackingEventManager((List) obj1, (String) obj2);
      case 3:
        return SASHtmlAdRenderer.attachWebView((SASWebViewHandler) obj1, (SASHtmlAdRenderer) obj2);
      case 4:
        return SASNativeVideoAdRenderer.setupVideo((Context) obj1, (Boolean) obj2);
      case 5:
        return SCSCustomerFeedbackControllerImpl.createFeedbackController((Context) obj1, (String) obj2);
      case 6:
        return SASRemoteConfigManagerImpl.createRemoteConfigManager((Context) obj1, (SCSRemoteConfigManagerListener) obj2);
      case 7:
        // Opcodes 7 to 20 each map to one provider that receives the Scope first and the
        // ParametersHolder second, passed straight through.
        return SharedKoinModules.provideMigrationHelper((Scope) obj1, (ParametersHolder) obj2);
      case 8:
        return SharedKoinModules.provideSessionManager((Scope) obj1, (ParametersHolder) obj2);
      case 9:
        return SharedKoinModules.provideFavoriteFolderManager((Scope) obj1, (ParametersHolder) obj2);
      case 10:
        return SharedKoinModules.provideFiltersManager((Scope) obj1, (ParametersHolder) obj2);
      case 11:
        return SharedKoinModules.provideMapSettings((Scope) obj1, (ParametersHolder) obj2);
      case 12:
        return SharedKoinModules.provideUserSettings((Scope) obj1, (ParametersHolder) obj2);
      case 13:
        return SharedKoinModules.provideDistanceConverter((Scope) obj1, (ParametersHolder) obj2);
      case 14:
        return SharedKoinModules.provideSearchStorage((Scope) obj1, (ParametersHolder) obj2);
      case 15:
        return SharedKoinModules.provideDatabase((Scope) obj1, (ParametersHolder) obj2);
      case 16:
        return SharedKoinModules.provideDatastore((Scope) obj1, (ParametersHolder) obj2);
      case 17:
        return SharedKoinModules.provideLocalDaoF((Scope) obj1, (ParametersHolder) obj2);
      case 18:
        return SharedKoinModules.provideLocalDao((Scope) obj1, (ParametersHolder) obj2);
      case 19:
        return SharedKoinModules.provideLocalDaoG((Scope) obj1, (ParametersHolder) obj2);
      case 20:
        return SharedKoinModules.provideRemoteApi((Scope) obj1, (ParametersHolder) obj2);
      case 21:
        // Opcodes 21 to 28 forward to library helpers with the argument types shown in each cast.
        // Cases 23, 24, 27 and 28 pass both arguments uncast.
        return CombinedContext.a((String) obj1, (j_2) obj2);
      case 22:
        return kotlin.coroutines.h_2.a((l_2) obj1, (j_2) obj2);
      case 23:
        return u_2.n(obj1, obj2);
      case 24:
        return u_2.j(obj1, obj2);
      case 25:
        return I_2.c((Boolean) obj1, (j_2) obj2);
      case 26:
        return I_2.b((l_2) obj1, (j_2) obj2);
      case 27:
        return q_2.c(obj1, obj2);
      case 28:
        return s_2.a(obj1, obj2);
    }
    // Fallback for every opcode outside 0 to 28. The first argument must be an Integer.
    return w_2.a((Integer) obj1, (j_2) obj2);
  }
}
