// Stand-in of the ad SDK's core class (Equativ core SDK, vendored under com.callara.displaysdk), which can't be had here:
// only the members the SDK's present files call.
// The Open Measurement SDK it drives is not served here: no viewability session is opened.
package com.callara.displaysdk.coresdkdisplay.components.openmeasurement;

import android.content.Context;
import android.view.View;

import com.callara.displaysdk.coresdkdisplay.components.remotelogger.SCSOpenMeasurementRemoteLogger;
import com.callara.displaysdk.coresdkdisplay.vast.SCSVastAdVerification;

import java.util.List;

public class SCSOpenMeasurementManagerImpl extends SCSOpenMeasurementManager {

    @Override
    public AdViewSession getSession(View view) {
        return null;
    }

    @Override
    public void initialize(Context context, String partnerName, String partnerVersion) {
    }

    @Override
    public String injectJavascriptTag(String html) {
        return html;
    }

    @Override
    public AdViewSession startSession(View view, List<SCSVastAdVerification> verifications, boolean isVideo, boolean isNative, SCSOpenMeasurementRemoteLogger remoteLogger) {
        return null;
    }

    @Override
    public void updateLastActivity() {
    }
}
