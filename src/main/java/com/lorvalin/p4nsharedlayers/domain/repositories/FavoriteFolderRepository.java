package com.lorvalin.p4nsharedlayers.domain.repositories;

import app.model.Place;

import kotlin.coroutines.Continuation;

public abstract interface FavoriteFolderRepository {
	
	public static final FavoriteFolderRepository$Companion Companion = FavoriteFolderRepository$Companion.$$INSTANCE;
	
	public abstract Object add(String name, String description, Continuation $completion);
	
	public abstract Object addPlaceToFolder(Place place, String folderId, Continuation $completion);
	
	public abstract Object clearFavoriteFolders(Continuation $completion);
	
	public abstract Object delete(String token, String id, String description, Continuation $completion);
	
	public abstract Object get(Continuation $completion);
	
	public abstract Object removePlaceFromFolder(Place place, String folderId, Continuation $completion);
	
	public abstract Object sync(String token, Continuation $completion);
	
	public abstract Object synchronize(Continuation $completion);
	
	public abstract Object update(String token, String id, String description, Continuation $completion);
}
