/*
 * Base fragment that inflates a layout with a ListView and fills it from selectList. It uses a
 * single-choice adapter when getMode returns LIST_ONE and a multiple-choice adapter otherwise.
 * Subclasses supply the list and may override getMode and getLayout. Adapters call
 * refreshListAdapter after changing a selection so the check marks redraw.
 */
package fr.ralrofen.lorvalin.ui.tools.selection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.BF_ObjectList;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;

import java.util.List;

public abstract class BF_SelectListFragment extends P4NFragment {

    protected int mMode;
    protected ListView listView;

    protected BF_SelectListAdapter listAdapter;

    public static int LIST_ONE = 0;
    public static int LIST_MULTIPLE = 1;

    protected abstract List<BF_ObjectList> selectList(View view);

    protected int getMode() {
        return LIST_ONE;
    };

    protected int getLayout() {
        return R.layout.details_offline_map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);

        // The mode is read once per view creation. Changing it later has no effect until the view
        // is rebuilt.
        mMode = getMode();

        listView = (ListView) view.findViewById(R.id.ListView);

        // Any value other than LIST_ONE gives the multiple-choice adapter.
        if ( mMode == LIST_ONE)
        {
            listAdapter = new BF_SelectOneListAdapter(this,selectList(view));
        }
        else
        {
            listAdapter = new BF_SelectMultipleListAdapter(this,selectList(view));
        }

        listView.setAdapter(listAdapter);

        return view;
    }

    public void refreshListAdapter()
    {

        // notifyDataSetChanged makes the ListView rebind its visible rows, which reruns
        // setAccessory. It needs onCreateView to have run first, since listAdapter is set there.
        listAdapter.notifyDataSetChanged();
        listView.invalidate();
        listView.requestLayout();
        listView.forceLayout();
        listView.requestFocus();
    }
}
