/*
 * Adapts one single-argument invoke call to one of four static handlers, chosen by the kind fixed
 * at construction. Each handler receives the stored token plus the argument, cast to the type that
 * handler expects.
 */
package com.callara.displaysdk.adprovider;

import app.cash.sqldelight.db.g_2;

import c2.FormConfigurer;

import database.PlaceFolderQueries;
import database.ReviewQueries;

import kotlinx.coroutines.flow.r_2;

public final class ProviderFunctionAdapter implements FormConfigurer {
    public final int kind;
    public final long token;

    public ProviderFunctionAdapter(long token, int kind) {
        this.kind = kind;
        this.token = token;
    }

    @Override // c2.FormConfigurer
    public final Object invoke(Object obj) {
        // Kinds 0, 1 and 2 map to fixed handlers; any other value, negatives included, falls to
        // the default branch.
        switch (this.kind) {
            case 0:
                return SASAdProviderImpl.handleProviderResponse(this.token, (String) obj);
            case 1:
                return PlaceFolderQueries.deletePlaceFolderBinder(this.token, (g_2) obj);
            case 2:
                return ReviewQueries.bindClearReviewsOfPlace(this.token, (g_2) obj);
            default:
                return r_2.a(this.token, obj);
        }
    }
}
