/*
 * Adapts a list of menu cells to a list view: count, item and id come from the list, and each row
 * view is built by the cell itself against the given fragment.
 */
package fr.ralrofen.lorvalin.ui.creation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import base.BaseFragment;
import fr.ralrofen.lorvalin.ui.menu.cell.BaseMenuCell;

import java.util.List;

/** The list of the services of the place creation: each row is the view of its cell. */
public class ServiceListAdapter extends BaseAdapter {
    private final BaseFragment fragment;
    private final List<BaseMenuCell> cells;

    public ServiceListAdapter(BaseFragment fragment, List<BaseMenuCell> cells) {
        this.fragment = fragment;
        this.cells = cells;
    }

    @Override
    public int getCount() {
        return cells.size();
    }

    @Override
    public Object getItem(int position) {
        return cells.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled convertView is not passed on; each call asks the cell to load its view.
        return cells.get(position).loadView(fragment, LayoutInflater.from(parent.getContext()), parent);
    }
}
