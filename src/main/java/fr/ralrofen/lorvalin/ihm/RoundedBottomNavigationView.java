/*
 * A BottomNavigationView subclass. Its three constructors each run init, which does nothing, and
 * onDraw and onLayout pass straight to the superclass. As a result, it lays out and draws exactly
 * as a plain BottomNavigationView does.
 */
package fr.ralrofen.lorvalin.ihm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class RoundedBottomNavigationView extends BottomNavigationView {

    public int mNavigationBarWidth;
    public int mNavigationBarHeight;
    /**
     * Fixed at 85, with no unit stated in this class. Each Point below starts at (0, 0) and is
     * public, so any code holding the view can change it.
     */
    public final int CURVE_CIRCLE_RADIUS = 85;
    public Point mFirstCurveStartPoint = new Point();
    public Point mFirstCurveEndPoint = new Point();
    public Point mFirstCurveControlPoint2 = new Point();
    public Point mFirstCurveControlPoint1 = new Point();
    public Point mSecondCurveStartPoint = new Point();
    public Point mSecondCurveEndPoint = new Point();
    public Point mSecondCurveControlPoint1 = new Point();
    public Point mSecondCurveControlPoint2 = new Point();
    private Paint mPaint;
    private Path mPath;

    /**
     * Each constructor passes its arguments to the matching superclass constructor before calling
     * init, so the menu, attributes and default style are handled by BottomNavigationView.
     */
    public RoundedBottomNavigationView(Context context) {
        super(context);
        init();
    }

    public RoundedBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundedBottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
