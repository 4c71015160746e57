/*
 * Fills a ListView with one row per Reduction: name, description, logo, gift marker or discount
 * value, and a side button. When the list is empty it instead reports a single blank help row.
 * getCount sets the isList flag that getView uses to choose between the two row builders. Both
 * builders inflate the same cell_reduction layout and reuse convertView. A tap on a data row calls
 * openReduction on that Reduction with the owning fragment.
 */
package fr.ralrofen.lorvalin.ui.reduction;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.Reduction;
import fr.ralrofen.lorvalin.ui.p4n.p4n_Fragment;

import java.util.List;

public class ListReductionCellAdapter  extends BaseAdapter {

    private LayoutInflater mInflater;
    protected p4n_Fragment mContext;
    protected List<Reduction> mListP;
    /**
     * Written only by getCount; getView relies on ListView calling getCount before asking for
     * rows.
     */
    private boolean isList = false;

    public ListReductionCellAdapter(p4n_Fragment context,List<Reduction> list) {
        mContext = context;
        mListP = list;
        mInflater = LayoutInflater.from(mContext.getActivity());
    }

    @Override
    public int getCount() {
        // The count never drops below 1, so an empty list still yields one help row. For example,
        // 0 reductions gives 1 with isList false, and 3 reductions gives 3 with isList true.
        int i = 1;
        if (mListP.size() == 0) isList = false; else {
            isList = true;
            i = mListP.size();
        }
        return i;
    };

    @Override
    public Object getItem(int position) {
        // Not valid for the help row, since an empty list has no index 0.
        return mListP.get(position);
    };

    @Override
    public long getItemId(int position) {
        return position;
    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return (isList) ?
                loadView(position, convertView, parent):
                loadHelpView(position, convertView, parent);
    }

    private View loadView(int position, View convertView, ViewGroup parent) {
        LinearLayout layoutItem;

        if (convertView == null) {
            layoutItem = (LinearLayout) mInflater.inflate(R.layout.cell_reduction, parent, false);
        } else {
            layoutItem = (LinearLayout) convertView;
        }

        // Nom
        TextView tv_Nom = (TextView)layoutItem.findViewById(R.id.cell_reduction_nom);
        tv_Nom.setText(mListP.get(position).getNom());

        // Description
        TextView tv_Detail = (TextView)layoutItem.findViewById(R.id.cell_reduction_description);
        tv_Detail.setText(mListP.get(position).getDecription());

        // Logo
        ((ImageView)layoutItem.findViewById(R.id.cell_reduction_logo)).setImageBitmap(mListP.get(position).getImage(mContext.getActivity()));

        // Reduction
        if (mListP.get(position).getReduction().equals("")) {
            layoutItem.findViewById(R.id.cell_reduction_cadeau).setVisibility(View.VISIBLE);
            layoutItem.findViewById(R.id.cell_reduction_reduction).setVisibility(View.GONE);
        } else {
            layoutItem.findViewById(R.id.cell_reduction_cadeau).setVisibility(View.GONE);
            // The gift marker and the value view are both set on every call, because a recycled
            // row may carry the opposite state from its earlier item.
            TextView tv_reduc = (TextView)layoutItem.findViewById(R.id.cell_reduction_reduction);
            tv_reduc.setVisibility(View.VISIBLE);
            tv_reduc.setText(mListP.get(position).getReduction());
        }

        // version de p4n
        ImageButton btn = (ImageButton)layoutItem.findViewById(R.id.cell_reduction_accessoryButton);
        // The button's own background is saved in its tag before being replaced by the pro_cadena
        // padlock. A recycled row that later shows an available item gets that saved background
        // back. The button is visible in both cases; only its background differs.
        if (mListP.get(position).isAvailable(mContext.getActivity())) {
            btn.setVisibility(View.VISIBLE);
            if (btn.getTag() != null) btn.setBackgroundDrawable((Drawable) btn.getTag());
        } else {
            btn.setVisibility(View.VISIBLE);
            if (btn.getTag() == null) btn.setTag(btn.getBackground());
            btn.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.pro_cadena));
        }

        LinearLayout layout = (LinearLayout)layoutItem.findViewById(R.id.cell_reduction_mainLayout);
        // The position is stored on the row layout, and the click handler reads it back to pick
        // the Reduction from mListP.
        layout.setTag(position);
        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Integer t = (Integer)v.getTag();
                mListP.get(t).openReduction(mContext);
            }
        });

        return layoutItem;
    }

    /*
     * Empty cell shown when the list has no entries.
     */
    private View loadHelpView(int position, View convertView, ViewGroup parent) {
        LinearLayout layoutItem;

        if (convertView == null) {
            layoutItem = (LinearLayout) mInflater.inflate(R.layout.cell_reduction, parent, false);
        } else {
            layoutItem = (LinearLayout) convertView;
        }

        // Nom
        ((TextView)layoutItem.findViewById(R.id.cell_reduction_nom)).setText("");

        // Description
        ((TextView)layoutItem.findViewById(R.id.cell_reduction_description)).setText("");

        //cadeau
        layoutItem.findViewById(R.id.cell_reduction_cadeau).setVisibility(View.GONE);

        //reduc
        layoutItem.findViewById(R.id.cell_reduction_reduction).setVisibility(View.GONE);

        //logo
        layoutItem.findViewById(R.id.cell_reduction_logo).setVisibility(View.GONE);

        // Eventuel Bouton
        ImageButton btn = (ImageButton)layoutItem.findViewById(R.id.cell_reduction_accessoryButton);
        btn.setVisibility(View.GONE);

        LinearLayout layout = (LinearLayout)layoutItem.findViewById(R.id.cell_reduction_mainLayout);
        layout.setTag(position);
        // The empty listener keeps taps on the help row from doing anything.
        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        return layoutItem;

    }

    // getters et setters
    public List<Reduction> getmListP() {
        return mListP;
    }

    public void setmListP(List<Reduction> mListP) {
        // Only swaps the reference; getCount picks up the new size the next time the ListView
        // queries the adapter.
        this.mListP = mListP;
    }
}
