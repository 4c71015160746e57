// Stand-in of the ad SDK's core class (Equativ core SDK, vendored under com.callara.displaysdk), which can't be had here:
// only the members the SDK's present files call.
package com.callara.displaysdk.coresdkdisplay.util.location;

import com.callara.displaysdk.coresdkdisplay.util.identity.SCSIdentityInterface;

public class SCSLocationManagerImpl implements SCSLocationManager {

    private final SCSLocationManagerDataSource dataSource;
    private final SCSIdentityInterface identity;

    public SCSLocationManagerImpl(SCSLocationManagerDataSource dataSource, SCSIdentityInterface identity) {
        this.dataSource = dataSource;
        this.identity = identity;
    }
}
