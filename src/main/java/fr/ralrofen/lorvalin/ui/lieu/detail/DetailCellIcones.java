/*
 * Row showing a title and a strip of small icons, one per code, for an info type. The constructors
 * inflate detail_view_cell_icones and cache its title and icon container. init fills them through
 * InfosCompManager and hides the row when the list is empty. setEditable either wires click
 * handling for the row and its icons or swaps in empty listeners. The three-argument form reads
 * mValues, so init must run before it.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.InfosCompManager;

import java.util.List;

public class DetailCellIcones extends LinearLayout {

    private Activity mActivity;
    /**
     * Set by init; setEditable reads it to choose the placeholder text.
     */
    private List<String> mValues;
    private int mType;

    private TextView title;

    private LinearLayout images;

    public DetailCellIcones(Context context, AttributeSet attrs) {
        super(context, attrs);

        loadView();
    }

    public DetailCellIcones(Context context) {
        super(context);
        loadView();
    }

    private void loadView() {
        LinearLayout layoutItem = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.detail_view_cell_icones, this, true);

        requestLayout();

        title = (TextView) layoutItem.findViewById(R.id.detail_view_cell_icone_title);
        images = (LinearLayout) layoutItem.findViewById(R.id.detail_view_cell_icone_logo);
    }

    public void init(Activity activity, List<String> values, int type) {
        mValues = values;
        mType = type;
        mActivity = activity;

        title.setText(InfosCompManager.getTypeName(getContext(), mType));

        // Clearing first lets init be called again on the same row without stacking old icons.
        images.removeAllViews();
        images.removeAllViewsInLayout();

        if (mValues.isEmpty()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);

            for (String s : mValues) {
                ImageView image = new ImageView(getContext());

                // The name is drawable/, the type's drawable prefix, an underscore and the code in
                // lower case; prefix x with code AB gives drawable/x_ab.
                String uri = "drawable/" + InfosCompManager.getTypeDrawable(getContext(), mType) + "_" + s.toLowerCase();

                DisplayMetrics metrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // Density scale against the 160 dpi baseline: at 480 dpi it is 3.0, so the 30-unit
                // icon is 90 pixels and the 5-unit margin 15.
                float dpi = (float) (metrics.densityDpi / 160f);

                // Looked up inside the loop, so the scale and resource are recomputed for every
                // code.
                int imageResource = getResources().getIdentifier(uri, null, getContext().getPackageName());

                // getIdentifier returns 0 when no drawable matches, so a code without an icon adds
                // no view at all.
                if (imageResource > 0) {
                    Drawable d = getResources().getDrawable(imageResource);

                    image.setImageDrawable(d);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)(30 * dpi), (int)(30 * dpi));

                    image.setLayoutParams(layoutParams);
                    images.addView(image);

                    LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) image.getLayoutParams(); // No need to apply the LayoutParams to the view

                    layout.leftMargin = (int)(5 * dpi);
                }
            }

        }
    }

    /**
     * Editable only forces the row visible, even if init hid it for an empty list. Not editable
     * installs a no-op listener, which makes the row clickable so taps stop here.
     */
    public void setEditable(boolean editable) {
        if (editable) {
            setVisibility(VISIBLE);
        } else {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {}
            });
        }
    }

    /**
     * In edit mode the same listener goes on both the icon strip and the row, and an empty list
     * shows the textResId prompt in place of icons, giving a visible, tappable row. Otherwise both
     * listeners become no-ops.
     */
    public void setEditable(boolean editable, OnClickListener listener, int textResId) {

        if (editable) {
            setVisibility(VISIBLE);

            images.setOnClickListener(listener);

            setOnClickListener(listener);

            if (mValues.isEmpty()) {
                ((TextView)findViewById(R.id.detail_view_cell_icone_text)).setText(getResources().getString(textResId));
            } else {
                ((TextView)findViewById(R.id.detail_view_cell_icone_text)).setText("");
            }
        } else {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {}
            });

            images.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {}
            });

        }
    }

}
