package com.callara.displaysdk.coresdkdisplay.util;

import android.content.Context;
import android.location.Location;
import android.util.Log;
import android.webkit.URLUtil;

import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfig;
import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfigManager;
import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfigManagerListener;
import com.callara.displaysdk.coresdkdisplay.components.remotelogger.SCSRemoteConfigurationErrorRemoteLogger;
import com.callara.displaysdk.coresdkdisplay.util.identity.SCSIdentity;
import com.callara.displaysdk.coresdkdisplay.util.logging.SCSLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Stores the SDK global configuration, such as the site ID or whether to enable logging.
 * This object is initialized with values fetched from the SDK remote configuration.
 * It can be used to specify providing an optional forced location.
 */
public class SCSConfiguration implements SCSRemoteConfigManagerListener {
    /**
     * Most basic exception thrown when the SDK is enabled while
     * it configuration is invalid.
     */
    public class ConfigurationException extends RuntimeException {
        public ConfigurationException(String message) {
            super(message);
        }
    }

    boolean isDeprecated;
    private Timer retryTimer;


    // TAG
    public static final String TAG = "SCSConfiguration";

    private boolean loggingEnabled = false;
    private boolean automaticLocationDetectionAllowed = false;
    private Location forcedLocation = null;
    private String customIdentifier = null;
    private String baseUrl = "https://mobile.smartadserver.com";
    private String manualBaseUrl = null;
    private int siteId = 0;
    private int networkId = 0;
    private SCSRemoteConfigManager remoteConfigManager;

    // dynamic parameters
    protected HashMap<String, Object> adCallAdditionalParametersPOST = new HashMap<>();
    protected HashMap<String, String> adCallAdditionalParametersGET = new HashMap<>();

    // CreativeFeedback
    protected SCSRemoteConfig.CreativeFeedbackConfig creativeFeedbackConfiguration = null;

    /**
     * Constructor with the basic parameters.
     *
     * @param loggingEnabled                   Set to <code>true</code> to enable logging, <code>false</code> otherwise
     * @param automaticLocationDetectionAllowed Set to <code>true</code> if you want to allow the SDK to automatically
     *                                          detect the user location, <code>false</code> otherwise
     * @param forcedLocation                   Optional forced location to set to ad requests
     * @param customIdentifier                 Unique custom identifier to be associated to impressions and clicks
     */
    public SCSConfiguration(boolean loggingEnabled,
                            boolean automaticLocationDetectionAllowed,
                            Location forcedLocation, String customIdentifier)
    {
        this.loggingEnabled = loggingEnabled;
        this.automaticLocationDetectionAllowed = automaticLocationDetectionAllowed;
        this.forcedLocation = forcedLocation;
        this.customIdentifier = customIdentifier;
    }

    public SCSConfiguration(){}


    /**
     * Public configuration method used by developpers.
     * It provides the developer a way to override how configuration files are fetched.
     *
     * @param siteId: the site id number associated to this app
     * @param remoteConfigManager: the remoteConfigManager instance or a subclass
     */
    public synchronized void configure(Context context, int siteId, SCSRemoteConfigManager remoteConfigManager){
        // A siteId of zero or below is rejected before anything is started. The object then stays
        // unconfigured and isConfigured keeps returning false.
        if(siteId <= 0)
            throw new ConfigurationException("Invalid siteID: must be > 0.");

        // Let's start the SDK (needed to be sure that application context is not null in SCSIdentity)
        SCSUtil.initSDK(context);

        // Order matters: initSDK runs first so getIdentity has an application context. The manager
        // is also stored before the fetch, because fetchRemoteConfiguration does nothing while the
        // manager is null.
        this.siteId = siteId;
        this.remoteConfigManager = remoteConfigManager;
        this.fetchRemoteConfiguration(siteId);

    }

    /**
     * Configures the SDK with the given site id.
     *
     * @param siteId
     *          The id of the site associated to the configuration
     */
    @Deprecated
    public void configureWithSiteId(Context context, int siteId){
        // Goes through configure, so the same siteId > 0 check applies.
        configure(context, siteId, new SCSRemoteConfigManager(this, "https://sdk.sascdn.com/api/config/sdkVersionIdPlaceholder/siteIdPlaceholder", getQueryStringParameters()));
    }


    /**
     * Indicates whether this object is equal to the specified one (using equals.)
     *
     * @param other
     *          The other object to compare this object to
     * @return
     *          <code>true</code>if this object is equal (criteria based) to the specified one,
     *          <code>false</code> otherwise
     */
    public boolean equals(Object other){
        // Compares the same fields that hashCode hashes; keep both lists in step. The stored
        // remote baseUrl is compared, not getBaseUrl.
        if (this == other) return true;
        if (!(other instanceof  SCSConfiguration)) return false;

        SCSConfiguration otherConfiguration = (SCSConfiguration)other;
        return
                this.loggingEnabled == otherConfiguration.loggingEnabled &&
                        this.automaticLocationDetectionAllowed == otherConfiguration.automaticLocationDetectionAllowed &&
                        (this.forcedLocation == null ? otherConfiguration.forcedLocation == null : this.forcedLocation.equals(otherConfiguration.forcedLocation)) &&
                        (this.customIdentifier == null ? otherConfiguration.customIdentifier == null : this.customIdentifier.equals(otherConfiguration.customIdentifier)) &&
                        (this.baseUrl == null ? otherConfiguration.baseUrl == null : this.baseUrl.equals(otherConfiguration.baseUrl)) &&
                        this.siteId == otherConfiguration.siteId &&
                        this.networkId == otherConfiguration.networkId;
    }

    /**
     * Triggers remote configuration fetch
     */
    @Deprecated
    public void fetchRemoteConfiguration(){
        fetchRemoteConfiguration(false);
    }


    /**
     * Get dynamic AdCall additional Parameters in the GET.
     */
    public Map<String, String> getAdCallAdditionalParametersGET() {
        return adCallAdditionalParametersGET;
    }

    /**
     * Get dynamic AdCall additional Parameters in the POST.
     */
    public Map<String, Object> getAdCallAdditionalParametersPOST() {
        return adCallAdditionalParametersPOST;
    }

    /**
     * Returns the base URL to use for ad requests.
     *
     * @return
     *          The base URL to use for ad requests in this application
     */
    public String getBaseUrl(){
        // The manual URL wins only when it is non-null and non-empty. Otherwise the default or
        // remotely fetched URL is used.
        return isUsingManualBaseUrl() ? manualBaseUrl : baseUrl;
    }

    /**
     * Returns the custom identifier to associate with SDK hits
     *
     * @return
     *          The custom identifier to associate with SDK hits,
     *          <code>null</code> if this configuration does not use any custom identifier
     */
    public String getCustomIdentifier(){
        return customIdentifier;
    }

    /**
     * Returns the forced location to associate with SDK hits
     *
     * @return
     *          The forced location to associate with SDK hits,
     *          <code>null</code> if this configuration does not use any forced location
     */
    public Location getForcedLocation() {
        return forcedLocation;
    }

    /**
     * Get IAB frameworks with additional parameters in the POST
     */
    public String getIabFrameworksIfAny(boolean isExchangeSideUsed) {
        try {
            if (adCallAdditionalParametersPOST.containsKey("iabFrameworks")) {
                // Copies the list so removing entries below leaves the stored POST parameters
                // intact. If the value is not an ArrayList, the cast fails, the exception is
                // swallowed and null is returned.
                ArrayList iabFrameworks = new ArrayList((ArrayList)adCallAdditionalParametersPOST.get("iabFrameworks"));

                if(!isExchangeSideUsed)
                    iabFrameworks.removeAll(Arrays.asList(1, 2));

                // Strips brackets and spaces. For example, [3, 5, 7] becomes "3,5,7", and an empty
                // list gives an empty string rather than null.
                return iabFrameworks.toString().replace("[", "").replace("]", "").replace(" ", "");
            }
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Get IAB frameworks with additional parameters in the POST
     */
    public String getIabFrameworksIfAny() {
        return getIabFrameworksIfAny(true);
    }

    /**
     * Create the Identity of the application
     * @return the identity of the application
     */
    public SCSIdentity getIdentity(){
        // Needs SCSUtil.initSDK to have run, which configure does. Each call builds a new
        // identity.
        if(SCSUtil.getLastKnownApplicationContext() != null)
            return new SCSIdentity(SCSUtil.getLastKnownApplicationContext(), getCustomIdentifier());
        else
            throw new IllegalStateException("Application context is null and was not initialized");
    }

    /**
     * Returns the network id.
     *
     * @return
     *          The network id
     */
    public int getNetworkId() {
        return networkId;
    }

    /**
     * Returns the key/value pairs to pass as URL query string parameters
     *
     * @return
     *          The key/value pairs to pass as URL query string parameters
     */
    public HashMap<String, String> getQueryStringParameters(){
        HashMap<String, String> qsParams = new HashMap<String, String>();
        // A new map is built on each call from the current siteId. For example, 1234 becomes
        // "1234".
        qsParams.put("siteid", String.valueOf(siteId));
        return qsParams;
    }

    /**
     * Returns the site id.
     *
     * @return
     *          The site id
     */
    public int getSiteId() {
        return siteId;
    }

    /**
     * Returns the hash code value for this object
     *
     * @return
     *          The hash code value for this object
     */
    public int hashCode() {
        return Arrays.hashCode(new Object[]{
                Boolean.valueOf(loggingEnabled),
                Boolean.valueOf(automaticLocationDetectionAllowed),
                forcedLocation, customIdentifier,
                baseUrl, siteId,networkId
        });
    }

    /**
     * Returns whether automatic user location detection is allowed by this object
     *
     * @return
     *          <code>true</code> if automatic user location detection is allowed,
     *          <code>false</code> otherwise
     */
    public boolean isAutomaticLocationDetectionAllowed() {
        return automaticLocationDetectionAllowed;
    }

    /**
     * Returns whether the SDK configuration has been done.
     *
     * @return
     *          <code>true</code> if the SDK has been configured,
     *          <code>false</code> otherwise
     */
    public boolean isConfigured(){
        // True as soon as configure has stored a manager, even if no remote fetch has succeeded
        // yet.
        return remoteConfigManager != null;
    }

    /**
     * Returns whether logging is enabled
     *
     * @return
     *          <code>true</code>if logging is enabled,
     *          <code>false</code> otherwise
     */
    public boolean isLoggingEnabled(){
        return loggingEnabled;
    }

    /**
     * Returns whether this object uses a manual base URL
     *
     * @return
     *          <code>true</code>if this object uses a manual base URL,
     *          <code>false</code> otherwise
     */
    public boolean isUsingManualBaseUrl(){
        return manualBaseUrl != null && manualBaseUrl.length() > 0;
    }

    @Override
    public void onConfigurationFetchFailed(Exception e) {
        SCSLog.getSharedInstance().logError("Unable to fetch remote configuration: " + e.toString());
        // Don't retry to fetch if configuration is invalid
        if((e instanceof SCSRemoteConfigManager.InvalidRemoteConfigException) == false) {
            SCSLog.getSharedInstance().logDebug(TAG, "configuration fetch failed because of a network error, retrying in 5000ms");

            // The timer is created lazily and reused, so all retries run on its single background
            // thread. It is cancelled and set back to null on success, so the next failure starts
            // a fresh one.
            if(retryTimer == null)
                retryTimer = new Timer();

            retryTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The retry reads siteId at run time, so a setSiteId made in between is used.
                    // It never forces a new fetch.
                    fetchRemoteConfiguration(getSiteId());
                }
            }, 5000L);
        }
    }

    @Override
    public void onConfigurationFetched(Map<String, Object> defaultConfiguration, Map<String, Object> incomingConfiguration) {
        this.updateConfiguration(defaultConfiguration, incomingConfiguration);
    }

    /**
     * Set to <code>true</code> to allow the SDK to automatically detect
     * the user's location, <code>false</code> otherwise
     *
     * @param automaticLocationDetectionAllowed
     *          <code>true</code> if you want to allow the SDK to automatically
     *          detect the user's location
     */
    public void setAutomaticLocationDetectionAllowed(boolean automaticLocationDetectionAllowed) {
        this.automaticLocationDetectionAllowed = automaticLocationDetectionAllowed;
    }

    /**
     * LEGACY, only here for backward compatibility
     * Sets a manual base URL.
     *
     * @param baseUrl
     *          The manual base URL
     */
    @Deprecated
    public void setBaseUrl(String baseUrl){
        setManualBaseUrl(baseUrl);
    }

    /**
     * Sets the custom identifier to associate with SDK hits
     *
     * @param customIdentifier
     *          The custom identifier to associate with SDK hits
     */
    public void setCustomIdentifier(String customIdentifier){
        this.customIdentifier = customIdentifier;
    }

    /**
     * Sets the forced location to associate with SDK hits
     *
     * @param forcedLocation
     *          The forced location to associate with SDK hits,
     *          <code>null</code> if you don't want to use any forced location
     */
    public void setForcedLocation(Location forcedLocation) {
        this.forcedLocation = forcedLocation;
    }

    /**
     * Set to <code>true</code> if you want to enable logging,
     * <code>false</code> otherwise
     *
     * @param loggingEnabled
     *          <code>true</code> if you want to enable logging,
     *          <code>false</code> otherwise
     */
    public void setLoggingEnabled(boolean loggingEnabled) {
        this.loggingEnabled = loggingEnabled;
    }

    /**
     * Set a manual base URL to be used as first priority.
     * If nil, the SDK may choose its own base URL.
     *
     * @param manualBaseUrl
     *          The manual base URL
     */
    public void setManualBaseUrl(String manualBaseUrl) {
        // A non-null URL that fails validation is ignored silently and the previous value is kept.
        // Null clears the manual URL.
        if(manualBaseUrl == null || URLUtil.isValidUrl(manualBaseUrl))
            this.manualBaseUrl = manualBaseUrl;
    }

    /**
     * Set the network id for this application.
     *
     * @param networkId
     *          The network id to use
     */
    public void setNetworkId(int networkId) {
        this.networkId = networkId;
    }

    /**
     * Set the site id for this application.
     *
     * @param siteId
     *          The site id to use
     */
    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    /**
     * Updates this configuration with key/value pairs coming from various possible sources.
     *
     * @param defaultConfiguration
     *          The default configuration (holding the latest SDK version information)
     *
     * @param remoteConfiguration
     *          The configuration fetched from the distant configuration file
     */
    public void updateConfiguration(Map<String, Object> defaultConfiguration,
                                    Map<String, Object> remoteConfiguration){
        // Integer.MAX_VALUE as the SDK version means no latestSDKVersionId can exceed it.
        // isDeprecated therefore stays false and no warning is printed. No remote logger is
        // passed, so errors are not reported.
        this.updateConfiguration(defaultConfiguration, remoteConfiguration, null, Integer.MAX_VALUE);
    }

    /*
     * Triggers remote configuration fetch
     */
    public void fetchRemoteConfiguration(int siteId){
        fetchRemoteConfiguration(siteId, false);
    }

    @Override
    public void onConfigurationFetched(SCSRemoteConfig config) {

        this.creativeFeedbackConfiguration = config.getCreativeFeedbackConfig();

        // Stops any pending retry once a config has arrived, so no extra fetch fires afterwards.
        if(retryTimer != null){
            retryTimer.cancel();
            retryTimer = null;
        }
    }

    public void updateConfiguration(Map<String, Object> defaultConfiguration,
                                    Map<String, Object> remoteConfiguration,
                                    SCSRemoteConfigurationErrorRemoteLogger remoteLogger,
                                    int sdkVersionId) {

        // Reset on every update, so the flag reflects only the latest default configuration.
        isDeprecated = false;

        // print latest version header
        Object latestSdkVersionId = defaultConfiguration.get("latestSDKVersionId");
        // Only an Integer value counts. For example, a latest id of 3050 against a running id of
        // 3000 marks the SDK deprecated, while equal ids do not.
        if(latestSdkVersionId instanceof Integer && ((Integer)latestSdkVersionId).intValue() > sdkVersionId){
            isDeprecated = true;
            Log.w("SCSLibrary", "[SmartAdServer] Warning: a newer version of the SDK exists!");
            Object latestSdkMessage = defaultConfiguration.get("latestSDKMessage");
            if(latestSdkMessage instanceof String && ((String)latestSdkMessage).isEmpty() == false){
                Log.w("SCSLibrary", "[SmartAdServer] " + latestSdkMessage);
            }
        }

        Object networkId = remoteConfiguration.get("networkId");
        // Only a positive Integer replaces the network id. A missing, zero or non-Integer value
        // keeps the previous id, and it is reported only when a remote logger is given.
        if(networkId instanceof Integer && ((Integer)networkId).intValue() > 0){
            this.networkId = ((Integer)networkId).intValue();
        }else if (remoteLogger != null) {
            remoteLogger.logWrongSiteIDError();
        }

        Object baseUrl = remoteConfiguration.get("adCallBaseURL");
        // An empty or invalid URL keeps the previous base URL and is not reported to the remote
        // logger.
        if(baseUrl instanceof String && ((String)baseUrl).length() > 0){
            if( URLUtil.isValidUrl((String)baseUrl))
                this.baseUrl = (String)baseUrl;
        }

        Object additionalParameters = remoteConfiguration.get("adCallAdditionalParameters");
        if(additionalParameters instanceof Map){
            Map<String, Object> additionalParametersMap = (Map<String, Object>)additionalParameters;

            // POST additional parameters
            try{
                Object additionalParametersPOST = additionalParametersMap.get("post");

                if(additionalParametersPOST instanceof  Map) {
                    Map<String, Object> additionalParametersPOSTMap = (Map<String, Object>)additionalParametersPOST;
                    // POST parameters are replaced as a whole by a copy of the incoming map. An
                    // absent "post" key keeps the previous map and logs nothing.
                    this.adCallAdditionalParametersPOST = new HashMap<String, Object>(additionalParametersPOSTMap);
                } else if(remoteLogger != null && additionalParametersPOST != null){
                    remoteLogger.logInvalidAdditionalParameters(SCSRemoteConfigurationErrorRemoteLogger.AdCallAdditionalParametersType.POST);
                }
            }catch (Exception e){
                if(remoteLogger != null) remoteLogger.logInvalidAdditionalParameters(SCSRemoteConfigurationErrorRemoteLogger.AdCallAdditionalParametersType.POST);
            }

            // GET additional parameters
            try{
                boolean containsInvalidValues = false;
                Object additionalParametersGET = additionalParametersMap.get("get");
                if(additionalParametersGET instanceof Map){
                    Map<String, Object> additionalParametersGETMap = (Map<String, Object>)additionalParametersGET;

                    // only add values which are String
                    for(String key : additionalParametersGETMap.keySet()){
                        if(additionalParametersGETMap.get(key) instanceof String) {
                            this.adCallAdditionalParametersGET.put(key, (String) additionalParametersGETMap.get(key));
                        }else{
                            containsInvalidValues = true;
                        }
                    }

                    if(containsInvalidValues && remoteLogger != null) remoteLogger.logInvalidAdditionalParameters(SCSRemoteConfigurationErrorRemoteLogger.AdCallAdditionalParametersType.GET);
                }else if(remoteLogger != null && additionalParametersGET != null){
                    remoteLogger.logInvalidAdditionalParameters(SCSRemoteConfigurationErrorRemoteLogger.AdCallAdditionalParametersType.GET);
                }
            }catch (Exception e){
                if(remoteLogger != null) remoteLogger.logInvalidAdditionalParameters(SCSRemoteConfigurationErrorRemoteLogger.AdCallAdditionalParametersType.GET);
            }
        } else if(additionalParameters != null && remoteLogger != null){
            remoteLogger.logInvalidAdditionalParameters(null);
        }

        SCSLog.getSharedInstance().logDebug(TAG, "configuration successful updated with networkId="+ this.networkId +" / baseUrl="+this.baseUrl);
    }

    /*
     * Triggers remote configuration fetch
     *
     * Force : if true, stop fetching current configuration and start a new fetch.
     */
    @Deprecated
    public void fetchRemoteConfiguration(boolean force){
        // Passes site id 0 instead of the configured one.
        fetchRemoteConfiguration(0, force);
    }

    public void fetchRemoteConfiguration(int siteId, boolean force){
        // Does nothing until configure has provided a manager.
        if(remoteConfigManager != null){
            remoteConfigManager.fetchRemoteConfiguration(siteId, force);
        }
    }

}
