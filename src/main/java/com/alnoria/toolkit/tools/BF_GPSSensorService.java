/*
 * Wraps Android's LocationManager in a lazily created singleton that listens for location fixes
 * and keeps the latest one in static state. startService registers the singleton for network and
 * GPS updates, at least 1 s and 1 m apart, and seeds currentLocation from last known fixes;
 * stopService unregisters it. Incoming fixes replace currentLocation only when they come from GPS,
 * and GPS being disabled clears it, so isGPSEnable tells whether a fix is cached.
 * getCurrentLocation and isGPSEnableWithPopUp query last known fixes directly. A missing location
 * permission raises SecurityException, which these methods catch and ignore.
 */
package com.alnoria.toolkit.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import fr.ralrofen.lorvalin.R;

import java.util.List;

public class BF_GPSSensorService implements LocationListener{
	 
	    // The minimum distance to change Updates in meters
	    private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1; // 1 meter

	    // The minimum time between updates in milliseconds
	    private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000; // 1 second

	    // Declaring a Location Manager
	    protected LocationManager locationManager;
	    protected SensorManager sensorListener;
	    private final Sensor magnetic;
	    
	    // Gps status flag
	    private static boolean isGPS_PROVIDER;
	    /**
	     * Static and shared by all instances: set by setCurrentLocation and by GPS fixes in
	     * onLocationChanged, cleared by onProviderDisabled.
	     */
	    private static Location currentLocation;
	    private static BF_GPSSensorService sharedSensorService;
	    
	    /**
	     * Synchronized so that concurrent first callers build only one instance; the Context from
	     * the first call is the one whose system services are kept.
	     */
	    synchronized public static BF_GPSSensorService getSharedSensorService (Context context) {
	    	
	    	if (sharedSensorService == null){sharedSensorService = new BF_GPSSensorService(context);} 
	    	return sharedSensorService;
	    }
	    
	    public static Location getCurrentLocation ( Context context) throws 
	    SecurityException {
	    	
	    	// Returns the first non-null last known fix among enabled providers, in the order
	    	// getProviders lists them; if none has a fix or anything throws, falls back to the
	    	// cached currentLocation, which may be null.
	    	try {
	    		List<String> providers = getSharedSensorService(context).locationManager.getProviders(true);
		        for (String provider : providers) 
		        {
		            Location e = getSharedSensorService(context).locationManager.getLastKnownLocation(provider);
		            if (e!= null){return getSharedSensorService(context).locationManager.getLastKnownLocation(provider);}
		        }
	    	}
	    	catch (Exception e)
	    	{
	    		// Pas de position pour le moment
	    	}
	    	
	    	return currentLocation;
	    	
	    }
	    
	    public void setCurrentLocation ( Context context) throws 
	    SecurityException {
	    	
	    	// Unlike getCurrentLocation, the loop does not stop at the first fix, so the last
	    	// listed provider with a fix wins; with network then gps both holding fixes, the cache
	    	// ends as the gps fix. A provider without a fix leaves the previous value.
	    	try {
	    		List<String> providers = getSharedSensorService(context).locationManager.getProviders(true);
		        for (String provider : providers) 
		        {
		            Location e = getSharedSensorService(context).locationManager.getLastKnownLocation(provider);
		            if (e!= null){currentLocation = getSharedSensorService(context).locationManager.getLastKnownLocation(provider);}
		        }
	    	}
	    	catch (SecurityException e)
	    	{
	    		// Pas de position pour le moment
	    	}
	    }
	    
	    public static boolean isGPSEnable ( Context context) throws 
	    SecurityException {
	    	
	    	
	    	// The context is ignored; the result is true whenever a fix is cached, which can come
	    	// from the network provider seeded in startService, not only GPS.
	    	if (currentLocation != null ){return true ;} else {return false ;}
	    	
	    }
	    
	    
	
	    public static boolean isGPSEnable () {
	    	return isGPSEnable(null);
	    }

	    /**
	     * Returns true as soon as any enabled provider has a last known fix; otherwise builds a
	     * non-cancelable dialog whose single OK button only closes it, shows it and returns false.
	     * The context must be one that can show a dialog.
	     */
	    public static boolean isGPSEnableWithPopUp (Context context ){

	    	try {
	    		List<String> providers = getSharedSensorService(context).locationManager.getProviders(true);
		        for (String provider : providers)
		        {
		            Location e = getSharedSensorService(context).locationManager.getLastKnownLocation(provider);
		            if (e!= null){return true ;}
		        }
	    	} catch (SecurityException e){
	    		// Pas de position pour le momnent
	    	}

	    	AlertDialog.Builder builder = new AlertDialog.Builder(context);
	        builder.setMessage(context.getResources().getString(R.string.GPS_POP_UP))
	               .setCancelable(false)
	               .setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() 
	               {
	                   public void onClick(DialogInterface dialog, int id) {
	                       //  Action for 'Ok' Button
	                   }
	               });
	               
	        
	        AlertDialog alert = builder.create();
	        alert.show();
	        return false ;
	    }
	    public static synchronized void startService (Context context) throws 
	    SecurityException {
	    	 try 
		        {
		        	// Checks all providers, enabled or not, so a provider that exists but is
		        	// switched off is still registered.
		        	List<String> providers = getSharedSensorService(context).locationManager.getAllProviders();
		        	
		        	if (providers.contains(LocationManager.NETWORK_PROVIDER))
		        	{
		        		getSharedSensorService(context).locationManager.requestLocationUpdates(
		                        LocationManager.NETWORK_PROVIDER,
		                        MINIMUM_TIME_BETWEEN_UPDATES,
		                        MINIMUM_DISTANCE_CHANGE_FOR_UPDATES,
		                        getSharedSensorService(context));
		        	}
		        	
		        	if (providers.contains(LocationManager.GPS_PROVIDER))
		        	{
		        		getSharedSensorService(context).locationManager.requestLocationUpdates(
		                        LocationManager.GPS_PROVIDER,
		                        MINIMUM_TIME_BETWEEN_UPDATES,
		                        MINIMUM_DISTANCE_CHANGE_FOR_UPDATES,
		                        getSharedSensorService(context));
		        	}
		        	
			
					// Seeds the cache so isGPSEnable can answer true before the first update
					// arrives.
					getSharedSensorService(context).setCurrentLocation(context);
					
		        }
		        catch (Exception ex) 
		        {
		        }

	    }
	    
	    public static void stopService (Context context) throws 
	    SecurityException {
	    	
	    	// Creates the singleton first if startService never ran.
	    	getSharedSensorService(context).locationManager.removeUpdates(getSharedSensorService(context));
	    	
	    	
	    }
	 
	    public BF_GPSSensorService (Context context)
	    {
	    	locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	    	sensorListener = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
			magnetic = sensorListener.getDefaultSensor(Sensor.TYPE_ORIENTATION);
	    	// The flag is static, so building an instance resets it for every caller.
	    	isGPS_PROVIDER = false;
	    }
	    
	    
	    @Override
	    public void onLocationChanged(Location location) 
	    {
	    	  Log.v("UPDATEEE","P4N ==>"+location.getLatitude()+"/"+location.getLongitude()+ " Provider :"+location.getProvider());
	    	  
	    	  // A GPS fix marks GPS as available before the check below, so the first GPS fix is
	    	  // cached even if onProviderEnabled was never called; fixes from other providers are
	    	  // only logged.
	    	  if(location.getProvider().equals(LocationManager.GPS_PROVIDER)){
	    		this.onProviderEnabled(LocationManager.GPS_PROVIDER);
	    	  }
	    	  
	    	  if(this.isIsGPS_PROVIDER() && location.getProvider().equals(LocationManager.GPS_PROVIDER))
	    	  {
	    		  currentLocation = location ;
				  
	    	  }
	    	  
	    	
	    	
	    }
	

	    

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) 
		{
		}

		@Override
		public void onProviderDisabled(String provider) 
		{
			// Only the GPS provider matters: disabling it drops the cached fix so isGPSEnable
			// turns false; other providers leave the cache alone.
			if (!LocationManager.GPS_PROVIDER.equals(provider))
				return;
			setIsGPS_PROVIDER(false);
			currentLocation = null ;
			
		}

		@Override
		public void onProviderEnabled(String provider) 
		{
			if (!LocationManager.GPS_PROVIDER.equals(provider))
				return;
			setIsGPS_PROVIDER(true);
			
		}

		public static boolean isIsGPS_PROVIDER() {
			return isGPS_PROVIDER;
		}

		public void setIsGPS_PROVIDER(boolean isGPS_PROVIDER) {
			// Writes the static flag through an instance, so every instance sees the change.
			this.isGPS_PROVIDER = isGPS_PROVIDER;
		}
}
