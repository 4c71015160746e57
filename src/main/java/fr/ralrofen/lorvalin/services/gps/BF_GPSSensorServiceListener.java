/*
 * Callbacks through which BF_GPSSensorService delivers location fixes, GPS availability and
 * magnetic readings.
 */
package fr.ralrofen.lorvalin.services.gps;

import android.location.Location;

public interface BF_GPSSensorServiceListener
{
	void setLocation(Location location);
	void setGPSStatus(boolean availablity);
	void setCompasValues(int status, float[] values);
}
