package com.lorvalin.p4nsharedlayers.domain.repositories;

import app.model.Place;

import com.lorvalin.p4nsharedlayers.domain.managers.FilterConfig;

import java.util.List;

import kotlin.coroutines.Continuation;

public abstract interface PlaceRepository {
	
	public static final PlaceRepository$Companion Companion = PlaceRepository$Companion.$$INSTANCE;
	
	public abstract Object addPhoto(String placeId, List<Integer> photos, Continuation $completion);
	
	public abstract Object addPlace(Place place, Continuation $completion);
	
	public abstract Object alertPlace(String placeId, String category, String message, String language, Continuation $completion);
	
	public abstract Object deletePhoto(String id, Continuation $completion);
	
	public abstract Object deletePlace(String id, Continuation $completion);
	
	public abstract Object fromFolder(String folderId, Continuation $completion);
	
	public abstract Object geocoding(String address, Continuation $completion);
	
	public abstract Object get(String id, Continuation $completion);
	
	public abstract Object getInfo(String id, Continuation $completion);
	
	public abstract Object getPLacesAroundItinerary(String itineraryId, FilterConfig filter, Continuation $completion);
	
	public abstract Object getPhotos(String placeId, Continuation $completion);
	
	public abstract Object getPlaceAroundMe(double latitude, double longitude, Continuation $completion);
	
	public abstract Object getPlacesCommented(String userId, Continuation $completion);
	
	public abstract Object getPlacesCreated(String userId, Continuation $completion);
	
	public abstract Object getPlacesFiltered(String sort, String userId, FilterConfig filter, Continuation $completion);
	
	public abstract Object getPlacesForCustomMap(String mapId, Continuation $completion);
	
	public abstract Object getPlacesVisited(String userId, Continuation $completion);
	
	public abstract Object placeCreationCheckStep(Place place, String step, Continuation $completion);
}
