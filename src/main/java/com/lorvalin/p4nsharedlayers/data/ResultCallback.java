/*
 * Receives the outcome of an API call: onError is given an ApiResult.Failure, and onSuccess an
 * ApiResult.Success.
 */
package com.lorvalin.p4nsharedlayers.data;

public interface ResultCallback {
    ResultCallbackCompanion Companion = ResultCallbackCompanion.INSTANCE;

    void onError(ApiResult.Failure error);

    void onSuccess(ApiResult.Success success);
}
