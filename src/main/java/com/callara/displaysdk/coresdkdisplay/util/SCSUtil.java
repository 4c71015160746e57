package com.callara.displaysdk.coresdkdisplay.util;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.callara.displaysdk.coresdkdisplay.network.SCSPixelManager;
import com.callara.displaysdk.coresdkdisplay.network.SCSPixelManagerInterface;
import com.callara.displaysdk.coresdkdisplay.network.SCSWebviewCookieJar;
import com.callara.displaysdk.coresdkdisplay.util.logging.SCSLog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Interceptor.Chain;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class SCSUtil {

    @SuppressWarnings("WeakerAccess")
    public  static final String UNKNOWN_PACKAGE = "unknown package";
    @SuppressWarnings("WeakerAccess")
    public  static final String UNKNOWN_APP = "unknown app";
    public static final String TAG = "SCSUtil";

    private static final String UNKNOWN_USER_AGENT = "unknownUserAgent";
    private static final String USER_AGENT_PARAM = "User-Agent";

    /**
     * Each client has its own lock, so building or replacing one never waits on the other.
     */
    private static OkHttpClient sharedOkHttpClient;
    private static Object sharedOkHttpClientLock = new Object();
    private static OkHttpClient sharedOkHttpClientWithoutCookies;
    private static Object sharedOkHttpClientWithoutCookiesLock = new Object();

    public static final int NETWORK_CONNECTION_TYPE_UNKNOWN = 0;
    public static final int NETWORK_CONNECTION_TYPE_2G = 1;
    public static final int NETWORK_CONNECTION_TYPE_3G = 2;
    public static final int NETWORK_CONNECTION_TYPE_3G_PLUS = 3;
    public static final int NETWORK_CONNECTION_TYPE_H_PLUS = 4;
    public static final int NETWORK_CONNECTION_TYPE_4G = 5;
    public static final int NETWORK_CONNECTION_TYPE_WIFI = 6;

    /**
     * Both flags stay false until initSDK has run.
     */
    private static boolean isTelevision;
    private static boolean isAmazonFireTV;

    private static Handler mainLooperHandler;
    private static Context lastKnownApplicationContext;

    /**
     * Proxy used to call the platform services API of Google or Huawei through reflection.
     */
    private static Object platformServicesApiProxy;
    /**
     * Stays false if the Play services check throws.
     */
    private static boolean googleAPIAvailability;

    public static final boolean  debugModeEnabled = false;

    public static boolean initSDKCalled = false;


    public static void initSDK(Context context) {
        // Only the first call does any setup. Later calls return at once, so the TV flags and the
        // platform proxy always reflect the first context passed in.
        if(initSDKCalled) return;

        initSDKCalled = true;

        initPlatformServicesApiProxy(context);

        //make sure the pixelManager is initialised
        SCSPixelManager.getSharedInstance(context.getApplicationContext());

        // Detects television mode from the current UI mode of the given context.
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        isTelevision = uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;

        isAmazonFireTV = context.getPackageManager().hasSystemFeature("amazon.hardware.fire_tv");

        SCSWebviewCookieJar.getSingleInstance();
        SCSWebviewCookieJar.init (context);
    }

    public interface StringCallback{
        void javascriptExecuted(String returnVal);
    }

    public static boolean isTelevision() {
        return isTelevision;
    }

    public static boolean isAmazonFireTV() {
        return isAmazonFireTV;
    }

    /**
     * Keys are inserted in natural String order, giving a stable key order when serialized on
     * Android, whose JSONObject keeps insertion order. A key mapped to null is left out, because
     * put with a null value removes the key.
     */
    public static <T> JSONObject mapToSortedJSONObject(Map<String,T> map) throws JSONException {
        JSONObject jsonDictionary = new JSONObject();

        ArrayList<String> sortedKeys = new ArrayList<>(map.keySet());
        Collections.sort(sortedKeys);

        for(String currentKey : sortedKeys) {
            jsonDictionary.put(currentKey, map.get(currentKey));
        }
        return jsonDictionary;
    }

    /**
     * When called on the main thread, returns true.
     * When called on any other thread, returns false.
     *
     * @return true if it is being called on the application's main thread (UI thread).
     */
    public static boolean isUIThread() {
        // myLooper() is null on threads without a looper, and those never count as the UI thread.
        return Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper();
    }

    public static void executeJavascriptOnWebView(final WebView webView, final String javascript,final StringCallback runAfterwards) {
        // A null WebView or a null or empty script does nothing, and the callback is never
        // invoked. Otherwise the script runs on the main thread, as WebView requires, and the
        // callback receives the result there.
        if(webView != null && javascript != null && javascript.length() != 0){
            getMainLooperHandler().post(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript(javascript, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            if (runAfterwards != null){
                                runAfterwards.javascriptExecuted (s);
                            }
                        }
                    });
                }
            });
        }
    }


    /**
     * Return a shared OkHttpClient that can be used anywhere in the SDK.
     * @return the shared SDK OkHttp client.
     */
    @SuppressWarnings("WeakerAccess")
    public static OkHttpClient getSharedOkHttpClient(){
        // The client is built lazily, once, under the lock. A client passed to
        // setSharedOkHttpClient replaces it, and setting null makes the next call build a fresh
        // default client.
        synchronized (sharedOkHttpClientLock){
            if(sharedOkHttpClient == null){
                OkHttpClient.Builder okHttpClientBuilder =  new OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(30,   TimeUnit.SECONDS)
                        .cookieJar((SCSWebviewCookieJar.getSingleInstance()))
                        .addNetworkInterceptor(new Interceptor() {
                                    @Override
                                    public Response intercept(Chain chain) throws IOException {

                                        // Every request has its User-Agent replaced by
                                        // getUserAgent(). addUnsafeNonAscii is used because the
                                        // system agent may hold non-ASCII characters, which
                                        // Headers.Builder.add would reject.
                                        Headers newHeader = chain.request().headers().newBuilder()
                                                .removeAll(USER_AGENT_PARAM)
                                                .addUnsafeNonAscii(USER_AGENT_PARAM,getUserAgent())
                                                .build();

                                        Request newRequest = chain.request().newBuilder().headers(newHeader).build();

                                        return chain.proceed(newRequest);
                                    }
                                });
                sharedOkHttpClient =okHttpClientBuilder.build();


            }
            return sharedOkHttpClient;
        }
    }

    /**
     * Return a shared OkHttpClient that can be used anywhere in the SDK.
     * @return the shared SDK OkHttp client.
     */
    @SuppressWarnings("WeakerAccess")
    public static OkHttpClient getSharedOkHttpClientWithoutCookies(){
        synchronized (sharedOkHttpClientWithoutCookiesLock){
            if(sharedOkHttpClientWithoutCookies == null){
                // This client has the same timeouts and User-Agent rewrite but no cookie jar, so
                // OkHttp neither stores nor sends cookies.
                sharedOkHttpClientWithoutCookies =  new OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(30,   TimeUnit.SECONDS)
                        .addNetworkInterceptor(new Interceptor() {
                            @Override
                            public Response intercept(Chain chain) throws IOException {

                                Headers newHeader = chain.request().headers().newBuilder()
                                        .removeAll(USER_AGENT_PARAM)
                                        .addUnsafeNonAscii(USER_AGENT_PARAM,getUserAgent())
                                        .build();

                                Request newRequest = chain.request().newBuilder().headers(newHeader).build();

                                return chain.proceed(newRequest);
                            }
                        })
                        .build();
            }
            return sharedOkHttpClientWithoutCookies;
        }
    }

    /**
     * Set the shared OkHttpClient with a custom client. This is a thread safe operation.
     * @param okHttpClient the client to share
     */
    @SuppressWarnings("WeakerAccess")
    public static void setSharedOkHttpClient(OkHttpClient okHttpClient){
        synchronized (sharedOkHttpClientLock){
            sharedOkHttpClient = okHttpClient;
        }
    }

    /**
     * Set the shared OkHttpClient that won't store cookies with a custom client.
     * This is a thread safe operation.
     * @param okHttpClient the client to share
     */
    @SuppressWarnings("WeakerAccess")
    public static void setSharedOkHttpClientWithoutCookies(OkHttpClient okHttpClient){
        synchronized (sharedOkHttpClientWithoutCookiesLock){
            sharedOkHttpClientWithoutCookies = okHttpClient;
        }
    }

    /**
     * Stores the application context rather than the one given. A null context keeps the previous
     * value.
     */
    private static void updateApplicationContext(Context context) {
        if (context != null) {
            lastKnownApplicationContext = context.getApplicationContext();
        }
    }

    /**
     * Null until initSDK, getUID, getAppName or getAppPackageName has been called with a non-null
     * context.
     */
    public static Context getLastKnownApplicationContext() {
        return lastKnownApplicationContext;
    }

    /**
    * Return the MD5 hash of the string provided.
    */
    public static String getMD5Hash(String value) throws NoSuchAlgorithmException
    {
        return getHash(value,"MD5");
    }
    /**
     * Return the SHA-256 hash of the string provided.
     */
    public static String getSHA256Hash(String value) throws NoSuchAlgorithmException
    {
        return getHash(value,"SHA-256");
    }

    /**
     * Each digest byte becomes two lowercase hex digits. The 0xff mask turns byte -1 into "ff"
     * rather than "ffffffff", and byte 0x0A gives "a", padded to "0a". MD5 yields 32 characters
     * and SHA-256 yields 64. The string is encoded with the platform default charset.
     */
    private static String getHash(String val,String type) throws NoSuchAlgorithmException{
        MessageDigest md = MessageDigest.getInstance(type);
        md.update(val.getBytes());
        byte byteData[] = md.digest();

        //convert the bytes to hex format
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < byteData.length; i++) {
            String hex = Integer.toHexString(0xff & byteData[i]);
            if(hex.length()<2){
                sb.append("0");
            }
            sb.append(hex);
        }

        return sb.toString();
    }

    /**
     * Get the user agent used by this device. This is available at any point in the lifecycle
     * of the app as it is a static value.
     *
     * @return String representing user agent of this device or a default value if unavailable.
     */
    @SuppressWarnings("WeakerAccess")
    public static String getUserAgent(){
        String userAgent;
        userAgent = System.getProperty("http.agent");

        // Falls back to a fixed string when the http.agent property is not set.
        return userAgent == null ? "unkown user agent" : userAgent;
    }

    /**
     * Google Play services are preferred. The Huawei proxy is loaded by class name only when
     * Google is not reported available, so this class links without it on the classpath. Any
     * failure leaves the proxy null, and the advertising id, tracking flag and location getters
     * then fall back to null, false and null.
     */
    private static synchronized void initPlatformServicesApiProxy(Context context) {
        updateApplicationContext(context);
        
        try {
            GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
            googleAPIAvailability = (googleApiAvailability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS);
        } catch (Throwable ignore) {}

        if (googleAPIAvailability) {
            platformServicesApiProxy = new SCSGoogleServicesApiProxy(context);
        } else {
            try {
                Class<?> scsPlatformServicesApiProxyClass = Class.forName("com.callara.support.huawei.SCSHuaweiServicesApiProxy");
                Constructor<?> constructor = scsPlatformServicesApiProxyClass.getConstructor(Context.class);
                platformServicesApiProxy =  constructor.newInstance(context);
            } catch (Throwable ignore){}
        }
    }

    /**
     * Returns String representing the advertisement id of the device.
     *
     * If platform services were present and successfully able to provide an advertising id then the value
     * is the actual advertisement id of the device, otherwise (including the all-zero id) it returns null.
     *
     * @return String representing advertisement id of device, null if a valid id could not be retrieved.
     */
    @SuppressWarnings("unused")
    public static synchronized String getAdvertisingID(Context context) {
        if (platformServicesApiProxy != null) {
            String adIdentifier = null;

            try {
                // The lookup uses getDeclaredMethod, so any proxy class must itself declare
                // getAdvertisingID(Context); inherited methods are not found.
                adIdentifier = (String) platformServicesApiProxy.getClass().getDeclaredMethod("getAdvertisingID", Context.class)
                        .invoke(platformServicesApiProxy, context);

                // An all-zero id is reported as null. The comparison ignores case and is null-safe
                // when the proxy returned nothing.
                if ("00000000-0000-0000-0000-000000000000".equalsIgnoreCase(adIdentifier)) {
                    adIdentifier = null;
                }
            } catch (Exception e) {
                SCSLog.getSharedInstance().logDebug(TAG, "Can not retrieve advertising ID due to Exception: " + e);
            }

            return adIdentifier;
        } else {
            return null;
        }
    }

    /**
     * Returns a boolean indicating whether or not limited ad tracking is enabled.
     *
     * @return The boolean value of whether or not limited ad tracking is enabled.
     */
    @SuppressWarnings("WeakerAccess")
    public static synchronized boolean isLimitAdTrackingEnabled(Context context) {
        if (platformServicesApiProxy != null) {
            boolean limitedTracking = false;

            try {
                // If the proxy returns null or a non-boolean, unboxing throws. That is caught like
                // any other failure and the method returns false.
                return (boolean) platformServicesApiProxy.getClass().getDeclaredMethod("isLimitAdTrackingEnabled", Context.class)
                        .invoke(platformServicesApiProxy, context);
            } catch (Exception e) {
                SCSLog.getSharedInstance().logDebug(TAG, "Can not retrieve limited ad tracking flag due to Exception: " + e);
            }

            return limitedTracking;
        } else {
            return false;
        }
    }

    /**
     * Returns Location object that corresponds with the device.
     *
     * @return Location object that corresponds with the device's location (based on providers). Returns null if providers' location is not found or unauthorized.
     */
    @SuppressWarnings("WeakerAccess")
    public static synchronized Location getAutomaticLocation() {
        Location locationObject = null;

        if (platformServicesApiProxy != null) {
            try {
                // Unlike the other proxy calls, getPlatformLocation is looked up with no Context
                // parameter.
                locationObject = (Location) platformServicesApiProxy.getClass().getDeclaredMethod("getPlatformLocation").invoke(platformServicesApiProxy);
            } catch (Exception e) {
                SCSLog.getSharedInstance().logDebug(TAG, "Can not retrieve automatic location due to Exception: " + e);
            }
        }

        return locationObject;
    }

    /**
     * Returns the device's ANDROID_ID, MD5-hashed if requested. If the ANDROID_ID is not available,
     * the String "0000000000000000" is used instead.
     *
     * @return a String for the unique ID of the device, meant for all adverts served by this SDK
     */
    public static String getUID(Context context, boolean isMD5Set) {
        //ensure  the  last known application context is updated
        updateApplicationContext(context);

        String secureAndroidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing ANDROID_ID falls back to sixteen zeros, which are hashed too when MD5 is
        // requested.
        String uniqueId = secureAndroidId != null ? secureAndroidId : "0000000000000000";

        if(isMD5Set){
            try {
                // If MD5 is unavailable, the plain id is returned.
                uniqueId = getMD5Hash(uniqueId);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }

        return uniqueId;
    }

    public static String getAppName(Context context) {
        //ensure  the  last known application context is updated
        updateApplicationContext(context);
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }


    public static String getAppPackageName(Context context) {
        //ensure  the  last known application context is updated
        updateApplicationContext(context);
        return context.getPackageName();
    }


    /**
     * Null input gives null, and an empty array gives an empty array. An entry whose read throws
     * JSONException keeps the default 0.0.
     */
    public static double[] doubleArrayFromJsonArray(JSONArray jsonArray) {
        double[] doubleArray = null;

        if (jsonArray != null) {

            int arrayCount = jsonArray.length();
            doubleArray = new double[arrayCount];

            for (int i = 0; i < arrayCount; i++) {
                try {
                    doubleArray[i] = ((Number) jsonArray.get(i)).doubleValue();
                } catch (JSONException exception) {
                }
            }
        }

        return doubleArray;
    }

    /**
     * Null input gives null. An entry whose read throws JSONException stays null in the result.
     */
    public static String[] stringArrayFromJsonArray(JSONArray jsonArray) {

        String[] stringArray = null;

        if (jsonArray != null) {

            int arrayCount = jsonArray.length();
            stringArray = new String[arrayCount];

            for (int i = 0; i < arrayCount; i++) {
                try {
                    stringArray[i] = (String) jsonArray.get(i);
                } catch (JSONException exception) {
                }
            }
        }

        return stringArray;
    }


    /*
     * Method that fires the pixel with the macro replaced and possible error code added
     */
    public static void callErrorPixels(List<String> pixels, int errorCode, SCSPixelManagerInterface pixelCaller){
        // With no caller, no pixel is fired. Each URL gets its ERRORCODE macro replaced by the
        // decimal code, so 303 becomes "303", before being called.
        if(pixelCaller == null){
        	 return;
        }

        for(String pixelURLString : pixels){

        	HashMap<String, String> macrosMap = new HashMap<>();
        	macrosMap.put("ERRORCODE",String.valueOf(errorCode));

            pixelURLString = SCSUrlUtil.replaceMacroInUrl(pixelURLString, macrosMap);

            pixelCaller.callPixel(pixelURLString, true);
        }
    }

    public static Handler getMainLooperHandler(){
        if(mainLooperHandler == null){
            mainLooperHandler = new Handler(Looper.getMainLooper());
        }

        return  mainLooperHandler;
    }

    public static String getTimestamp() {
        // Fourteen digits in local time, ordered day, month, year, hour, minute, second. With "hh"
        // the hour runs 01 to 12 and no AM/PM marker is written.
        SimpleDateFormat formatter = new SimpleDateFormat("ddMMyyyyhhmmss");
        Date date = new Date();
        return formatter.format(date);
    }

}
