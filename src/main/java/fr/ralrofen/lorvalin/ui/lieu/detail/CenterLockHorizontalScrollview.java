/*
 * Horizontal strip of gallery pages that moves one full screen width per swipe rather than
 * scrolling freely. setAdapter must run before touches arrive: it provides the fragment used to
 * read the screen width and the ListView told not to intercept touches, and it fills the single
 * child container. Single-finger gestures are intercepted and turned into page swipes, while a
 * second finger lets events pass to the children.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ListView;

import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;

public class CenterLockHorizontalScrollview extends HorizontalScrollView {

    Context context;
    GalleryAdapter mAdapter;
    P4NFragment p4NFragment;
    /**
     * True while a second pointer is down; onInterceptTouchEvent reads it.
     */
    boolean multiTouch;
    ListView listView;
    /**
     * Start of the current gesture, compared with the up position to pick the swipe direction.
     */
    float downXValue;
    float downYValue;


    public CenterLockHorizontalScrollview(Context context) {
        super(context);
        this.context = context;
        this.multiTouch = false;
    }

    public CenterLockHorizontalScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.multiTouch = false;
    }

    public CenterLockHorizontalScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.multiTouch = false;
    }

    public CenterLockHorizontalScrollview(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        this.multiTouch = false;
    }

    /**
     * Replaces the contents of the first child with a fresh view for each adapter item, passing no
     * convertView. Does nothing without a child container or an adapter.
     */
    private void fillViewWithAdapter(GalleryAdapter adapter) {

        if (getChildCount() == 0 || adapter == null) return;

        ViewGroup parent = (ViewGroup) getChildAt(0);
        parent.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            parent.addView(adapter.getView(i, null, parent));
        }

    }

    private void scrollMinusWidth() {
        if (!canScrollHorizontally(-1)) return;
        Display display = this.p4NFragment.getMCActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        float width = metrics.widthPixels;
        this.getInstance().smoothScrollTo(this.getInstance().getScrollX() - (int) width, this.getInstance().getScrollY() - (int) width);

    }

    public CenterLockHorizontalScrollview getInstance() {
        return this;
    }

    /**
     * Returning true takes single-finger events away from the children. ACTION_POINTER_1_DOWN
     * flips the flag so two-finger gestures reach them until the second pointer lifts.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_POINTER_1_DOWN:
                multiTouch = true;
                break;
            case MotionEvent.ACTION_POINTER_1_UP:
                multiTouch = false;
                break;
        }

        return !multiTouch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps the enclosing list from taking over a gesture that started here.
                listView.requestDisallowInterceptTouchEvent(true);
                downXValue = ev.getX();
                downYValue = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float currentX = ev.getX();
                float currentY = ev.getY();

                // A swipe counts only when horizontal travel beats vertical travel. Down at (300,
                // 50) and up at (100, 70) gives 200 across against 20 down, and since x shrank it
                // calls scrollToWidth. The case then falls through to return true.
                if (Math.abs(downXValue - currentX) > Math.abs(downYValue - currentY)) {
                    if (downXValue < currentX) {
                        scrollMinusWidth();
                    }
                    if (downXValue > currentX) {
                        scrollToWidth();
                    }
                }
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                return true;
            default:
        }
        return false;
    }

    /**
     * Moves forward one screen width, unless already at the right end. For example, on a
     * 1080-pixel-wide display it goes from scrollX 1080 to 2160.
     */
    public void scrollToWidth() {
        if (!canScrollHorizontally(1)) return;
        Display display = this.p4NFragment.getMCActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        float width = metrics.widthPixels;

        this.getInstance().smoothScrollTo(this.getInstance().getScrollX() + (int) width, this.getInstance().getScrollY() + (int) width);
    }

    public void setAdapter(GalleryAdapter adapter, P4NFragment frag, ListView listV) {
        this.mAdapter = adapter;
        this.p4NFragment = frag;
        this.listView = listV;
        fillViewWithAdapter(adapter);
    }


}
