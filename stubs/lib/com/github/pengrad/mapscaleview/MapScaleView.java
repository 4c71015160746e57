// Stand-in of MapScaleView (com.github.pengrad:mapscaleview), which is not served here: a plain view that keeps
// the scale settings the app gives it (units, zoom and latitude, colour, stroke, text size); it draws nothing.
package com.github.pengrad.mapscaleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapScaleView extends View {

    private boolean metersOnly;
    private boolean milesOnly;
    private float zoom;
    private double latitude;
    private int color;
    private float strokeWidth;
    private float textSize;
    private boolean outlineEnabled = true;

    public MapScaleView(Context context) {
        super(context);
    }

    public MapScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void metersOnly() {
        metersOnly = true;
        milesOnly = false;
    }

    public void milesOnly() {
        milesOnly = true;
        metersOnly = false;
    }

    public void update(float zoom, double latitude) {
        this.zoom = zoom;
        this.latitude = latitude;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setOutlineEnabled(boolean enabled) {
        this.outlineEnabled = enabled;
    }
}
