// Stand-in of the ad SDK's core class (Equativ core SDK, vendored under com.callara.displaysdk), which can't be had here:
// only the members the SDK's present files call.
package com.callara.displaysdk.coresdkdisplay.components.remotelogger.node;

import org.json.JSONObject;

/** A named part of a remote log. */
public abstract class SCSLogNode {

    public abstract String getName();

    public abstract JSONObject getJSONObject();
}
