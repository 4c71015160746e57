/*
 * Fragment showing a single-choice list picked by an integer type: 0 gives the query's types, 1
 * its services and 2 its activities. The type is kept in the arguments bundle as well as the
 * field, so it is still available after the system recreates the fragment.
 */
package fr.ralrofen.lorvalin.ui.tools.selection;

import android.os.Bundle;
import android.view.View;

import fr.ralrofen.lorvalin.commons.InfosCompManager;
import fr.ralrofen.lorvalin.datamodel.lieu.BF_ObjectList;

import java.util.List;

public class SelectOneListFragment extends BF_SelectListFragment {
    public int mType;

    public static SelectOneListFragment newInstance(int type) {
        SelectOneListFragment dialog = new SelectOneListFragment();
        dialog.mType = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected int getMode() {
        return LIST_ONE;
    }

    @Override
    protected List<BF_ObjectList> selectList(View view){
        Bundle args = getArguments();
        // A type found in the arguments replaces the field's value.
        if (args != null && args.containsKey("type")) {
            mType = args.getInt("type");
        }
        switch ( mType ) {
            case 0:
                return InfosCompManager.getQuery().getTypes();
            case 1:
                return InfosCompManager.getQuery().getServices();
            case 2:
                return InfosCompManager.getQuery().getActivitees();
        }
        // Types outside 0 to 2 give a null list.
        return null;
    }
}
