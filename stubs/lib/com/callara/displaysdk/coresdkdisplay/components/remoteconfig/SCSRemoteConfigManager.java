// Stand-in of the ad SDK's core class (Equativ core SDK, vendored under com.callara.displaysdk), which can't be had here:
// only the members the SDK's present files call.
// The remote config server can't be had here: each fetch answers the default configuration given to the manager.
package com.callara.displaysdk.coresdkdisplay.components.remoteconfig;

import android.content.Context;

import java.util.Map;

public class SCSRemoteConfigManager implements SCSRemoteConfigManagerInterface {

    private final SCSRemoteConfigManagerListener listener;
    private final Map<String, Object> defaultConfig;

    public SCSRemoteConfigManager(Context context, SCSRemoteConfigManagerListener listener, String configUrl,
                                  String baseUrl, int sdkVersionId, Map<String, ?> defaultConfig) {
        this.listener = listener;
        //noinspection unchecked
        this.defaultConfig = (Map<String, Object>) defaultConfig;
    }

    @Override
    public void fetchRemoteConfiguration(int siteId, boolean forced) {
        Map<?, ?> smart = defaultConfig != null ? (Map<?, ?>) defaultConfig.get("smart") : null;
        Object networkId = smart != null ? smart.get("networkId") : null;
        Object adCallBaseUrl = smart != null ? smart.get("adCallBaseUrl") : null;
        SCSRemoteConfig.SmartConfig smartConfig = new SCSRemoteConfig.SmartConfig(
                networkId instanceof Number ? ((Number) networkId).longValue() : 0L,
                adCallBaseUrl != null ? adCallBaseUrl.toString() : null, 0, null);
        listener.onConfigurationFetched(new SCSRemoteConfig(smartConfig, null, null));
    }
}
