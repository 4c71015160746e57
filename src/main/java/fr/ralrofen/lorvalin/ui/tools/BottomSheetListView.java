/*
 * A ListView meant to sit inside a scrolling parent. While canScrollVertically reports true, each
 * dispatched touch asks the parent not to intercept, so the list keeps the gesture.
 */
package fr.ralrofen.lorvalin.ui.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

public class BottomSheetListView extends ListView {

    boolean internet = true;

    public BottomSheetListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This is checked on every dispatched event, before the list itself handles it.
        if (canScrollVertically(this)) {
            // requestDisallowInterceptTouchEvent cause the ScrollView parent not to intercept the touch event
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false means the list never intercepts touches headed for its item views.
        return false;
    }

    public boolean canScrollVertically(AbsListView listView) {
        boolean canScroll = false;

        if (listView != null && listView.getChildCount() > 0) {
            // True only when the adapter's first row is shown and its top sits exactly at the
            // list's top edge.
            boolean firstItemVisible = listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() == 0;
            boolean lastItemVisible = firstItemVisible;


            if (!firstItemVisible) {
                firstItemVisible = listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() == 0;
            }

            if (!lastItemVisible) {
                // Compares this list's last visible adapter position with the child count of
                // listView. For example, first visible 3, 5 children and last visible 7 gives
                // false, so canScroll becomes true.
                lastItemVisible = getLastVisiblePosition() == listView.getChildCount();
            }

            // When the first item is at the top, lastItemVisible already equals true, so the
            // result is false. A null list or one with no children also returns false.
            canScroll = !(firstItemVisible && lastItemVisible);
        }

        return canScroll;
    }
}
