package com.alnoria.toolkit.map;

public class BFMapPoint {
	public double latitude;
	public double longitude;

	public BFMapPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
