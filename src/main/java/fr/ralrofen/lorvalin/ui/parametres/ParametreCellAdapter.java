/*
 * Adapter for a list of ParametreCell rows. Each row's view is built by its cell, which is given
 * the owning fragment and an inflater taken from the parent.
 */
package fr.ralrofen.lorvalin.ui.parametres;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import fr.ralrofen.lorvalin.ui.menu.cell.ParametreCell;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;

import java.util.List;

/**
 * List adapter of the settings screen: each row is the view of its {@link ParametreCell}.
 */
public class ParametreCellAdapter extends BaseAdapter {

    private final P4NFragment fragment;
    private List<ParametreCell> mListP;

    public ParametreCellAdapter(P4NFragment fragment, List<ParametreCell> listP) {
        this.fragment = fragment;
        this.mListP = listP;
    }

    /**
     * Only swaps the backing list. Under BaseAdapter's usual contract, the list view sees the
     * change only after notifyDataSetChanged is called.
     */
    public void setmListP(List<ParametreCell> listP) {
        this.mListP = listP;
    }

    @Override
    public int getCount() {
        return mListP.size();
    }

    @Override
    public Object getItem(int position) {
        return mListP.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call asks the cell to build its row again.
        return mListP.get(position).loadView(fragment, LayoutInflater.from(parent.getContext()), parent);
    }
}
