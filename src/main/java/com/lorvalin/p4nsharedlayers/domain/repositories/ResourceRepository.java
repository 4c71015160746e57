package com.lorvalin.p4nsharedlayers.domain.repositories;

import kotlin.coroutines.Continuation;

public abstract interface ResourceRepository {
	
	public static final ResourceRepository$Companion Companion = ResourceRepository$Companion.$$INSTANCE;
	
	public abstract Object getAppConfig(Continuation $completion);
	
	public abstract Object getMapConfig(String mapId, Continuation $completion);
	
	public abstract Object getOfflineConfig(Continuation $completion);
	
	public abstract Object sendEvent(String key, String eventName, String value, Continuation $completion);
}
