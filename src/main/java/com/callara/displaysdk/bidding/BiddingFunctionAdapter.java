/*
 * Adapts a three-argument invoke to one of two targets by combining three values captured at
 * construction with the three arguments given at call time. Kind 0 builds a bidding loader from a
 * configuration, a currency and a Context, plus the context info, lifecycle controller and remote
 * logger passed to invoke.
 */
package com.callara.displaysdk.bidding;

import android.content.Context;

import c2.TripleFunction;

import com.callara.displaysdk.adlifecycle.SASAdLifecycleController;
import com.callara.displaysdk.model.SASContextInfo;
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManager;
import com.callara.displaysdk.util.SASConfigurationInterface;

import kotlin.coroutines.l_2;

import kotlinx.coroutines.channels.d_2;
import kotlinx.coroutines.selects.m_2;

public final class BiddingFunctionAdapter implements TripleFunction {
    public final int kind;
    public final Object primary;
    public final Object secondary;
    /**
     * Named for its kind 0 use; in the default branch it is passed through untyped as the first
     * argument.
     */
    public final Object configuration;

    public BiddingFunctionAdapter(Object obj, int kind, Object obj2, Object obj3) {
        this.kind = kind;
        this.configuration = obj;
        this.primary = obj2;
        this.secondary = obj3;
    }

    @Override // c2.TripleFunction
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Only kind 0 builds a loader; every other kind forwards all six values to the default
        // target unchanged in order.
        switch (this.kind) {
            case 0:
                return SASBiddingManager.createBiddingLoader((SASConfigurationInterface) this.configuration, (SASBiddingCurrency) this.primary, (Context) this.secondary, (SASContextInfo) obj, (SASAdLifecycleController) obj2, (SASRemoteLoggerManager) obj3);
            default:
                return d_2.b(this.configuration, (d_2) this.primary, (m_2) this.secondary, (Throwable) obj, obj2, (l_2) obj3);
        }
    }
}
