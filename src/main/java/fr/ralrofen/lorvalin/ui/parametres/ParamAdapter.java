/*
 * Feeds a RecyclerView one row per string in the list, each inflated from item_rv_param and
 * labelled with that string. A tap on a row is forwarded to the listener as the row's adapter
 * position, so the caller maps that index back to its own data. The list is kept by reference.
 */
package fr.ralrofen.lorvalin.ui.parametres;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.ihm.RecyclerViewListener;

import java.util.List;

class ParamAdapter extends RecyclerView.Adapter<ParamAdapter.MenuHolder> {

    private List<String> titles;
    private Context context;
    private RecyclerViewListener delegate;

    public ParamAdapter(Context co, List<String> ti, RecyclerViewListener del)
    {
        this.titles = ti;
        this.context = co;
        this.delegate = del;
    }


    public class MenuHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView libelle;
        View divider;
        public MenuHolder(View v) {
            super(v);

            this.divider = (View) v.findViewById(R.id.divider);
            this.libelle = (TextView) v.findViewById(R.id.libelle);

            v.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is
            // detached or awaiting layout, and that value is passed to the listener unchanged.
            delegate.onItemClick(getAdapterPosition());
        }
    }


    @Override
    public int getItemCount() {
        // Reads the list's size on each call, so later changes to the list are seen only through
        // this count.
        return this.titles.size();
    }

    public void onBindViewHolder(MenuHolder holder, int position) {
        holder.libelle.setText(this.titles.get(position));
    }

    public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_param , parent, false);
        return new MenuHolder(v);
    }
}
