/*
 * Shows an itinerary's start and intermediate steps as cards, working directly on the caller's
 * list of Etape. onBindViewHolder resets a recycled card and passes it to initDepart or initStep
 * according to the item's flags. Those methods set the text and icons and route taps to the
 * ItineraryStepListener with the item's position. The swap button is the exception: it is handled
 * here, reordering the list itself and redrawing every card.
 */
package fr.ralrofen.lorvalin.ui.itineraire;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.Logger2;
import fr.ralrofen.lorvalin.datamodel.trajet.Etape;

import java.util.List;

public class StepAdapter extends RecyclerView.Adapter<StepAdapter.StepViewHolder> {



    List<Etape> steps;
    private final Context context;
    private final ItineraryStepListener delegate;

    public StepAdapter(List<Etape> steps, Context context,ItineraryStepListener delegate) {
        this.steps = steps;
        this.context = context;
        this.delegate = delegate;
    }

    @Override
    public int getItemCount() {
        return steps.size();
    }

    @Override
    public StepViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.itinerary_step_card, parent, false);
        return new StepViewHolder(view);
    }

    /**
     * Sets up the start card with no swap button. It shows a placeholder title and the alternate
     * background until a city is chosen, and a delete cross only once a city is set.
     */
    public void initDepart(StepViewHolder holder, Etape p, int position) {
        holder.inverseOrder.setVisibility(View.GONE);

        if (p.ville == null) {
            holder.stepEdit.setText(context.getResources().getString(R.string.step_start_title));
            holder.stepLayout.setBackgroundResource(R.drawable.etape_bg2);
        } else {
            holder.stepEdit.setText(p.ville);
            holder.stepLayout.setBackgroundResource(R.drawable.etape_bg);
            holder.cross.setVisibility(View.VISIBLE);
        }
        holder.cross.setOnClickListener(itemView -> delegate.onResetStart());
        holder.stepEdit.setOnClickListener(itemView -> delegate.onEditStartClicked());
    }

    /**
     * Sets up an intermediate step card. Until a city is chosen, the card shows a placeholder
     * title and the swap button is disabled with the inverse_b image. Once a city is set, the swap
     * button and the delete cross are shown and enabled.
     */
    public void initStep(StepViewHolder holder, Etape p, int position) {

        if (p.ville == null) {
            holder.stepEdit.setText(context.getResources().getString(R.string.intermediate_step_title));
            holder.stepLayout.setBackgroundResource(R.drawable.etape_bg2);
            holder.inverseOrder.setImageDrawable(context.getResources().getDrawable(R.drawable.inverse_b));
            holder.inverseOrder.setEnabled(false);
        } else {
            holder.inverseOrder.setEnabled(true);
            holder.stepEdit.setText(p.ville);
            holder.stepLayout.setBackgroundResource(R.drawable.etape_bg);
            holder.inverseOrder.setImageDrawable(context.getResources().getDrawable(R.drawable.inverse));
            holder.inverseOrder.setVisibility(View.VISIBLE);
            holder.cross.setVisibility(View.VISIBLE);
        }
        // These lambdas capture this bind's position. They stay correct because any reorder calls
        // notifyDataSetChanged, which rebinds every card with its new index.
        holder.cross.setOnClickListener(itemView -> delegate.onDeleteStep(position));
        holder.stepEdit.setOnClickListener(itemView -> delegate.onEditStepClicked(position));
        holder.inverseOrder.setOnClickListener(itemView -> {
            inverseOrder(steps,position,p,itemView);
        });

    }

    // Swaps the step with the previous one; when it moves to the first place, it becomes the start
    private void inverseOrder(List<Etape> steps, int position,Etape p, View p_view){
        Logger2.d("Itinerary","inverseOrder");
        // Example: tapping swap on position 2 puts item 2 at index 1 and the old item 1 at index
        // 2, with flags untouched. On position 1, the old start becomes a plain step and the moved
        // item becomes the start, so the start card follows the data.
        Etape p2 = steps.get(position - 1);
        if (position == 1) {
            p2.isArrive = false;
            p2.isDepart = false;
            p2.isStep = true;
            p.isStep = false;
            p.isDepart = true;
        }

        steps.set(position, p2);
        steps.set(position - 1, p);
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(final StepViewHolder holder, final int position) {

        holder.icon.setColorFilter(ContextCompat.getColor(context, R.color.white));
        // Hidden on each bind because holders are reused; only the init methods show it again, and
        // only when a city is set.
        holder.cross.setVisibility(View.GONE);

        final Etape p = steps.get(position);

        if (p.isDepart) {
            initDepart(holder, p, position);
        }

        // Both checks run. An item with neither flag gets only the tint and hidden cross above.
        if (p.isStep) {
            initStep(holder, p, position);
        }


    }

    public class StepViewHolder extends RecyclerView.ViewHolder {

        ImageView icon, cross,inverseOrder;
        TextView stepEdit;
        RelativeLayout stepLayout;

        public StepViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.icon);
            cross = (ImageView) view.findViewById(R.id.delete);
            inverseOrder = (ImageView) view.findViewById(R.id.route);
            stepEdit = (TextView) view.findViewById(R.id.title);
            stepLayout = (RelativeLayout) view.findViewById(R.id.stepLayout);
        }
    }

}
