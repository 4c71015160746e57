/*
 * Camera snapshot: centre point, north-east and south-west corners and zoom, used by getCenter and
 * camera callbacks.
 */
package com.alnoria.toolkit.map;

public class BFMapProjection {
	public BFMapPoint center;
	public BFMapPoint northeast;
	public BFMapPoint southwest;
	public float zoom;
	
	public BFMapProjection(BFMapPoint center, BFMapPoint northeast, BFMapPoint southwest, float zoom) {
		this.center = center;
		this.northeast = northeast;
		this.southwest = southwest;
		this.zoom = zoom;
	}
}
