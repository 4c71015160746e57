/*
 * Declares place operations as suspend functions callable from Java. Each takes a trailing
 * Continuation and returns Object, which holds either the ApiResult or the suspension marker.
 * Lookups by user, folder, custom map, itinerary or coordinates yield lists of Place, and get by
 * id yields a single Place. Writes such as addPlace, addPhoto and placeCreationCheckStep return
 * the resulting Place, while deletions and alerts return Unit inside ApiResult.
 */
package com.lorvalin.p4nsharedlayers.domain.repositories;

import app.model.Place;

import com.lorvalin.p4nsharedlayers.domain.managers.FilterConfig;

import java.util.List;

import app.model.Photo;
import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.data.dto.responses.GeoPlace;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public abstract interface PlaceRepository {
	
	/**
	 * Static handle on the companion singleton.
	 */
	public static final PlaceRepositoryCompanion Companion = PlaceRepositoryCompanion.INSTANCE;
	
	/**
	 * Photos are passed as a list of Integer values rather than Photo objects, while getPhotos
	 * returns full Photo entries.
	 */
	public abstract Object addPhoto(String placeId, List<Integer> photos, Continuation<? super ApiResult<Place>> $completion);
	
	public abstract Object addPlace(Place place, Continuation<? super ApiResult<Place>> $completion);
	
	public abstract Object alertPlace(String placeId, String category, String message, String language, Continuation<? super ApiResult<Unit>> $completion);
	
	public abstract Object deletePhoto(String id, Continuation<? super ApiResult<Unit>> $completion);
	
	public abstract Object deletePlace(String id, Continuation<? super ApiResult<Unit>> $completion);
	
	public abstract Object fromFolder(String folderId, Continuation<? super ApiResult<List<Place>>> $completion);
	
	public abstract Object geocoding(String address, Continuation<? super ApiResult<List<GeoPlace>>> $completion);
	
	public abstract Object get(String id, Continuation<? super ApiResult<Place>> $completion);
	
	/**
	 * The payload type of getInfo is left open as a wildcard, so callers must cast its content.
	 */
	public abstract Object getInfo(String id, Continuation<? super ApiResult<?>> $completion);
	
	public abstract Object getPLacesAroundItinerary(String itineraryId, FilterConfig filter, Continuation<? super ApiResult<List<Place>>> $completion);
	
	public abstract Object getPhotos(String placeId, Continuation<? super ApiResult<List<Photo>>> $completion);
	
	/**
	 * Coordinates are plain doubles, with latitude first.
	 */
	public abstract Object getPlaceAroundMe(double latitude, double longitude, Continuation<? super ApiResult<List<Place>>> $completion);
	
	public abstract Object getPlacesCommented(String userId, Continuation<? super ApiResult<List<Place>>> $completion);
	
	public abstract Object getPlacesCreated(String userId, Continuation<? super ApiResult<List<Place>>> $completion);
	
	/**
	 * Both getPlacesFiltered and getPLacesAroundItinerary take a FilterConfig. Only
	 * getPlacesFiltered also takes a sort key and a user id.
	 */
	public abstract Object getPlacesFiltered(String sort, String userId, FilterConfig filter, Continuation<? super ApiResult<List<Place>>> $completion);
	
	public abstract Object getPlacesForCustomMap(String mapId, Continuation<? super ApiResult<List<Place>>> $completion);
	
	public abstract Object getPlacesVisited(String userId, Continuation<? super ApiResult<List<Place>>> $completion);
	
	public abstract Object placeCreationCheckStep(Place place, String step, Continuation<? super ApiResult<Place>> $completion);
}
