/*
 * List adapter that draws each BF_ObjectList item as a row with a title, an optional icon and a
 * check mark for selected items, and passes row taps to the subclass's select. getView tags each
 * row's main layout with its position, so the click listener can tell which item was tapped.
 * mSelected is updated while rows are drawn: setAccessory records the position of each selected
 * row it renders. The list is held by reference, so select implementations change the caller's
 * items directly.
 */
package fr.ralrofen.lorvalin.ui.tools.selection;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.BF_ObjectList;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;

import java.util.List;

public abstract class BF_SelectListAdapter extends BaseAdapter {
    final private LayoutInflater mInflater;

    protected P4NFragment mContext;
    protected List<BF_ObjectList> mListP = null;
    /**
     * Stays 0 until a selected row has been drawn. After that it holds the position of the last
     * selected row rendered.
     */
    protected int mSelected;

    public BF_SelectListAdapter(P4NFragment context, List<BF_ObjectList> listP)
    {
        mContext = context;
        mListP = listP;
        mInflater =  LayoutInflater.from(mContext.getActivity());
    }

    /**
     * Checks run in order and the first match wins, using case-sensitive contains. A name
     * containing one of the four fixed substrings becomes a fixed short label; any other name
     * comes back unchanged.
     */
    private  String formatName(String name)
    {
        if (name.contains("magic"))
            name = "Magic Earth";
        else if (name.contains("maps"))
            name = "Maps";
        else if (name.contains("waze"))
            name = "Waze";
        else if (name.contains("iGO"))
            name = "iGO";

        return name;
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
        // The row id is just the position, so it changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){

        View v = convertView;
        FrameLayout layoutItem;
        // A recycled convertView is reused as it is, on the assumption that it came from the same
        // cell layout.
        if (convertView == null)
            layoutItem = (FrameLayout)mInflater.inflate(R.layout.cell_image_accessory, parent, false);
        else
            layoutItem = (FrameLayout) v;

        TextView text =  layoutItem.findViewById(R.id.cell_image_accessory_title);

        String text_item = (mListP.get(position).getName(mContext.getActivity()));

        text.setText(formatName(text_item));

        ImageView image = (ImageView) layoutItem.findViewById(R.id.cell_image_accessory_picture);

        int res = mListP.get(position).getIcone(mContext.getActivity());
        // A positive value is taken as a drawable resource id. Zero or less hides the icon with
        // INVISIBLE, which keeps its space so row layouts stay alike.
        if (res > 0) {
            image.setImageDrawable(mContext.getResources().getDrawable(res));
            image.setVisibility(View.VISIBLE);
        } else
        {
            image.setVisibility(View.INVISIBLE);
        }

        FrameLayout layout = (FrameLayout)layoutItem.findViewById(R.id.cell_image_accessory_mainLayout);

        ImageButton accessory = (ImageButton)layoutItem.findViewById(R.id.cell_image_accessory_accessoryButton);

        setAccessory(accessory, position);

        // A recycled row is tagged again on every bind, so onClick reads the row's current
        // position rather than an old one.
        layout.setTag((Integer) position);

        layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Integer tag = (Integer) v.getTag();
                select(tag);
            }
        });

        return layoutItem;
    }

    /**
     * Besides showing or hiding the check mark, this writes mSelected. Single-choice selection
     * depends on it having run for the selected row.
     */
    protected void setAccessory(ImageButton accessory, int position) {
        accessory.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.check));

        if (mListP.get(position).isSelected()) {
            mSelected = position;
            accessory.setVisibility(View.VISIBLE);
        } else
            accessory.setVisibility(View.GONE);

    }

    public abstract void select(int position);

    public List<BF_ObjectList> getmListP() {
        return mListP;
    }

    public void setmListP(List<BF_ObjectList> mListP) {
        this.mListP = mListP;
    }
}
