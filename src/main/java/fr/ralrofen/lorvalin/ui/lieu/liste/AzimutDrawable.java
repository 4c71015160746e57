/*
 * Draws a compass marker: a disc filled with the yellow colour resource, outlined with the blue
 * one, under an arrow in the red one, all turned by a fixed azimuth in degrees about the centre of
 * the bounds. The constructor resolves the colours and an integer density factor from the
 * activity's display, and draw scales every offset by that factor. No method changes the azimuth
 * later, so a new bearing needs a new instance.
 */
package fr.ralrofen.lorvalin.ui.lieu.liste;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;

import fr.ralrofen.lorvalin.R;

public class AzimutDrawable extends Drawable {
    private float mAzimut;
    private Path trianglePath;
    /**
     * densityDpi / 160 with integer division: 480 dpi gives 3, 240 dpi gives 1, and anything under
     * 160 gives 0, which sets every scaled offset and stroke width to zero.
     */
    private int dpi;
    private Paint northPaint,mRond, mRondCercle;

    public AzimutDrawable(Activity context, float azimut)
    {
        mAzimut=azimut;

        northPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // getColor with a Theme exists from API 23 (M) on. Older devices use the single-argument
        // form. The same split repeats for each paint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            northPaint.setColor(context.getResources().getColor(R.color.red, context.getTheme()));
        }
        else {
            northPaint.setColor(context.getResources().getColor(R.color.red));
        }
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        dpi = metrics.densityDpi / 160;
        mRond = new Paint();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mRond.setColor(context.getResources().getColor(R.color.blue, context.getTheme()));
        }
        else {
            mRond.setColor(context.getResources().getColor(R.color.blue));
        }
        mRond.setAntiAlias(true);
        mRond.setStyle(Paint.Style.STROKE);
        mRond.setStrokeWidth(1 * dpi);
        mRond.setTextAlign(Paint.Align.CENTER);
        mRondCercle = new Paint();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mRondCercle.setColor(context.getResources().getColor(R.color.yellow, context.getTheme()));
        }
        else {
            mRondCercle.setColor(context.getResources().getColor(R.color.yellow));
        }
        mRondCercle.setAntiAlias(true);
        mRondCercle.setStyle(Paint.Style.FILL);
        mRondCercle.setStrokeWidth(1 * dpi);
        mRondCercle.setTextAlign(Paint.Align.CENTER);

        trianglePath = new Path();
    }

    @Override
    public void draw(Canvas canvas) {

        // The centre is half the bounds' width and height, measured from the canvas origin, and
        // the radius follows the height only. Example with h = 48 and dpi = 3: tip at y 7.5, base
        // corners at y 36 and x ± 15, notch at y 31.5, radius 16.5.
        int h = getBounds().height();
        int bCenterX = getBounds().width() / 2;
        int bCenterY = getBounds().height() / 2;

        // Restoring after the rotation keeps the turn from affecting anything drawn later on the
        // same canvas.
        canvas.save();
        canvas.rotate(mAzimut, bCenterX, bCenterY);
        trianglePath.reset();
        trianglePath.moveTo(bCenterX, 2.5f * dpi);

        trianglePath.lineTo(bCenterX - (5 * dpi), h - (4 * dpi));
        trianglePath.lineTo(bCenterX,h-(5.5f*dpi));
        trianglePath.lineTo(bCenterX +(5 * dpi), h - (4 * dpi));
        canvas.drawCircle(bCenterX, bCenterY, (h/2)-(2.5f*dpi),mRondCercle);
        canvas.drawCircle(bCenterX, bCenterY, (h/2)-(2.5f*dpi),mRond);

        canvas.drawPath(trianglePath, northPaint);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return 0;
    }

}
