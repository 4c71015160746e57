/*
 * Adapts a list of MenuCell objects to a RecyclerView, letting each cell choose its layout and
 * bind its own holder. getItemViewType returns the position, so onCreateViewHolder receives a
 * position and inflates that item's layout. Clicks are reported to the listener by layout
 * position.
 */
package fr.ralrofen.lorvalin.ui.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.ihm.OnItemClickListener;
import fr.ralrofen.lorvalin.ui.menu.cell.MenuCell;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {

    List<MenuCell> items;
    Context context;
    OnItemClickListener recyclerViewListener;


    public MenuAdapter(List<MenuCell> items, Context context, OnItemClickListener onItemClickListener) {
        this.items = items;
        this.context = context;
        this.recyclerViewListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // The list is stored by reference, so later changes to it show up in the count.
        return this.items.size();
    }
    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        MenuCell cell = this.items.get(position);
        cell.onBindViewHolder(holder,position,this.context);
    }
    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is the item position, so each cell supplies its own layout
        View vi = LayoutInflater.from(viewGroup.getContext()).inflate(this.items.get(i).getLayout(), viewGroup, false);
        return new MenuViewHolder(vi);
    }
    @Override
    public int getItemViewType(int position) {
        // Each row has a unique view type, so a holder is never reused for a row at another
        // position.
        return position;
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public ImageView icon;
        public TextView textView;
        public ImageView arrow;
        public TextView horsligne;

        public MenuViewHolder(View v) {
            super(v);
            icon        = (ImageView) v.findViewById(R.id.itemImage);
            textView    = (TextView)  v.findViewById(R.id.itemLabel);
            arrow       = (ImageView) v.findViewById(R.id.iconArrow);
            // Each layout may lack some of these ids; in that case the matching field is null, and
            // the cell's binding must allow for it.
            horsligne   = v.findViewById(R.id.horsligne);

            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener receives a position, not a cell, so the receiver must index the same
            // list order the adapter was built with.
            recyclerViewListener.onItemClick(this.getLayoutPosition());
        }
    }
}
