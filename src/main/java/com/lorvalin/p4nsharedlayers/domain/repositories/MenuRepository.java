package com.lorvalin.p4nsharedlayers.domain.repositories;

import kotlin.coroutines.Continuation;

public interface MenuRepository {
	
	public abstract Object get(String placeId, Continuation $completion);
	
	public abstract Object getMenuLinks(Continuation $completion);
}
