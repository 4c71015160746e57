/*
 * Adapts a list of Place objects to a RecyclerView of rows, each titled by its formatted address.
 * When the adapter is built as removable, each row also shows a cross. A tap on the title reports
 * the place through the callback's onItemClicked, and a tap on the cross through onItemDelete. The
 * fragment passed in supplies the title typeface for each new holder.
 */
package fr.ralrofen.lorvalin.ihm.adress;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.services.places.Place;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;

import java.util.List;

public class PlaceCellAdapter extends RecyclerView.Adapter<PlaceCellAdapter.PlaceHolder> {

    /**
     * The list is stored as given, not copied, so each bind reads the caller's current contents.
     */
    private final List<Place> mListP;
    private final boolean mRemovable;
    private final AdresseRvCallback callback;
    private final P4NFragment mContext;


    public PlaceCellAdapter(P4NFragment context, List<Place> listP, AdresseRvCallback callb, boolean removable) {
        this.mContext = context;
        this.mListP = listP;
        this.mRemovable = removable;
        this.callback = callb;
    }


    @Override
    public int getItemCount() {
        return this.mListP.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PlaceHolder holder, int position) {

        holder.titre.setText(mListP.get(position).formatted_address);

        // Removable rows show the cross; otherwise the cross is INVISIBLE, so it keeps its space,
        // and the title's compound drawables are cleared.
        if (this.mRemovable) {
            holder.cross.setVisibility(View.VISIBLE);
        } else {
            holder.titre.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.cross.setVisibility(View.INVISIBLE);
        }

        // Both listeners are set again on every bind, replacing those of a recycled holder, and
        // they look up the item by the position passed to that bind.
        holder.titre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemClicked(mListP.get(position));
            }
        });

        holder.cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemDelete(mListP.get(position));
            }
        });
    }

    @NonNull
    @Override
    public PlaceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view = inflater.inflate(R.layout.cell_place, parent, false);

        return new PlaceHolder(view);
    }

    public class PlaceHolder extends RecyclerView.ViewHolder {
        private final TextView titre;
        private final ImageView cross;

        public PlaceHolder(@NonNull View itemView) {
            super(itemView);
            cross = itemView.findViewById(R.id.cell_place_remove);
            titre = itemView.findViewById(R.id.cell_place_titre);
            // The typeface is applied once per holder at creation, using the fragment's current
            // activity.
            mContext.setTextViewTypeface(itemView, R.id.cell_place_titre, lorvalinApp.getMedium(mContext.getActivity()));
        }
    }
}
