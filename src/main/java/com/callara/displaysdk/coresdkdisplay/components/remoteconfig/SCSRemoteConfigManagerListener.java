package com.callara.displaysdk.coresdkdisplay.components.remoteconfig;

import java.util.Map;

/**
 * The listener used by SCSRemoteConfigManager to forward all status about the remote configuration fetching.
 */
public interface SCSRemoteConfigManagerListener {

    /**
     * SDK failed to fetch the remote configuration.
     * The remote configuration can be retrieved during the SDK lifecycle and will be used on the next application start.
     *
     * @param exception The exception the error occurred
     */
    void onConfigurationFetchFailed(Exception exception);

    /**
     * SDK succeeded fetching the remote configuration. This remote configuration will be used on the next application start.
     *
     * @param remoteConfig The fetched configuration
     */
    void onConfigurationFetched(SCSRemoteConfig remoteConfig);

    /**
     * SDK succeeded to fetch properties of the remote configuration. This remote configuration has been used on the start.
     *
     * @param activeProperties Active properties of the currently used remote configuration
     * @param fetchedProperties Fetched properties that will be used after an application restart
     * @deprecated This method has been deprecated in favor of {@link #onConfigurationFetched(SCSRemoteConfig)}
     */
    @SuppressWarnings("DeprecatedIsStillUsed")
    @Deprecated
    default void onConfigurationFetched(Map<String, Object> activeProperties, Map<String, Object> fetchedProperties) {

    }

}
