/*
 * Declares config fetches for the app, for one map and for offline use, each returning an untyped
 * ApiResult. It also declares sendEvent, which completes with Unit directly and wraps no result.
 */
package com.lorvalin.p4nsharedlayers.domain.repositories;

import com.lorvalin.p4nsharedlayers.data.ApiResult;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public abstract interface ResourceRepository {
	
	public static final ResourceRepositoryCompanion Companion = ResourceRepositoryCompanion.INSTANCE;
	
	public abstract Object getAppConfig(Continuation<? super ApiResult<?>> $completion);
	
	public abstract Object getMapConfig(String mapId, Continuation<? super ApiResult<?>> $completion);
	
	public abstract Object getOfflineConfig(Continuation<? super ApiResult<?>> $completion);
	
	public abstract Object sendEvent(String key, String eventName, String value, Continuation<? super Unit> $completion);
}
