/*
 * Builds a multi-selection list of codes for a Lieu and writes the user's choices back into it.
 * selectList picks a catalogue from InfosCompManager's query by mType: services for 1, activitees
 * for 2. createList wraps each catalogue entry in an InfosComp, pre-selected when the Lieu already
 * holds its code. mList is shared state: refreshListAdapter refills the Lieu's list from it, so
 * selectList must run first.
 */
package fr.ralrofen.lorvalin.ui.lieu.creation;

import android.view.View;

import fr.ralrofen.lorvalin.datamodel.lieu.BF_ObjectList;
import fr.ralrofen.lorvalin.datamodel.lieu.InfosComp;
import fr.ralrofen.lorvalin.commons.InfosCompManager;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.ui.tools.selection.SelectMultipleListFragment;

import java.util.ArrayList;
import java.util.List;

public class DetailMultipleListeFragment extends SelectMultipleListFragment {

    /**
     * Any type other than 1 or 2 makes selectList return null and refreshListAdapter leave the
     * Lieu untouched.
     */
    public static DetailMultipleListeFragment newInstance(int type, Lieu lieu) {
        DetailMultipleListeFragment f = new DetailMultipleListeFragment();
        f.mType = type;

        f.lieu = lieu;

        return f;
    }

    private Lieu lieu;

    private List<BF_ObjectList> mList;

    @Override
    public void setTitle() {
        super.setTitle();
    }

    @Override
    protected List<BF_ObjectList> selectList(View v) {
        List<BF_ObjectList> list = null;
        switch (mType) {
            case 1:

                list = createList(lieu.getServices(), InfosCompManager.getQuery().getServices());

                break;
            case 2:

                list = createList(lieu.getActivitees(), InfosCompManager.getQuery().getActivitees());

                break;
        }
        return list;
    }

    /**
     * Order follows the catalogue, not the Lieu: catalogue A, B, C with Lieu list [C] gives A and
     * B unselected and C selected.
     */
    private List<BF_ObjectList> createList(List<String> list, List<BF_ObjectList> infos) {
        mList = new ArrayList<>();
        for (BF_ObjectList info : infos) {
            mList.add(new InfosComp(info.getmType(), info.getCode(), list.contains(info.getCode())));
        }

        return mList;
    }

    @Override
    public void refreshListAdapter() {
        super.refreshListAdapter();
        switch (mType) {
            case 1:

                mergeList(lieu.getServices());

                break;
            case 2:

                mergeList(lieu.getActivitees());

                break;
        }
    }

    /**
     * Edits the Lieu's list in place, so the Lieu itself changes; the clear also drops any code
     * that is not in the catalogue.
     */
    private void mergeList(List<String> list) {
        list.clear();
        for (BF_ObjectList info : mList) {
            if (info.isSelected())
                list.add(info.getCode());
        }
    }
}
