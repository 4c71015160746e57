// Stand-in for woxthebox draglistview's DragListView (not served): a list that shows its DragItemAdapter in a
// RecyclerView; the drag settings are kept, no dragging here.
package com.woxthebox.draglistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public class DragListView extends FrameLayout {

    private final RecyclerView recyclerView;
    private boolean canDragHorizontally = true;

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        recyclerView.setLayoutManager(layout);
    }

    public void setAdapter(DragItemAdapter adapter, boolean hasFixedItemSize) {
        recyclerView.setHasFixedSize(hasFixedItemSize);
        recyclerView.setAdapter(adapter);
    }

    public DragItemAdapter getAdapter() {
        return (DragItemAdapter) recyclerView.getAdapter();
    }

    public void setCanDragHorizontally(boolean canDragHorizontally) {
        this.canDragHorizontally = canDragHorizontally;
    }

    /** A custom view to show under the finger while dragging (null: the default one). */
    public void setCustomDragItem(Object dragItem) {
    }
}
