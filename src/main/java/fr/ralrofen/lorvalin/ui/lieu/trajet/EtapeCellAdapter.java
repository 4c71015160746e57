/*
 * Drives a drag-and-drop list of route steps, each paired with an integer key that also serves as
 * its stable item id. The constructor fixes the cell layout, makes the whole cell the drag handle
 * and turns on long-press dragging. Binding writes the step's town name into the cell and marks
 * the first step specially. The view holder forwards taps and long presses, with the full pair, to
 * the delegate.
 */
package fr.ralrofen.lorvalin.ui.lieu.trajet;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.woxthebox.draglistview.DragItemAdapter;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.trajet.Etape;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;

import java.util.ArrayList;

public class EtapeCellAdapter extends DragItemAdapter<Pair<Integer, Etape>, EtapeCellAdapter.ViewHolder> {

    private int mLayoutId;
    /**
     * The grab handle is the cell's main layout, so a drag can start from anywhere on the cell.
     */
    private int mGrabHandleId;
    private boolean mDragOnLongPress;
    public Context m_oContext;
    private final EtapeCellDelegate delegate;

    public EtapeCellAdapter(Context poContext, ArrayList<Pair<Integer, Etape>> list, EtapeCellDelegate delegate) {
        mLayoutId = R.layout.cell_etape;
        mGrabHandleId = R.id.cell_etape_mainLayout;
        mDragOnLongPress = true;
        // Stable ids come from getItemId, which returns each pair's integer key, so keys must be
        // unique within the list for moves to be tracked correctly.
        setHasStableIds(true);
        setItemList(list);
        this.delegate = delegate;
        this.m_oContext = poContext;
    }

    private void peupleHolder(ViewHolder holder, int position) {

        Etape item = this.mItemList.get(position).second;

        // Records the bound index on the holder; the click handlers use getAdapterPosition
        // instead, which follows later drags.
        holder.position = position;

        holder.etapeName.setText(item.ville);

        // Only the first step gets the green separator and the step pin drawable.
        if (position == 0) {
            P4NFragment.setImageBackgroundColor(m_oContext, holder.etapeSeparator, R.color.green);
            P4NFragment.setImageDrawable(m_oContext, holder.etapeLogo, R.drawable.pin_etape_bg);
        }
    }

    @Override
    public long getItemId(int position) {
        return mItemList.get(position).first;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The library's own binding runs before the cell fields are filled.
        super.onBindViewHolder(holder, position);
        peupleHolder(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends DragItemAdapter.ViewHolder {
        public TextView etapeName;
        public ImageView etapeLogo;
        public View etapeSeparator;
        public View row;

        public int position;

        ViewHolder(final View itemView) {
            // Passes the handle id and the long-press flag to the library holder, which wires up
            // drag start from them.
            super(itemView, mGrabHandleId, mDragOnLongPress);
            this.row = itemView;
            this.etapeName = itemView.findViewById(R.id.cell_etape_title);
            this.etapeLogo = itemView.findViewById(R.id.itineraire_logo);
            this.etapeSeparator = itemView.findViewById(R.id.cell_etape_separator);
        }

        @Override
        public void onItemClicked(View view) {
            // getAdapterPosition gives the cell's current index after any drags, so the delegate
            // gets the pair now shown in this cell.
            delegate.click(mItemList.get(getAdapterPosition()));
        }

        @Override
        public boolean onItemLongClicked(View view) {

            delegate.longClick(mItemList.get(getAdapterPosition()));
            // Returning true marks the long press as consumed.
            return true;
        }
    }
}
