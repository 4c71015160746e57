/*
 * Multiple-choice adapter. Tapping a row flips that item's selected flag, leaves the other items
 * alone and has the owning fragment redraw the list.
 */
package fr.ralrofen.lorvalin.ui.tools.selection;

import fr.ralrofen.lorvalin.datamodel.lieu.BF_ObjectList;

import java.util.List;

public class BF_SelectMultipleListAdapter extends BF_SelectListAdapter {
    /**
     * Requiring a BF_SelectListFragment is what lets select cast mContext back to reach
     * refreshListAdapter.
     */
    public BF_SelectMultipleListAdapter(BF_SelectListFragment context, List<BF_ObjectList> listP) {
        super(context, listP);

    }

    @Override
    public void select(int position) {
        // Change value
        mListP.get(position).setSelected(!mListP.get(position).isSelected());

        // Update List
        ((BF_SelectListFragment)mContext).refreshListAdapter();
    }
}
