// Stand-in of the ad SDK's core class (Equativ core SDK, vendored under com.callara.displaysdk), which can't be had here:
// only the members the SDK's present files call.
package com.callara.displaysdk.coresdkdisplay.util.location;

/** Gives the SDK a location to target ads with. */
public interface SCSLocationManagerDataSource {
}
