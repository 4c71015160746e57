/*
 * Lazily created singleton that gets a GCM registration ID and reports it to the server. The
 * constructor restores the stored ID and app version from "pushService.json", then clears the ID
 * if the app version has changed. loadPlayService checks Play Services through an activity, then
 * either registers in the background when no ID is known or reports the known one directly. A
 * fresh ID is saved with writeParam and then sent by inscription, which calls
 * "/inscriptionPush.php" on a background task.
 */
package fr.ralrofen.lorvalin.services;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.util.Log;

import com.alnoria.toolkit.tools.BF_GPSSensorService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import fr.ralrofen.lorvalin.services.tools.NetworkManager;
import fr.ralrofen.lorvalin.services.tools.P4N_URLContext;
import fr.ralrofen.lorvalin.services.users.ConnexionManager;
import fr.ralrofen.lorvalin.tools.ParamStorage;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class PushService {
	
    static final String TAG = "CCN";

    GoogleCloudMessaging gcm;
    AtomicInteger msgId = new AtomicInteger();

    String SENDER_ID = "YOUR_GCM_SENDER_ID";
    public String id = "";
    private static final String PROPERTY_APP_VERSION = "appVersion";
    public static final String PROPERTY_REG_ID = "registration_id";
    public static final String EXTRA_MESSAGE = "message";
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    
    String regid = "";
    int version = 0;
    Context context;
    private static PushService sharedPushService;
    
    public static PushService getSharedPushService(Context _context)
    {
    	// Only the first caller's context is used to build the instance; contexts passed later are
    	// ignored.
    	if(sharedPushService != null)
    	{
    		return sharedPushService;
    	}
    	else
    	{
    		sharedPushService = new PushService(_context);
    		
    		return sharedPushService;
    	}       	
    }

    public PushService(Context context)
    {
    	this.context = context;
    	readParam(context);
    	// readParam must run first, because getRegistrationId checks the restored ID and version.
    	regid = getRegistrationId(context);
    }

    public void loadPlayService(Context context, Activity activity)
    {
    	if(checkPlayServices(activity))
    	{            
            gcm = GoogleCloudMessaging.getInstance(activity);

            if(regid.equals(""))
            {
                registerInBackground();
            }
            else
            {
            	inscription(context, regid);
            }
        }
    }


    /**
     * Returns "" when no ID is stored, or when the stored version differs from the installed
     * versionCode. For example, stored 12 against installed 13 sets version to 13 and returns "".
     * The next writeParam then saves 13 and forces a new registration.
     */
    private String getRegistrationId(Context context) {
        if (regid.equals("")) {
            Log.i(TAG, "Registration not found.");
            return "";
        }
        
        int currentVersion = getAppVersion(context);
        if (version != currentVersion) {
        	version = currentVersion;
            Log.i(TAG, "App version changed.");
            return "";
        }
        return regid;
    }

    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    public boolean checkPlayServices(Activity activity) {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        // Any failure returns false, so loadPlayService skips registration. A recoverable error
        // also shows the Play Services dialog with request code 9000.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, activity,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i(TAG, "This device is not supported.");
                
            }
            return false;
        }
        return true;
    }
    
    /**
     * register is a blocking network call, so it runs off the main thread. An IOException leaves
     * regid unchanged, so inscription is skipped.
     */
    private void registerInBackground() {
        new AsyncTask<Object, Object, Object>() {
        	
            @Override
            protected Object doInBackground(Object... params) {
                try {
                	
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(context);
                    }
                    regid = gcm.register(SENDER_ID);
                    
                } catch (IOException ex) {
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object msg) {
                // The state is saved even when registration failed, which stores "" with the
                // current version.
                writeParam(context);
                if (!regid.equals("")) {
                    inscription(context, regid);
                }
            }
        }.execute(null, null, null);
    }
    
    public void writeParam(Context context)
    {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(PROPERTY_REG_ID,regid);
            jsonObject.put(PROPERTY_APP_VERSION,version);
        
            ParamStorage.writeParam(context, jsonObject, "pushService.json");
        } catch (JSONException e) {
        }
    }
    
    public void readParam(Context context)
    {
    	// If the file or a key is missing, the remaining fields keep their defaults. If only the
    	// version is missing, the restored ID still stays.
    	try {
            JSONObject jsonObject = ParamStorage.readParam(context, "pushService.json");
            regid = jsonObject.getString(PROPERTY_REG_ID);
            version = jsonObject.getInt(PROPERTY_APP_VERSION);
		} catch (Exception e) {
		}
    }
    
    public void inscription(final Context context, final String id)
    {
    	this.id = id;
    	// The singleton's context is replaced by the caller's, which later background
    	// registrations also use.
    	this.context = context;
        new AsyncTask<Object, Object, Object>() {
    		
            @Override
            protected Object doInBackground(Object... params) {
            	try {
                    // For ID "abc" with a logged-in user and a known position, the URL becomes
                    // "/inscriptionPush.php?os=ANDROID&push_id=abc&uuid=…&latitude=…&longitude=…".
                    // uuid and location are appended only when available.
                    String url = new String("/inscriptionPush.php?") + "os=ANDROID&push_id=" + id;
	            	
	            	if(ConnexionManager.isConnected(context))
	            	{
	            		url += "&uuid=" + ConnexionManager.getUUID(context);
	            	}

                    Location location = BF_GPSSensorService.getCurrentLocation(context);

                    if(location != null) {
                        url += "&latitude=" + location.getLatitude() + "&longitude=" + location.getLongitude();
                    }

                    // The response is ignored, and any exception from building or sending the
                    // request is swallowed.
                    NetworkManager.getNetworkManager().DownloadText(new P4N_URLContext(context, url));


				} catch (Exception e) {}
                return null;
            }
            
            
            @Override
            protected void onPostExecute(Object msg) 
            {}
        }.execute(null, null, null);
    }
}
