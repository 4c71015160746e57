/*
 * Shows a list of menu cells in a RecyclerView, where each cell builds its own row view and filter
 * cells show whether their option is selected. Because getItemViewType returns the position,
 * RecyclerView passes that position into onCreateViewHolder, which uses it to pick the cell and
 * call its loadView. A row view is therefore only reused for the same position. onBindViewHolder
 * then refreshes only the check mark and image opacity of FilterCell rows, using FiltersManager's
 * selection state.
 */
package fr.ralrofen.lorvalin.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvalin.p4nsharedlayers.domain.managers.FiltersManager;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.ihm.filtres.cells.FilterCell;
import fr.ralrofen.lorvalin.ui.menu.cell.BaseMenuCell;

import base.BaseFragment;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

    private List<BaseMenuCell> list;
    private final Context mContext;
    private final BaseFragment p4NFragment;

    public FilterAdapter(List<BaseMenuCell> list, Context mContext, BaseFragment p4NFragment) {
        this.mContext = mContext;
        this.list = list;
        this.p4NFragment = p4NFragment;
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Only swaps the reference, so the caller must notify the adapter afterwards for RecyclerView
     * to redraw with the new list.
     */
    public void setList(List<BaseMenuCell> list) {
        this.list = list;
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
        // Rows that are not FilterCell are left as their cell built them; only filter rows reflect
        // selection.
        if (list.get(position) instanceof FilterCell) {
            if (FiltersManager.Companion.isSelected(((FilterCell) list.get(position)).filterOption)) {
                holder.check.setVisibility(View.VISIBLE);
                holder.image.setAlpha(1f);
            } else {
                holder.check.setVisibility(View.GONE);
                holder.image.setAlpha(0.5f);
            }
        }
    }

    @NonNull
    @Override
    public FilterAdapter.FilterViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        BaseMenuCell cell = list.get(i);
        return new FilterViewHolder(cell.loadView(p4NFragment, inflater, viewGroup));
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, e.g. position 3 gives type 3, so the i received by
        // onCreateViewHolder is a valid list index.
        return position;
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        private final FrameLayout check;
        private final ImageView image;

        public FilterViewHolder(@NonNull View itemView) {
            super(itemView);
            check = itemView.findViewById(R.id.cell_filter_check);
            image = itemView.findViewById(R.id.cell_filter_image);
        }
    }
}
