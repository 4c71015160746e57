/*
 * Feeds a RecyclerView from ParametreCell objects that build their own row views. getItemViewType
 * returns the position, so every row has its own view type. onCreateViewHolder therefore gets the
 * position as its type argument and asks that cell to inflate its view. Binding only updates the
 * selection state of InfoCompTypeFiltreCell rows. After setList, the caller must notify the
 * adapter, because nothing here triggers a redraw.
 */
package fr.ralrofen.lorvalin.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.ihm.filtres.cells.InfoCompTypeFiltreCell;
import fr.ralrofen.lorvalin.ui.menu.cell.ParametreCell;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;

import java.util.List;

public class RvAdapter extends RecyclerView.Adapter<RvAdapter.MyViewHolder> {

    private List<ParametreCell> list;
    private final Context mContext;

    private final P4NFragment p4NFragment;

    public RvAdapter(List<ParametreCell> list, Context mContext, P4NFragment p4NFragment){
        this.mContext = mContext;
        this.list = list;

        this.p4NFragment = p4NFragment;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 3 gets type 3, and onCreateViewHolder uses that 3 as a list index, so a
        // recycled view is only reused at the same position.
        return position;
    }

    @Override
    public void onBindViewHolder(RvAdapter.MyViewHolder holder, int position) {
        // Other cell types bind nothing here; their view is fully set up by loadView.
        if(list.get(position) instanceof InfoCompTypeFiltreCell){
            if(((InfoCompTypeFiltreCell) list.get(position)).mFiltre.isSelected()){
                // A selected filter shows its checkmark at full opacity; an unselected one hides
                // the check and fades the icon to half opacity.
                holder.check.setVisibility(View.VISIBLE);
                holder.image.setAlpha(1.0f);
            }else{
                holder.check.setVisibility(View.GONE);
                holder.image.setAlpha(0.5f);
            }
        }
    }

    @Override
    public RvAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View itemView = list.get(i).loadView(p4NFragment, inflater, viewGroup);
        return new RvAdapter.MyViewHolder(itemView);
    }

    public void setList(List<ParametreCell> list) {
        this.list = list;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final FrameLayout check;
        private final ImageView image;

        public MyViewHolder(View itemView) {
            super(itemView);
            // In layouts without these ids, findViewById returns null, and onBindViewHolder only
            // touches these fields for InfoCompTypeFiltreCell rows.
            check = itemView.findViewById(R.id.cell_radio_check);
            image = itemView.findViewById(R.id.cell_type);
        }
    }
}
