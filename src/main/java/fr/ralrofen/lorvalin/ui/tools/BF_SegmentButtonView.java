/*
 * A tappable segment view that inflates its own layout. When it is clicked, it deselects every
 * segment registered with it through addSegment, selects itself and reports the selected tag to
 * its delegate. Segments know one another only through these lists, so a segment can clear its
 * siblings only if they were added to it.
 */
package fr.ralrofen.lorvalin.ui.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.ralrofen.lorvalin.R;

import java.util.ArrayList;
import java.util.List;

public class BF_SegmentButtonView extends LinearLayout {

    private List<BF_SegmentButtonView> mBtns = null;

    private SelectionDelegate mDelegate;

    private LinearLayout layoutItem;


    // ***** Construction
    public BF_SegmentButtonView(Context context) {
        super(context);
        loadView();
    }

    public BF_SegmentButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadView();
    }

    // ***** Selection
    private void select() {

        for (BF_SegmentButtonView btn : mBtns) {
            btn.setSelected(false);
            btn.requestLayout();
        }

        setSelected(true);
        requestLayout();


        if(mDelegate!=null) {
            mDelegate.changeSelection(getSelected());
        }
    }

    /**
     * Replaces any earlier delegate, and sets the title on this view's own layout rather than on
     * cell.
     */
    public void addSegment(String title, SelectionDelegate delegate, BF_SegmentButtonView cell) {
        mBtns.add(cell);
        mDelegate = delegate;
        TextView txtTitre;
        txtTitre = layoutItem.findViewById(R.id.segmentButton_title);
        txtTitre.setText(title);
    }

    /**
     * Returns this view's tag if it is selected, else the tag of the first selected registered
     * segment, else the Integer 0.
     */
    public Object getSelected() {

        if(isSelected()) {
            return getTag();
        }

        for (BF_SegmentButtonView btn: mBtns) {

            if(btn.isSelected()) {
                return btn.getTag();
            }
        }

        return 0;
    }

    // ***** Helpers

    public void loadView() {
        LayoutInflater li = LayoutInflater.from(getContext());
        layoutItem = (LinearLayout) li.inflate(R.layout.segment_button, BF_SegmentButtonView.this, true);
        requestLayout();
        // Created here so that select and getSelected work even before any segment is added.
        mBtns = new ArrayList<>();

        setOnClickListener(v -> onSegmentClick(this, v));
    }

    public static void onSegmentClick(BF_SegmentButtonView segmentButtonView, View view) {
        segmentButtonView.select();
    }
}
