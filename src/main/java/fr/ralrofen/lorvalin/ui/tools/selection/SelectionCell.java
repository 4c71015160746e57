package fr.ralrofen.lorvalin.ui.tools.selection;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** A row of a selection list: a click selects it, or unselects it when it was selected. */
public class SelectionCell extends FrameLayout {

    public SelectionCell(Context context) {
        super(context);
    }

    public SelectionCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void dispatchClick(SelectionCell cell, View view) {
        cell.setSelected(!cell.isSelected());
    }
}
