/*
 * Grid adapter that turns each BF_ObjectList entry into a cell showing its name and icon, both
 * resolved through the entry with the adapter's context.
 */
package fr.ralrofen.lorvalin.ui.lieu.creation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.BF_ObjectList;

import java.util.List;

/**
 * Adapter class for GridView
 */
public class ChoixLieuAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<BF_ObjectList> mListP;
    public boolean empty_cell;

    public ChoixLieuAdapter(Context context, List<BF_ObjectList> list) {
        mContext = context;
        mListP = list;
        mInflater = LayoutInflater.from(mContext);
        empty_cell = false;
    }

    @Override
    public int getCount() {
        return mListP.size();
    }

    @Override
    public Object getItem(int position) {
        return mListP.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids shift whenever the list changes.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new cell is inflated on every call; convertView is not reused.
        return loadView(position, convertView, parent);

    }

    private View loadView(int position, View convertView, ViewGroup parent) {

        LinearLayout layoutItem = (LinearLayout) mInflater.inflate(R.layout.cell_choix_lieu, parent, false);

        TextView tv_Nom = (TextView)layoutItem.findViewById(R.id.cell_choix_lieu_titre);
        tv_Nom.setText(mListP.get(position).getName(mContext));

        ImageView image = (ImageView)layoutItem.findViewById(R.id.cell_choix_lieu_type);

        int imageResource = mListP.get(position).getIcone(mContext);

        // A positive value is used as a drawable resource id; otherwise the icon is made
        // INVISIBLE, which still reserves its space in the layout.
        if(imageResource>0)
        {
            Drawable d = mContext.getResources().getDrawable(imageResource);
            image.setImageDrawable(d);
            image.setVisibility(View.VISIBLE);
        }
        else {
            image.setVisibility(View.INVISIBLE);
        }

        return layoutItem;
    }

    public List<BF_ObjectList> getmListP() {
        return mListP;
    }

    /**
     * Replaces the list without calling notifyDataSetChanged, so the caller must call it for the
     * grid to refresh.
     */
    public void setmListP(List<BF_ObjectList> mListP) {
        this.mListP = mListP;
    }
}
