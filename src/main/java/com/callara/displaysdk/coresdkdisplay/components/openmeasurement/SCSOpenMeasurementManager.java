/*
 * Defines the Open Measurement entry point as an abstract manager with one lazily created,
 * process-wide instance. On first use getInstance instantiates the concrete implementation by
 * reflection; if that throws an Exception, it installs an inert fallback, so a returned manager is
 * never null. The manager hands out AdViewSession objects from startSession or getSession. Ad
 * load, impression, video progress, volume and obstruction events are then reported on them until
 * stopSession. Sessions from the fallback are null, so callers must check before using them.
 */
package com.callara.displaysdk.coresdkdisplay.components.openmeasurement;

import android.content.Context;
import android.view.View;

import com.callara.displaysdk.coresdkdisplay.components.remotelogger.SCSOpenMeasurementRemoteLogger;
import com.callara.displaysdk.coresdkdisplay.vast.SCSVastAdVerification;

import java.util.List;

public abstract class SCSOpenMeasurementManager {
    public static final String OM_PARTNER_NAME = "Callara";

    /**
     * Set on the first successful getInstance call and reused afterwards; it is read and written
     * only while holding the class monitor.
     */
    private static SCSOpenMeasurementManager sharedInstance = null;

    public static final String OM_SDK_VENDOR_KEY = "vendor";

    public static final String OM_SDK_VERIFICATIONS_KEY = "omSDKAdVerifications";

    public static final String OM_SDK_JS_RESOURCE_URL_KEY = "javascriptResourceUrl";

    public static final String OM_SDK_VERIFICATION_PARAMETERS_KEY = "verificationParameters";

    /**
     * Per-view measurement handle that receives ad and video events for one ad view.
     */
    public interface AdViewSession {

        /**
         * Reason given to addFriendlyObstruction for a view that overlays the ad.
         */
        public enum FriendlyObstructionPurpose {
            VIDEO_CONTROLS,
            CLOSE_AD,
            NOT_VISIBLE,
            OTHER
        }

        void addFriendlyObstruction(View view, FriendlyObstructionPurpose friendlyObstructionPurpose);

        void onAdLoaded();

        void onImpression();

        void onVideoAdLoaded(float skipOffset, boolean autoPlay);

        void onVideoComplete();

        void onVideoFirstQuartile();

        void onVideoFullScreen(boolean fullScreen);

        void onVideoMidPoint();

        void onVideoPaused();

        void onVideoResumed();

        void onVideoSkipped();

        void onVideoStart(float duration, float volume);

        void onVideoThirdQuartile();

        void onVideoUserInteraction();

        void onVolumeChange(float volume);

        void removeFriendlyObstruction(View view);

        void stopSession();
    }

    /**
     * Both the synchronized modifier and the inner block take the class monitor; Java monitors are
     * reentrant, so the second acquire succeeds at once.
     */
    public static synchronized SCSOpenMeasurementManager getInstance() {
        SCSOpenMeasurementManager instance;
        synchronized (SCSOpenMeasurementManager.class) {
            if (sharedInstance == null) {
                try {
                    // Class.newInstance throws when the class has no accessible no-argument
                    // constructor or its constructor fails, which sends control to the fallback.
                    // An Error is not caught here; it propagates and leaves sharedInstance null,
                    // so the next call tries again.
                    sharedInstance = SCSOpenMeasurementManagerImpl.class.newInstance();
                } catch (Exception unused) {
                    // Falls back to a no-op implementation when the implementation cannot be instantiated.
                    sharedInstance = new SCSOpenMeasurementManager() {

                        // Fallback sessions are null, so code calling getSession or startSession
                        // must handle a null result before reporting events.
                        @Override // com.callara.displaysdk.coresdkdisplay.components.openmeasurement.SCSOpenMeasurementManager
                        public AdViewSession getSession(View view) {
                            return null;
                        }

                        @Override // com.callara.displaysdk.coresdkdisplay.components.openmeasurement.SCSOpenMeasurementManager
                        public void initialize(Context context, String partnerName, String partnerVersion) {
                        }

                        // Returns the HTML unchanged so ad markup still renders without the
                        // measurement script.
                        @Override // com.callara.displaysdk.coresdkdisplay.components.openmeasurement.SCSOpenMeasurementManager
                        public String injectJavascriptTag(String html) {
                            return html;
                        }

                        @Override // com.callara.displaysdk.coresdkdisplay.components.openmeasurement.SCSOpenMeasurementManager
                        public void updateLastActivity() {
                        }

                        @Override // com.callara.displaysdk.coresdkdisplay.components.openmeasurement.SCSOpenMeasurementManager
                        public AdViewSession startSession(View view, List<SCSVastAdVerification> verifications, boolean isVideo, boolean isNative, SCSOpenMeasurementRemoteLogger remoteLogger) {
                            return null;
                        }
                    };
                }
            }
            // Copied while still holding the lock, so the caller gets the instance that was stored
            // under the lock.
            instance = sharedInstance;
        }
        return instance;
    }

    public abstract AdViewSession getSession(View view);

    public abstract void initialize(Context context, String partnerName, String partnerVersion);

    public abstract String injectJavascriptTag(String html);

    public abstract AdViewSession startSession(View view, List<SCSVastAdVerification> verifications, boolean isVideo, boolean isNative, SCSOpenMeasurementRemoteLogger remoteLogger);

    public abstract void updateLastActivity();
}
