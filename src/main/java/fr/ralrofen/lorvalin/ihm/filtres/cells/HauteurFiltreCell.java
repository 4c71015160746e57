/*
 * Builds a spinner of maximum vehicle heights for the filter screen and keeps it in sync with the
 * shared query held by InfosCompManager. The values are 0.0, then 1.8 to 4.0 in steps of 0.1, and
 * each one is formatted by DistanceConverter, which is also given the no-height-limit string
 * resource. Picking an item writes its value into the query with setHauteurLimit and restyles the
 * spinner. Position 0 is shown as the unset state. When the view is built, the spinner is moved to
 * the position that matches the limit already stored in the query.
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

import com.lorvalin.p4nsharedlayers.domain.managers.DistanceConverter;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.InfosCompManager;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.ui.menu.cell.ParametreCell;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;

import java.util.ArrayList;
import java.util.List;

public class HauteurFiltreCell extends ParametreCell
{
    private boolean reset = true;

    private View layoutH;
    private Spinner hauteurSp;
    private double hauteur;
    /**
     * Holds the raw metre values. A spinner position indexes this list and the hauteurs labels in
     * the same way, so both lists must stay in the same order.
     */
    private List<Double> hauteurList;
    private List<String> hauteurs;


    /**
     * This is the factory for the cell. It only stores the reset flag on the new instance.
     */
    public static HauteurFiltreCell newInstance(boolean reset)
    {
        HauteurFiltreCell instance = new HauteurFiltreCell();
        instance.reset = reset;

        return instance;
    }

    @Override
    protected int getLayout()
    {
        return R.layout.cell_filtre_hauteur;
    }

    @Override
    public View loadView(P4NFragment fragmentActivity, LayoutInflater inflater, ViewGroup container)
    {
        // The view is inflated with attachToRoot set to false, so it is the caller that adds the
        // returned view to its container.
        layoutH = inflater.inflate(getLayout(), container, false);
        // mContext must be assigned before initView runs, because initView reads resources,
        // strings and the activity through it.
        mContext = fragmentActivity;

        initView();

        return layoutH;
    }

    @Override
    protected void initView()
    {
        hauteurSp = (Spinner)layoutH.findViewById(R.id.sp_hauteur);

        mContext.setTextViewTypeface(layoutH, R.id.hauteur_title, lorvalinApp.getBlack(mContext.getContext()));

        // The order of the values is the order of the spinner items. Index 0 (0.0) is the "no
        // limit" entry that the rest of the code checks by position.
        hauteurList = new ArrayList<>();

        hauteurList.add(0.0);
        hauteurList.add(1.8);
        hauteurList.add(1.9);
        hauteurList.add(2.0);
        hauteurList.add(2.1);
        hauteurList.add(2.2);
        hauteurList.add(2.3);
        hauteurList.add(2.4);
        hauteurList.add(2.5);
        hauteurList.add(2.6);
        hauteurList.add(2.7);
        hauteurList.add(2.8);
        hauteurList.add(2.9);
        hauteurList.add(3.0);
        hauteurList.add(3.1);
        hauteurList.add(3.2);
        hauteurList.add(3.3);
        hauteurList.add(3.4);
        hauteurList.add(3.5);
        hauteurList.add(3.6);
        hauteurList.add(3.7);
        hauteurList.add(3.8);
        hauteurList.add(3.9);
        hauteurList.add(4.0);

        hauteurs = new ArrayList<>();

        // One label is built per value in the same order as hauteurList, which keeps the labels
        // aligned with the values by index.
        for (Double value : hauteurList) {
            String string = mContext.getString(R.string.pas_hauteur_limite);
            String hauteur = DistanceConverter.Companion.getInstance().textFromMHeight(value, string);
            hauteurs.add(hauteur);
        }

        ArrayAdapter hauteurAdd = new ArrayAdapter(mContext.getContext(), R.layout.spinner_item_hauteur, hauteurs);
        hauteurSp.setAdapter(hauteurAdd);

        hauteurSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any position other than 0 is a real limit, so the selected text is shown large,
                // green and centred. Position 0 falls back to the smaller grey, left-aligned
                // placeholder look. parent.getChildAt(0) is the view that shows the current
                // selection.
                if(position != 0){
                    P4NFragment.setImageBackgroundDrawable(mContext.getMCActivity(), hauteurSp, R.drawable.shape_radius_grey_border);
                    ((TextView)parent.getChildAt(0)).setTextColor(mContext.getResources().getColor(R.color.green));
                    ((TextView)parent.getChildAt(0)).setTextSize(24);
                    ((TextView)parent.getChildAt(0)).setTypeface(Typeface.createFromAsset(parent.getContext().getAssets(), "fonts/CircularStd-Black.otf"));
                    ((TextView)parent.getChildAt(0)).setGravity(Gravity.CENTER);
                }else{
                    P4NFragment.setImageBackgroundDrawable(mContext.getMCActivity(), hauteurSp, R.drawable.text_area_grey_radius);
                    ((TextView)parent.getChildAt(0)).setTextColor(mContext.getResources().getColor(R.color.grey_base));
                    ((TextView)parent.getChildAt(0)).setTextSize(16);
                    ((TextView)parent.getChildAt(0)).setGravity(Gravity.LEFT);
                }

                // The value is looked up by position, so position 3 stores 2.0 in the query.
                // Position 0 stores 0.0, which the check further down treats as having no limit.
                hauteur = hauteurList.get(position);
                InfosCompManager.getQuery().setHauteurLimit(hauteur);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // This restores the spinner from a stored positive limit. The loop counts positions until
        // a value equals the stored limit exactly. A limit that is not in the list, such as 2.05,
        // matches nothing, and the selection is left as it is.
        if(InfosCompManager.getQuery().getHauteurLimit() > 0){
            P4NFragment.setImageBackgroundDrawable(mContext.getMCActivity(), hauteurSp, R.drawable.shape_radius_grey_border);
            int i = 0;
            for(Double value : hauteurList){
                if(value == InfosCompManager.getQuery().getHauteurLimit()){
                    hauteurSp.setSelection(i);
                    // Returning here ends initView as soon as the match has been selected.
                    return;
                }else{
                    i++;
                }
            }
        }else{
            // With no positive limit stored, the spinner shows the first entry, the no-limit one.
            hauteurSp.setSelection(0);
        }
    }

    /**
     * Moves the spinner back to position 0. If the position changes, the listener then writes 0.0
     * into the query.
     */
    public void resetSpinner(){
        hauteurSp.setSelection(0);
    }
}
