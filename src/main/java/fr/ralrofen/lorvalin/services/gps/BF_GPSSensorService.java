/*
 * Wraps the Android location and sensor managers in one lazily created shared instance that
 * receives network and GPS location updates and magnetic-field events and forwards them to
 * registered listeners. A static flag records whether the GPS provider is on, and a static cached
 * Location holds the last GPS fix; the static query methods read both. startService registers the
 * instance for updates and seeds the cache, and stopService unregisters it. Location lookups try
 * the GPS last-known fix first, but only while the flag is set, then the network fix, then the
 * cache.
 */
package fr.ralrofen.lorvalin.services.gps;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import fr.ralrofen.lorvalin.R;

import java.util.ArrayList;
import java.util.List;

public class BF_GPSSensorService implements LocationListener, SensorEventListener
{
	// The minimum distance to change Updates in meters
    private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1; // 1 meters
    /**
     * Both minimums go to requestLocationUpdates for each provider in startService, so a provider
     * reports at most about once a second and only after about one metre of movement.
     */
    private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000; // 1000 milliseconds

    /**
     * Set by setCurrentLocation and by GPS fixes in onLocationChanged, and cleared when GPS is
     * disabled; isGPSEnable is true only while this is non-null.
     */
    private static Location currentLocation;
	/**
	 * Static so that the static queries can read it; it is set true by onProviderEnabled, which
	 * each GPS fix also calls, and reset to false by the constructor and onProviderDisabled.
	 */
	private static boolean isGPS_PROVIDER;

	private static BF_GPSSensorService sharedSensorService;

	private List<BF_GPSSensorServiceListener> listeners;

    float[] acceleromterVector = new float[3];
    /**
     * onSensorChanged replaces this reference with each magnetic event's values array.
     */
    float[] magneticVector = new float[3];
    float[] resultMatrix = new float[9];
    float[] values = new float[3];

	// Declaring a Location Manager
	protected LocationManager locationManager;

	protected SensorManager sensorListener;
	private Sensor magnetic;

	/**
	 * The context is used only to fetch the two system services; magnetic is null on a device with
	 * no magnetic-field sensor.
	 */
	public BF_GPSSensorService(Context context)
	{
		this.locationManager = (LocationManager) context.getSystemService(context.LOCATION_SERVICE);
		this.sensorListener = (SensorManager) context.getSystemService(context.SENSOR_SERVICE);
		this.magnetic = sensorListener.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		this.listeners	= new ArrayList<BF_GPSSensorServiceListener>();
		this.isGPS_PROVIDER	= false;
	}

	//////////////////////
	//Service GPS
	//////////////////////////////////////

	public synchronized static BF_GPSSensorService getSharedSensorService(Context context)
	{
		// The synchronized static method makes concurrent first calls create a single instance;
		// after that, the context passed in is ignored.
		if(BF_GPSSensorService.sharedSensorService==null){
			sharedSensorService = new BF_GPSSensorService(context);
		}
		return sharedSensorService;
	}

	/**
	 * A missing location permission is logged and the method falls back to the cache, which may be
	 * null.
	 */
	public static Location getCurrentLocation(Context context) throws SecurityException
	{
		try{
			if(isIsGPS_PROVIDER() && getSharedSensorService(context).locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) != null)
				return getSharedSensorService(context).locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			else if(getSharedSensorService(context).locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) != null)
				return getSharedSensorService(context).locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}catch (SecurityException e) {
			Log.d("HERE",e.getMessage());
		}
		return BF_GPSSensorService.currentLocation;
	}

	/**
	 * Uses the same preference order as getCurrentLocation, but stores the result; if neither
	 * provider has a fix, the previous cache is left as it is.
	 */
	public void setCurrentLocation(Context context) throws SecurityException
	{
		try{
			if(isIsGPS_PROVIDER() && getSharedSensorService(context).locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) != null)
				currentLocation = getSharedSensorService(context).locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			else if(getSharedSensorService(context).locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) != null)
				currentLocation = getSharedSensorService(context).locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		} catch (SecurityException e) {
		}
	}

	public static boolean isGPSEnable(Context context) throws SecurityException
	{
		return (currentLocation != null);
	}

	public static boolean isGPS_PROVIDEREnable(Context context)
	{
		return (BF_GPSSensorService.isIsGPS_PROVIDER() && isGPSEnable(context));
	}

	/**
	 * Unlike isGPSEnable, this checks the GPS last-known fix whatever the flag says. When neither
	 * provider has a fix, or permission is denied, it shows a dialog that cannot be cancelled and
	 * whose OK button only closes it, so the context must be able to host a dialog.
	 */
	public static boolean isGPSEnableWithPopUp(Context context)
	{
		try {
			if(getSharedSensorService(context).locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) != null)
			{
				return true;
			}else if(getSharedSensorService(context).locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) != null)
				return true;
		} catch (SecurityException e) {

		}

		final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setMessage(context.getResources().getString(R.string.GPS_POP_UP))
			.setCancelable(false)
			.setPositiveButton(context.getResources().getString(R.string.ok),new DialogInterface.OnClickListener()
				{
					public void onClick(final DialogInterface dialog,final int id)
					{

					}
				});
		final AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
		return false;
	}

	/**
	 * Returns the same result as isGPS_PROVIDEREnable and shows no dialog.
	 */
	public static boolean isGPS_PROVIDEREnableWithPopUp(Context context)
	{
		return (BF_GPSSensorService.isIsGPS_PROVIDER() && isGPSEnable(context));
	}

	/**
	 * Providers not listed by getAllProviders are skipped. Any exception, including a
	 * SecurityException, ends the method silently, so a failure leaves the later registrations and
	 * the cache seeding undone.
	 */
	public static synchronized void startService(Context context) throws SecurityException
	{
		try{
			List<String> mProvider = getSharedSensorService(context).locationManager.getAllProviders();
			// First get the network provider data
			if(mProvider.contains(LocationManager.NETWORK_PROVIDER))
				getSharedSensorService(context).locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES, MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, getSharedSensorService(context));
			// now check the gps data
			if(mProvider.contains(LocationManager.GPS_PROVIDER))
				getSharedSensorService(context).locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES, MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, getSharedSensorService(context));
			// This is the magnetic data listener
			getSharedSensorService(context).sensorListener.registerListener(getSharedSensorService(context), getSharedSensorService(context).magnetic , SensorManager.SENSOR_DELAY_GAME);

			getSharedSensorService(context).setCurrentLocation(context);

		}catch (Exception e){
		}
	}

	/**
	 * Only unregisters; the cached location and the GPS flag keep their last values.
	 */
	public static void stopService(Context context) throws SecurityException
	{
		getSharedSensorService(context).locationManager.removeUpdates(getSharedSensorService(context));
		getSharedSensorService(context).sensorListener.unregisterListener(getSharedSensorService(context));
	}

	/**
	 * The new listener at once gets the current status from the cache, so it does not wait for a
	 * provider event; adding the same listener twice makes it receive each callback twice.
	 */
	public static void addListener(Context context, BF_GPSSensorServiceListener listener)
	{
		getSharedSensorService(context).listeners.add(listener);
		listener.setGPSStatus(isGPSEnable(context));
	}

	public static void removeListener(Context context, BF_GPSSensorServiceListener listener)
	{
		getSharedSensorService(context).listeners.remove(listener);
	}

	@Override
	public void onLocationChanged(final Location location)
	{
		// Each GPS fix re-broadcasts an enabled status to every listener and sets the flag, so the
		// check below is always true for GPS fixes.
		if(location.getProvider().equals(LocationManager.GPS_PROVIDER))
			onProviderEnabled(LocationManager.GPS_PROVIDER);

		if(isIsGPS_PROVIDER() && location.getProvider().equals(LocationManager.GPS_PROVIDER))
			currentLocation = location;

		// Network fixes reach the listeners too, but they never update the cache.
		for(final BF_GPSSensorServiceListener listener : listeners){
			listener.setLocation(location);
		}
	}

	@Override
	public void onProviderDisabled(String arg0)
	{
		if(!LocationManager.GPS_PROVIDER.equals(arg0))
			return;
		// Listeners are told before the flag and cache are cleared, so a listener that queries the
		// static state inside setGPSStatus(false) still sees the old values.
		sendStatutValueListener(false);
		setIsGPS_PROVIDER(false);
		currentLocation = null;
	}

	@Override
	public void onProviderEnabled(String arg0)
	{
		if(!LocationManager.GPS_PROVIDER.equals(arg0))
			return;
		// Listeners are told before the flag is set, so during this callback isIsGPS_PROVIDER
		// still returns its earlier value.
		sendStatutValueListener(true);
		setIsGPS_PROVIDER(true);
	}

	private void sendStatutValueListener(boolean status)
	{
		try{
			// If a listener adds or removes listeners during the loop, the exception is swallowed
			// and the remaining listeners miss this status.
			for(final BF_GPSSensorServiceListener listener : listeners) 
				listener.setGPSStatus(status);
		}catch (java.util.ConcurrentModificationException e) {}
	}

    @Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{
	}

	public static boolean isIsGPS_PROVIDER() {
		return isGPS_PROVIDER;
	}

	/**
	 * Writes the static flag even though it is called on an instance.
	 */
	public void setIsGPS_PROVIDER(boolean isGPS_PROVIDER) {
		this.isGPS_PROVIDER = isGPS_PROVIDER;
	}

	/**
	 * Builds a source line and then, when there is a position or a search in progress, a second
	 * line. For example, with the flag false and a network fix at 48.85, 2.35 it returns "Fourni
	 * par reseau internet\nlat: 48.85 / 2.35"; with no provider it returns only the first line.
	 */
	public String getGPSStatut(Context context) throws SecurityException
	{
		String statut = "";
		if(isIsGPS_PROVIDER())
		{
			statut = statut+"Fourni par GPS";
		}
		else if(getSharedSensorService(context).locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) != null)
			statut = statut+"Fourni par reseau internet";
		else
			statut = statut+"Aucun services GPS Activés";

		if(isIsGPS_PROVIDER()){
			if(currentLocation != null)
				statut = statut+"\nPosition: "+ currentLocation.getLatitude() + " / " + currentLocation.getLongitude();
			else
				statut = statut +"\nRecherche position en cours";
		}
		else if(getSharedSensorService(context).locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) != null)
		{
			statut = statut+"\nlat: "+getSharedSensorService(context).locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER).getLatitude() + " / " + getSharedSensorService(context).locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER).getLongitude();
		}

		return statut;
	}

    @Override
    public void onSensorChanged(SensorEvent event)
    {
	    try {
		    // Only the magnetic sensor is registered, but any event is forwarded to the listeners,
		    // always with status 0 and the event's own array.
		    if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD)
			    magneticVector = event.values;

		    for (final BF_GPSSensorServiceListener listener : listeners)
			    listener.setCompasValues(0, event.values);
	    }catch (java.util.ConcurrentModificationException e) {}
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
