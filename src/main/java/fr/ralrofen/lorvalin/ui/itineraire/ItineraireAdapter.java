/*
 * Binds saved Itineraire objects to cell_itineraire rows showing the start name, the destination
 * name and, when there is any, the number of intermediate stops. Taps on those labels or on the
 * stop-count badge pass the trip to the delegate's onTripClicked, and the cross passes it to
 * onTripDeleted. The adapter never edits tripList itself; the delegate changes the data and
 * triggers the refresh.
 */
package fr.ralrofen.lorvalin.ui.itineraire;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.trajet.Itineraire;

import java.util.List;

public class ItineraireAdapter extends RecyclerView.Adapter<ItineraireAdapter.TripHolder> {

    public Context context;

    /**
     * Holds the caller's list object, so getItemCount follows whatever the caller does to it.
     */
    private final List<Itineraire> tripList;
    private final ILastTripSearchRvCallback delegate;

    public class TripHolder extends RecyclerView.ViewHolder {

        TextView starting, ending, nbSteps;
        LinearLayout containerSteps;
        ImageView cross;

        public TripHolder(@NonNull View itemView) {
            super(itemView);

            this.starting = itemView.findViewById(R.id.starting_txt);
            this.ending = itemView.findViewById(R.id.ending_txt);
            this.nbSteps = itemView.findViewById(R.id.nb_steps);
            this.containerSteps = itemView.findViewById(R.id.container_nb_steps);
            this.cross = itemView.findViewById(R.id.cell_trip_remove);

        }
    }

    public ItineraireAdapter(Context context, List<Itineraire> tripList, ILastTripSearchRvCallback delegate) {

        this.delegate = delegate;
        this.context = context;
        this.tripList = tripList;
    }

    @Override
    public int getItemCount() {
        return this.tripList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TripHolder holder, int position) {

        // The listener captures the position given at bind time and looks the trip up again when
        // tapped.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onTripClicked(tripList.get(position));
            }
        };

        // Start and destination are both in etapes, so two are subtracted; a trip with 4 etapes
        // shows "2".
        if (tripList.get(position).etapes.size() > 2) {
            holder.nbSteps.setText(String.valueOf(tripList.get(position).etapes.size() - 2));
            holder.containerSteps.setVisibility(View.VISIBLE);
            holder.containerSteps.setOnClickListener(listener);
        }
        holder.starting.setText(tripList.get(position).depart.ville);
        // The destination label comes from the last etape, not from a dedicated field.
        holder.ending.setText(tripList.get(position).etapes.get(tripList.get(position).etapes.size() - 1).ville);
        holder.starting.setOnClickListener(listener);
        holder.ending.setOnClickListener(listener);
        holder.cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is left to the delegate, which removes the trip from the store and
                // refreshes this adapter.
                delegate.onTripDeleted(tripList.get(position));
            }
        });

    }

    @NonNull
    @Override
    public TripHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated without attaching, since RecyclerView attaches the row itself.
        View v = inflater.inflate(R.layout.cell_itineraire, parent, false);
        return new TripHolder(v);
    }
}
