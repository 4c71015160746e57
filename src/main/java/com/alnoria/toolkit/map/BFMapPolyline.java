/*
 * Holds a route as an ordered list of points and turns it into a blue polyline 10 wide, plus its
 * bounding box, for Google Maps or MapLibre. The list order is kept, so it is the order in which
 * the line is drawn.
 */
package com.alnoria.toolkit.map;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolylineOptions;

import fr.ralrofen.lorvalin.R;

import java.util.List;

public class BFMapPolyline {
	
	public List<BFMapPoint> points;
	
	public BFMapPolyline(List<BFMapPoint> points) {
		this.points = points;
	}
	
	public PolylineOptions polylineOptions(Context context) 
	{ 
		PolylineOptions polylineOptions = new PolylineOptions();
		polylineOptions.color(context.getResources().getColor(R.color.blue, context.getTheme()))
		    .width(10);

		for (BFMapPoint point : points) {
			polylineOptions.add(new LatLng(point.latitude, point.longitude));
		}

		return polylineOptions; 
	}

	public LatLngBounds polylineBounds()
	{
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (BFMapPoint point : points) {
			builder.include(new LatLng(point.latitude, point.longitude));
		}
		// Google's builder throws IllegalStateException when no point was included, so an empty
		// list fails here.
		LatLngBounds bounds = builder.build();
		return bounds;
	}

	public org.maplibre.android.annotations.PolylineOptions polylineOptionsMapBox(Context context){
		// The array matches the list index for index, so add() receives the points in route order.
		org.maplibre.android.geometry.LatLng[] polylineLatLngs = new org.maplibre.android.geometry.LatLng[points.size()];
		for (int i = 0; i < points.size(); i++) {
			polylineLatLngs[i] = new org.maplibre.android.geometry.LatLng(
					points.get(i).latitude,
					points.get(i).longitude
			);
		}
		return new org.maplibre.android.annotations.PolylineOptions()
				.add(polylineLatLngs)
				.color(context.getResources().getColor(R.color.blue))
				.width(10);
	}

	public org.maplibre.android.geometry.LatLngBounds polylineBoundsMapBox(){
		org.maplibre.android.geometry.LatLngBounds.Builder builder = new org.maplibre.android.geometry.LatLngBounds.Builder()
				.include(new org.maplibre.android.geometry.LatLng(points.get(0).latitude, points.get(0).longitude));
		for (BFMapPoint point : points) {
			builder.include(new org.maplibre.android.geometry.LatLng(point.latitude, point.longitude));
		}
		org.maplibre.android.geometry.LatLngBounds polylineBounds = builder.build();
		return polylineBounds;
	}
}
