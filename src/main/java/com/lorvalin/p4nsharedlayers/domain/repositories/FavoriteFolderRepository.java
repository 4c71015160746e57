/*
 * Declares folder operations for favorite places as Kotlin suspend functions seen from Java. Each
 * takes a Continuation last and returns Object, which is either the ApiResult or the
 * coroutine-suspended marker. All calls except clearFavoriteFolders answer with a list of
 * FavoriteFolder, so callers can replace their copy from the result.
 */
package com.lorvalin.p4nsharedlayers.domain.repositories;

import app.model.Place;

import app.model.FavoriteFolder;
import com.lorvalin.p4nsharedlayers.data.ApiResult;

import java.util.List;

import kotlin.coroutines.Continuation;

public abstract interface FavoriteFolderRepository {
	
	/**
	 * Exposes the companion singleton as a static constant so Java code can reach it without
	 * naming the class.
	 */
	public static final FavoriteFolderRepositoryCompanion Companion = FavoriteFolderRepositoryCompanion.INSTANCE;
	
	public abstract Object add(String name, String description, Continuation<? super ApiResult<List<FavoriteFolder>>> $completion);
	
	public abstract Object addPlaceToFolder(Place place, String folderId, Continuation<? super ApiResult<List<FavoriteFolder>>> $completion);
	
	public abstract Object clearFavoriteFolders(Continuation<? super ApiResult<?>> $completion);
	
	public abstract Object delete(String token, String id, String description, Continuation<? super ApiResult<List<FavoriteFolder>>> $completion);
	
	public abstract Object get(Continuation<? super ApiResult<List<FavoriteFolder>>> $completion);
	
	public abstract Object removePlaceFromFolder(Place place, String folderId, Continuation<? super ApiResult<List<FavoriteFolder>>> $completion);
	
	/**
	 * sync takes a token argument while synchronize takes none, and both yield the folder list.
	 */
	public abstract Object sync(String token, Continuation<? super ApiResult<List<FavoriteFolder>>> $completion);
	
	public abstract Object synchronize(Continuation<? super ApiResult<List<FavoriteFolder>>> $completion);
	
	public abstract Object update(String token, String id, String description, Continuation<? super ApiResult<List<FavoriteFolder>>> $completion);
}
