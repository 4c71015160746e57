/*
 * Shows stored trips, one row each, with the departure name, the destination name and a count of
 * intermediate steps. Row clicks go through TripItemClickListener into the static helpers, which
 * pass the chosen Itineraire to the TripSelectionListener delegate. tripList is held by reference,
 * so changes made to it elsewhere show up after notifyDataSetChanged.
 */
package fr.ralrofen.lorvalin.ui.itineraire;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.trajet.Itineraire;

import java.util.List;

public class TripAdapter extends RecyclerView.Adapter {
    private final List<Itineraire> tripList;
    private final TripSelectionListener delegate;
    public Context context;

    public TripAdapter(Context context, List<Itineraire> tripList, TripSelectionListener delegate) {
        this.delegate = delegate;
        this.context = context;
        this.tripList = tripList;
    }

    @Override
    public int getItemCount() {
        return tripList.size();
    }

    /**
     * Typed bind, reached through the generic onBindViewHolder override below. One action-0
     * listener is shared by the step badge, the departure and the destination.
     */
    public void onBindViewHolder(final TripViewHolder holder, final int position) {
        TripItemClickListener itemClick = new TripItemClickListener(this, position, 0);

        // The count leaves out the first and last entries: four etapes show "2". Two or fewer hide
        // the badge.
        if (tripList.get(position).etapes.size() > 2) {
            holder.nbSteps.setText(String.valueOf(tripList.get(position).etapes.size() - 2));
            holder.containerSteps.setVisibility(View.VISIBLE);
            holder.containerSteps.setOnClickListener(itemClick);
        } else {
            holder.containerSteps.setVisibility(View.GONE);
            // The listener is cleared because a recycled holder may still carry one from an
            // earlier row.
            holder.containerSteps.setOnClickListener(null);
        }
        holder.starting.setText(tripList.get(position).depart.ville);
        // The destination name is taken from the last entry of etapes.
        holder.ending.setText((tripList.get(position).etapes.get(tripList.get(position).etapes.size() - 1)).ville);

        holder.starting.setOnClickListener(itemClick);
        holder.ending.setOnClickListener(itemClick);
        // Action 1 routes the cross icon to the delete callback.
        holder.cross.setOnClickListener(new TripItemClickListener(this, position, 1));
    }

    @Override
    public TripViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_last_trip_lorvalin, parent, false);
        return new TripViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((TripViewHolder) holder, position);
    }

    public class TripViewHolder extends RecyclerView.ViewHolder {

        TextView starting, ending, nbSteps;
        LinearLayout containerSteps;
        ImageView cross;

        public TripViewHolder(View view) {
            super(view);
            starting = view.findViewById(R.id.tv_item_oriantation);
            ending = view.findViewById(R.id.tv_item_destination);
            nbSteps = view.findViewById(R.id.tv_itemSteps);
            containerSteps = view.findViewById(R.id.ll_container_steps_last_trip);
            cross = view.findViewById(R.id.iv_deleteTrip);
        }
    }

    /**
     * The position is the one captured at bind time and is looked up in tripList only when the
     * click happens.
     */
    public static void onTripClick(TripAdapter tripAdapter, int i, View view) {
        tripAdapter.delegate.onTripClicked(tripAdapter.tripList.get(i));
    }

    public static void onTripDeleteClick(TripAdapter tripAdapter, int i, View view) {
        tripAdapter.delegate.onTripDeleted(tripAdapter.tripList.get(i));
    }
}
