package com.alnoria.toolkit.tools;

import android.location.Location;

/**
 * Callbacks for a consumer of location fixes, GPS on/off status and sensor values.
 */
public interface BF_GPSSensorServiceListener {
	
	public void setLocation(Location location); 
	public void setGPSStatus(boolean status); 
	public void setCompasValues(int sensorID, float[] sensorValues) ;

}
