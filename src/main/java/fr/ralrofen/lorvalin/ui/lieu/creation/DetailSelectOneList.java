/*
 * Single-choice editor for one code of a Lieu: its type when mType is 0, its borne when mType is
 * 3. selectList lists the matching catalogue from InfosCompManager's query, with the entry equal
 * to the Lieu's current code pre-selected. On refreshListAdapter the selected code is written back
 * through the Lieu's setter and the fragment is popped. mList is filled in selectList and read
 * during the refresh, so selectList must have run first.
 */
package fr.ralrofen.lorvalin.ui.lieu.creation;

import android.view.View;

import fr.ralrofen.lorvalin.datamodel.lieu.BF_ObjectList;
import fr.ralrofen.lorvalin.datamodel.lieu.InfosComp;
import fr.ralrofen.lorvalin.commons.InfosCompManager;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.ui.tools.selection.SelectOneListFragment;

import java.util.ArrayList;
import java.util.List;

public class DetailSelectOneList extends SelectOneListFragment {

    /**
     * For types other than 0 and 3, selectList returns null and a refresh neither changes the Lieu
     * nor pops the fragment.
     */
    public static DetailSelectOneList newInstance(int type, Lieu lieu) {
        DetailSelectOneList f = new DetailSelectOneList();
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
            case 0:

                list = createList(lieu.getType(), InfosCompManager.getQuery().getTypes());

                break;
            case 3:

                list = createList(lieu.getBorne(), InfosCompManager.getQuery().getBornes());

                break;
        }
        return list;
    }

    /**
     * The test is catalogue code equals current code, so a null current code selects nothing;
     * current B with catalogue A, B marks only B.
     */
    private List<BF_ObjectList> createList(String list, List<BF_ObjectList> infos) {
        mList = new ArrayList<>();
        for (BF_ObjectList info : infos) {
            mList.add(new InfosComp(info.getmType(), info.getCode(), info.getCode().equals(list)));
        }

        return mList;
    }

    @Override
    public void refreshListAdapter() {
        super.refreshListAdapter();
        switch (mType) {
            case 0:

                mergeList(lieu.getType());

                break;
            case 3:

                mergeList(lieu.getBorne());

                break;
        }
    }

    /**
     * The break keeps only the first selected entry; with none selected the Lieu keeps its
     * previous value. popFragment runs whether or not anything was selected.
     */
    private void mergeList(String list) {
        for (BF_ObjectList info : mList) {
            if (info.isSelected()) {
                String res = info.getCode();

                switch (mType) {
                    case 0:

                        lieu.setType(info.getCode());

                        break;
                    case 3:

                        lieu.setBorne(info.getCode());

                        break;
                }

                break;
            }
        }

        popFragment();
    }
}
