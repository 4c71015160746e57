// Stand-in of the ad SDK's core class (Equativ core SDK, vendored under com.callara.displaysdk), which can't be had here:
// only the members the SDK's present files call.
package com.callara.displaysdk.coresdkdisplay.util.identity;

import android.content.Context;

/** The user's advertising identity: here the publisher's user id only. */
public class SCSIdentity implements SCSIdentityInterface {

    private final String publisherUserIdentifier;

    public SCSIdentity(Context context, String publisherUserIdentifier) {
        this.publisherUserIdentifier = publisherUserIdentifier;
    }
}
