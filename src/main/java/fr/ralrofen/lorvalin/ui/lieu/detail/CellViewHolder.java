/*
 * Base holder for detail rows that keeps the container it was built with as layoutItem; subclasses
 * fill that container in bind and clear or keep it in onCellRecycled when the row is recycled.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.ui.lieu.detail.cell.DetailCell;

public abstract class CellViewHolder extends RecyclerView.ViewHolder {

    protected ViewGroup layoutItem;

    public abstract void bind(DetailCell p_cell, Lieu p_lieu, Activity p_context);

    public abstract void onCellRecycled();

    public CellViewHolder(@NonNull ViewGroup p_layoutItem) {
        super(p_layoutItem);
        layoutItem = p_layoutItem;
    }
}
