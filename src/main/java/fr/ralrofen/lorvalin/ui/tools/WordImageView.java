package fr.ralrofen.lorvalin.ui.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * An image button that writes its word (its content description) under its image: the buttons whose stand-in image is
 * a plain shape (the languages, the social links) say by it what they do. The word goes and comes with the button.
 */
public class WordImageView extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // 11 sp, scaled by the screen density and the user's font size.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        if (getContentDescription() != null) {
            // room for the word under the image, and beside it when the word is wider
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
                    getPaddingBottom() + (int) Math.ceil(paint.descent() - paint.ascent()));
            // The view is at least as wide as the word, so a long word is not cut.
            setMinimumWidth((int) Math.ceil(paint.measureText(getContentDescription().toString())));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getContentDescription() != null) {
            // Centred by the CENTER alignment. The baseline sits one descent above the bottom
            // edge, so letters that go below the line stay inside the view.
            canvas.drawText(getContentDescription().toString(), getWidth() / 2f, getHeight() - paint.descent(), paint);
        }
    }
}
