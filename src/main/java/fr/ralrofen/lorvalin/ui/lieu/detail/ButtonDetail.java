/*
 * FrameLayout that inflates tab_layout_detail into itself from every constructor, so it works both
 * when built in code and when inflated from XML.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import fr.ralrofen.lorvalin.R;

public class ButtonDetail extends FrameLayout {

    public ButtonDetail(Context context) {
        super(context);

        loadView();
    }

    public ButtonDetail(Context context, AttributeSet attrs) {
        super(context, attrs);

        loadView();
    }

    public ButtonDetail(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        loadView();
    }

    /**
     * attachToRoot is true, so each call adds the layout's views as children again.
     */
    public void loadView() {
        FrameLayout layoutItem = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.tab_layout_detail, this, true);

        requestLayout();
    }


}
