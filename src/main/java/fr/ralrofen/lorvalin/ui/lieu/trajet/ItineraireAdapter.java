/*
 * Binds each (id, Itineraire) pair to a cell_itineraire row for a DragListView and forwards row
 * gestures to an ItineraireDelegate. The item list comes in through the constructor, and getItemId
 * returns the pair's Integer so ids stay stable across rebinds. onBindViewHolder lets the
 * DragItemAdapter base bind first, then peupleHolder fills the texts and colours the motorway and
 * toll icons. The inner ViewHolder turns a tap into delegate.click, and both a long press and the
 * remove button into delegate.longClick, looking the item up by its current adapter position.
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
import fr.ralrofen.lorvalin.datamodel.trajet.Itineraire;
import fr.ralrofen.lorvalin.ui.p4n.p4n_Fragment;

import java.util.ArrayList;

public class ItineraireAdapter extends DragItemAdapter<Pair<Integer, Itineraire>, ItineraireAdapter.ViewHolder> {

    /**
     * The layout, grab handle and long-press flag are read by onCreateViewHolder and the
     * ViewHolder constructor; the whole main layout of a cell serves as the grab handle.
     */
    private int mLayoutId = R.layout.cell_itineraire;
    private int mGrabHandleId = R.id.cell_itineraire_mainLayout;
    private boolean mDragOnLongPress = true;
    private final ItineraireDelegate delegate;
    /**
     * Used only to resolve the green and red colours for the icons.
     */
    public Context m_oContext;

    public ItineraireAdapter( Context oContext, ArrayList<Pair<Integer, Itineraire>> itemList, ItineraireDelegate delegate)
    {
        super();
        // Stable ids are supplied by getItemId below, so two pairs with the same Integer would
        // share an id.
        setHasStableIds(true);
        setItemList(itemList);
        this.delegate = delegate;
        m_oContext = oContext;
    }

    @Override
    public ItineraireAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(mLayoutId, parent, false);
        return new ItineraireAdapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ItineraireAdapter.ViewHolder holder, int position) {
        // The base class call comes first, and peupleHolder then writes the row contents.
        super.onBindViewHolder(holder, position);
        peupleHolder(holder,position);

    }

    @Override
    public long getItemId(int position)
    {
        // Unboxes the Integer key; for example, a pair (12, itinerary) gets item id 12.
        return mItemList.get(position).first;
    }


    private void peupleHolder(final ItineraireAdapter.ViewHolder holder, int position)
    {
        Itineraire itineraire = mItemList.get(position).second;
        // Records the bind-time position; the click handlers use getAdapterPosition instead.
        holder.position = position;

        holder.etapeDepart.setText(itineraire.getDepartName());
        holder.etapeArrive.setText(itineraire.getArriveName());
        holder.infos.setText(itineraire.infos());

        // Green when the autoroute flag is false and red when it is true; the toll icon follows
        // the same rule with the peages flag just below.
        if (!itineraire.autoroute)
            p4n_Fragment.setImageBackgroundColor(m_oContext,holder.autoroute,R.color.green);
        else
            p4n_Fragment.setImageBackgroundColor(m_oContext,holder.autoroute,R.color.red);

        if (!itineraire.peages)
            p4n_Fragment.setImageBackgroundColor(m_oContext,holder.peage,R.color.green);
        else
            p4n_Fragment.setImageBackgroundColor(m_oContext,holder.peage,R.color.red);

    }


    class ViewHolder extends DragItemAdapter.ViewHolder
    {

        public int position;
        public View row;

        public TextView etapeDepart, etapeArrive, infos;

        public ImageView autoroute,peage;


        ViewHolder(final View itemView)
        {
            // Passes the grab handle id and the long-press flag, which tell the drag library which
            // view starts a drag and on what gesture.
            super(itemView, mGrabHandleId, mDragOnLongPress);
            row = itemView;

            etapeDepart = (TextView) itemView.findViewById(R.id.cell_itineraire_depart);
            etapeArrive = (TextView) itemView.findViewById(R.id.cell_itineraire_arrive);
            infos = (TextView) itemView.findViewById(R.id.cell_itineraire_infos);
            autoroute = (ImageView) itemView.findViewById(R.id.cell_itineraire_autoroute);
            peage = (ImageView) itemView.findViewById(R.id.cell_itineraire_peage);

            // The remove button takes the same path as a long press, so deletion goes through the
            // delegate's longClick handling.
            itemView.findViewById(R.id.cell_itineraire_remove).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    delegate.longClick(mItemList.get(getAdapterPosition()));
                }
            });

        }

        @Override
        public void onItemClicked(View view) {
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
