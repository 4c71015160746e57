// Stand-in for Google Mobile Ads' AdView (play-services-ads, not served): a banner view; no ad server is reached,
// so a request loads no ad and the view stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing here. Google's AdView throws unless the ad size and ad unit id are set first.
     */
    public void loadAd(AdRequest request) {
    }
}
