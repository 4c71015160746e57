/*
 * Binds the itinerary's list of Etape objects to rows inflated from add_step_layout, and draws
 * each row as the departure or as a further step according to its flags. Taps on a row's text and
 * cross go to the CallBackStepLayout delegate, with the row position for steps. The swap button
 * instead reorders the shared list in place and rebinds everything. Because rows are recycled,
 * onBindViewHolder first resets the shared widgets, then initDepart or initStep sets the rest.
 */
package fr.ralrofen.lorvalin.ui.itineraire;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.trajet.Etape;

import java.util.List;

public class StepsAdapter extends RecyclerView.Adapter<StepsAdapter.StepViewHolder> {

    /**
     * Held by reference, so the swap handler's set calls reorder the caller's own list, and
     * positions sent to the delegate index into this same list.
     */
    List<Etape> steps;
    private final Context context;
    private final CallBackStepLayout delegate;

    public StepsAdapter(List<Etape> data, Context context, CallBackStepLayout delegate) {
        this.steps = data;
        this.context = context;
        this.delegate = delegate;
    }

    @Override
    public int getItemCount() {
        return this.steps.size();
    }

    /**
     * Departure rows never show the swap button. With no city yet, the row shows the add-departure
     * prompt on a plain grey background and the cross stays hidden from onBindViewHolder. Once a
     * city is set, the row shows its name, a bordered background and the cross, whose tap goes to
     * onResetStart.
     */
    public void initDepart(StepViewHolder holder, Etape depart, int pos) {
        holder.inverseOrder.setVisibility(View.GONE);
        if (depart.ville == null) {
            holder.stepEdit.setText(this.context.getResources().getString(R.string.ajouter_depart));
            holder.stepLayout.setBackgroundResource(R.drawable.text_area_grey_radius);


        } else {
            holder.stepEdit.setText(depart.ville);
            holder.stepLayout.setBackgroundResource(R.drawable.shape_radius_grey_border);
            holder.cross.setVisibility(View.VISIBLE);

        }

        holder.cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onResetStart();
            }
        });
        holder.stepEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onEditStartClicked();
            }
        });

    }

    /**
     * Empty steps show the add-destination prompt with a greyed, disabled swap icon. Filled steps
     * show the city, the active swap icon and the cross. The listeners capture pos at bind time,
     * and the swap handler's notifyDataSetChanged rebinds every row so each captured position
     * matches the reordered list.
     */
    public void initStep(StepViewHolder holder, Etape currentStep, int pos) {
        if (currentStep.ville == null) {
            //Add Step
            holder.stepEdit.setText(this.context.getResources().getString(R.string.ajouter_destination));
            holder.stepLayout.setBackgroundResource(R.drawable.text_area_grey_radius);

            holder.inverseOrder.setImageDrawable(this.context.getResources().getDrawable(R.drawable.interchange_grey));
            holder.inverseOrder.setEnabled(false);
        } else {
            holder.inverseOrder.setEnabled(true);

            holder.stepEdit.setText(currentStep.ville);
            holder.stepLayout.setBackgroundResource(R.drawable.shape_radius_grey_border);
            holder.inverseOrder.setImageDrawable(this.context.getResources().getDrawable(R.drawable.interchange));
            holder.inverseOrder.setVisibility(View.VISIBLE);
            holder.cross.setVisibility(View.VISIBLE);
        }

        holder.cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onDeleteStep(pos);
            }
        });
        holder.stepEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onEditStepClicked(pos);
            }
        });
        // Swaps this step with the row just above it. At position 1 the row above is the
        // departure, so the flags move as well: with [A departure, B step], tapping B gives [B
        // departure, A step], and row 0 still binds through initDepart. Further down, both rows
        // are already steps, so only their places change.
        holder.inverseOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("Itinerary", "inverseOrder");

                Etape previous = steps.get(pos - 1);

                if (pos == 1) {
                    previous.isArrive = false;
                    previous.isDepart = false;
                    previous.isStep = true;

                    currentStep.isStep = false;
                    currentStep.isDepart = true;
                }
                steps.set(pos, previous);
                steps.set(pos - 1, currentStep);
                notifyDataSetChanged();
            }
        });


    }

    @Override
    public void onBindViewHolder(StepViewHolder holder, int position) {
        // Holders are reused, so the tint and the hidden cross are reset before the init methods
        // run. A row with neither flag keeps only this reset state, and a row with both runs
        // initDepart and then initStep.
        holder.icon.setColorFilter(ContextCompat.getColor(this.context, R.color.ligth_gray));
        holder.cross.setVisibility(View.GONE);
        Etape step = this.steps.get(position);
        if (step.isDepart) {
            initDepart(holder, step, position);
        }
        if (step.isStep) {
            initStep(holder, step, position);
        }


    }

    @Override
    public StepViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.add_step_layout, parent, false);
        return new StepViewHolder(view);
    }


    /**
     * Caches the five views of one add_step_layout row so that binding doesn't repeat the
     * findViewById calls.
     */
    public class StepViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        ImageView cross;
        ImageView inverseOrder;
        TextView stepEdit;
        RelativeLayout stepLayout;

        public StepViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.adresse_icon_arrive);
            this.cross = (ImageView) view.findViewById(R.id.cross_step);
            this.inverseOrder = (ImageView) view.findViewById(R.id.interchange_step);
            this.stepEdit = (TextView) view.findViewById(R.id.step_edit);
            this.stepLayout = (RelativeLayout) view.findViewById(R.id.step_layout);
        }
    }
}
