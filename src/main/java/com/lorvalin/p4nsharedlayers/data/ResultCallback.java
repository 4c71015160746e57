package com.lorvalin.p4nsharedlayers.data;

public interface ResultCallback {
    JavaAsyncWrapper$Companion Companion = JavaAsyncWrapper$Companion.$$INSTANCE;

    void onError(ApiResult.Failure error);

    void onSuccess(ApiResult.Success success);
}
