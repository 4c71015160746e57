// Stand-in of FillProgressLayout (com.devzone:fillprogresslayout), which is not served here: a plain layout that
// keeps the progress the app gives it (0 to 100); it draws no fill.
package com.devzone.fillprogresslayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FillProgressLayout extends LinearLayout {

    private int progress;

    public FillProgressLayout(Context context) {
        super(context);
    }

    public FillProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress, boolean animated) {
        this.progress = Math.max(0, Math.min(100, progress));
    }
}
