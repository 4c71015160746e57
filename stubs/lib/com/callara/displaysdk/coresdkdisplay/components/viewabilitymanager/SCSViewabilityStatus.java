// Stand-in of the ad SDK's core class (Equativ core SDK, vendored under com.callara.displaysdk), which can't be had here:
// only the members the SDK's present files call.
package com.callara.displaysdk.coresdkdisplay.components.viewabilitymanager;

/** Whether an ad view is viewable, and the visible share of its area. */
public class SCSViewabilityStatus {

    private final boolean viewable;
    private final double percentage;

    public SCSViewabilityStatus(boolean viewable, double percentage) {
        this.viewable = viewable;
        this.percentage = percentage;
    }

    public boolean isViewable() {
        return viewable;
    }

    public double getPercentage() {
        return percentage;
    }
}
