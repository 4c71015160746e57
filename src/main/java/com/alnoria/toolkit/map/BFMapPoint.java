package com.alnoria.toolkit.map;

import android.location.Location;

public class BFMapPoint {
	public double latitude;
	public double longitude;

	public BFMapPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	/** The point as a location (for the distance helpers). */
	public Location toLocation() {
		Location location = new Location("");
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		return location;
	}
}
