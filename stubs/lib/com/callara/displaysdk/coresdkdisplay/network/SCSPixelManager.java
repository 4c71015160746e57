// Stand-in of the ad SDK's core class (Equativ core SDK, vendored under com.callara.displaysdk), which can't be had here:
// only the members the SDK's present files call.
// The ad server's tracking pixels can't be reached here: the calls are kept in memory and not sent.
package com.callara.displaysdk.coresdkdisplay.network;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SCSPixelManager implements SCSPixelManagerInterface {

    private static SCSPixelManager sharedInstance;

    private final List<String> calledPixels = new ArrayList<>();

    public static synchronized SCSPixelManager getSharedInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new SCSPixelManager();
        }
        return sharedInstance;
    }

    @Override
    public synchronized void callPixel(String url, boolean retryOnFailure) {
        calledPixels.add(url);
    }

    public synchronized List<String> getCalledPixels() {
        return new ArrayList<>(calledPixels);
    }
}
