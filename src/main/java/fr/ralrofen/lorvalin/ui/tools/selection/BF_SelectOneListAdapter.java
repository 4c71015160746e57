/*
 * Single-choice adapter. Tapping a row clears the item at mSelected, marks the tapped item
 * selected and redraws the list.
 */
package fr.ralrofen.lorvalin.ui.tools.selection;

import fr.ralrofen.lorvalin.datamodel.lieu.BF_ObjectList;

import java.util.List;

public class BF_SelectOneListAdapter extends BF_SelectListAdapter {
   public BF_SelectOneListAdapter(BF_SelectListFragment context, List<BF_ObjectList> listP) {
        super(context, listP);
    }

    @Override
    public void select(int position) {
        // Relies on mSelected from the last draw. For example, with item 2 selected and row 4
        // tapped, item 2 is cleared and item 4 set. With nothing drawn as selected, item 0 is
        // cleared.
        mListP.get(mSelected).setSelected(false);

        mSelected = position;

        mListP.get(mSelected).setSelected(true);

        ((BF_SelectListFragment)mContext).refreshListAdapter();
    }
}
