/*
 * Provides the filter row where the user picks a maximum vehicle height from a spinner. The
 * options run from 0 up to 4.0 metres, with 0 acting as "no limit". loadView inflates the layout
 * and stores the hosting fragment, then calls initView, which depends on both being set. initView
 * fills the spinner, restores the saved limit from FiltersManager and wires a listener. That
 * listener restyles the spinner and writes each selection back through
 * FiltersManager.setHeightLimit.
 */
package fr.ralrofen.lorvalin.ihm.filtres.cells;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.lorvalin.p4nsharedlayers.domain.managers.DistanceConverter;
import com.lorvalin.p4nsharedlayers.domain.managers.FiltersManager;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.ui.menu.cell.BaseMenuCell;

import base.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HeightFilterCell extends BaseMenuCell {
    /**
     * Each index here matches the same index in heightLabels and the same spinner position, so
     * position 3 maps to 2.0.
     */
    private List<Double> heightList;
    private List<String> heightLabels;
    private double height;
    private View heightLayout;
    private Spinner heightSpinner;

    /**
     * Builds the cell with the default constructor; the view exists only after loadView is called.
     */
    public static HeightFilterCell newInstance() {
        HeightFilterCell fragment = new HeightFilterCell();
        return fragment;
    }

    @Override
    public void initView() {
        heightSpinner = (Spinner) heightLayout.findViewById(R.id.spinner_height);
        mContext.setTextViewTypeface(heightLayout, R.id.tv_filtre_height_title, lorvalinApp.getBlack(mContext.getContext()));

        heightList = new ArrayList<>();
        heightList.add(0.);
        heightList.add(1.8);
        heightList.add(1.9);
        heightList.add(2.);
        heightList.add(2.1);
        heightList.add(2.2);
        heightList.add(2.3);
        heightList.add(2.4);
        heightList.add(2.5);
        heightList.add(2.6);
        heightList.add(2.7);
        heightList.add(2.8);
        heightList.add(2.9);
        heightList.add(3.);
        heightList.add(3.1);
        heightList.add(3.2);
        heightList.add(3.3);
        heightList.add(3.4);
        heightList.add(3.5);
        heightList.add(3.6);
        heightList.add(3.7);
        heightList.add(3.8);
        heightList.add(3.9);
        heightList.add(4.);

        heightLabels = new ArrayList<>();
        // Each label is produced by DistanceConverter from the metre value and the metres suffix
        // string, so the displayed unit is whatever the converter chooses.
        for (Double height : heightList) {
            String unitsSuffix = mContext.getString(R.string.units_meters_suffix);
            String heightLabel = DistanceConverter.Companion.getInstance().textFromMHeight(height, unitsSuffix);
            heightLabels.add(heightLabel);
        }

        ArrayAdapter<String> adapterheight = new ArrayAdapter<String>(mContext.getContext(), R.layout.spinner_normal, heightLabels);
        heightSpinner.setAdapter(adapterheight);
        heightSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> spinner, View arg1, int position, long arg3) {
                // Any position other than 0 is an active limit and gets the highlighted look:
                // selected background, tinted 24sp centred text. Position 0 reverts to the input
                // look with 16sp left-aligned text. getChildAt(0) is the view that shows the
                // current selection.
                if (position != 0) {
                    BaseFragment.setImageBackgroundDrawable(mContext.getMCActivity(), heightSpinner, R.drawable.u32_selected_spin);
                    TextView selectedText = (TextView) spinner.getChildAt(0);
                    selectedText.setTextColor(mContext.getResources().getColor(R.color.color_R27G185B155));
                    TextView tv = ((TextView) spinner.getChildAt(0));
                    tv.setTextSize(24);
                    Typeface typeFaceNormal = ResourcesCompat.getFont(spinner.getContext(), R.font.metropolis_medium);
                    tv.setTypeface(typeFaceNormal);
                    tv.setGravity(Gravity.CENTER);
                } else {
                    BaseFragment.setImageBackgroundDrawable(mContext.getMCActivity(), heightSpinner, R.drawable.u32_input_text);
                    TextView selectedText = (TextView) spinner.getChildAt(0);
                    selectedText.setTextColor(mContext.getResources().getColor(R.color.color_R53G74B74));
                    TextView tv = ((TextView) spinner.getChildAt(0));
                    tv.setTextSize(16);
                    tv.setGravity(Gravity.LEFT);
                }
                // Position 0 stores 0.0; initView treats a limit of zero or less as no filter when
                // restoring.
                height = heightList.get(position);
                FiltersManager.Companion.setHeightLimit(height);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        FiltersManager.Companion companion = FiltersManager.Companion;
        Double heightFilter = companion.getHeightLimit();
        // A null limit or one of zero or less selects the first entry. The two calls to
        // getHeightLimit are made separately, so the second one unboxes.
        if (heightFilter == null || companion.getHeightLimit() <= 0) {
            heightSpinner.setSelection(0);
        } else {
            // The highlighted background is applied here directly as well as by the listener, so
            // the restored state looks selected right away.
            BaseFragment.setImageBackgroundDrawable(mContext.getMCActivity(), heightSpinner, R.drawable.u32_selected_spin);
            int i = 0;
            // Matching uses exact Double equality, so a saved limit that is not one of the listed
            // values, such as 2.15, matches nothing and setSelection is never called.
            for (Double heightTemp : heightList) {
                if (Objects.equals(heightTemp, FiltersManager.Companion.getHeightLimit())) {
                    heightSpinner.setSelection(i);
                    break;
                }
                i += 1;
            }

        }
    }

    @Override
    public int getLayout() {
        return R.layout.item_filtre_height;
    }

    @Override
    public View loadView(BaseFragment context, LayoutInflater inflater, ViewGroup container) {
        // Both heightLayout and mContext have to be assigned before initView runs, because it
        // reads both of them.
        heightLayout = inflater.inflate(getLayout(), container, false);
        mContext = context;
        initView();
        return heightLayout;
    }

}
