/*
 * Empty package-private type for a non-linear VAST creative, with no fields or behavior.
 */
package com.callara.displaysdk.coresdkdisplay.vast;

class SCSVastNonLinearCreative {

    public SCSVastNonLinearCreative() {

    }
}
