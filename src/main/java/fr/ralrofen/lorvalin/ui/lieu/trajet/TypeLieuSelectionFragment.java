/*
 * Shows a list of place types and reports the tapped one to a delegate before closing itself. The
 * list holds a fixed "rando" activity entry first, then every entry returned by InfosCompManager's
 * query.
 */
package fr.ralrofen.lorvalin.ui.lieu.trajet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.BF_ObjectList;
import fr.ralrofen.lorvalin.datamodel.lieu.BF_ObjectListType;
import fr.ralrofen.lorvalin.commons.InfosCompManager;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;

import java.util.ArrayList;
import java.util.List;

public class TypeLieuSelectionFragment extends P4NFragment {
    private ListView liste;
    private TypeLieuSelectionDelegate delegate;

    public static TypeLieuSelectionFragment newInstance(TypeLieuSelectionDelegate _delegate) {
        TypeLieuSelectionFragment popUpFragment = new TypeLieuSelectionFragment();
        popUpFragment.delegate = _delegate;
        return popUpFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_type_lieu_selection, container, false);
        initView(rootView);
        List<BF_ObjectList> result = new ArrayList<BF_ObjectList>();
        // This fixed entry takes row 0 and shifts the query results down by one row.
        result.add(new BF_ObjectList(BF_ObjectListType.ACTIVITE,"rando",false));
        result.addAll(InfosCompManager.getQuery().getAll());
        liste = (ListView) rootView.findViewById(R.id.type_lieu_list);
        liste.setAdapter(new TypeLieuSelectionAdapter(this, result));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        P4NFragment.setImageBackgroundColor(this.getActivity(), this.getView(), R.color.gray_transparent);
    }

    /**
     * Without a delegate it only pops the fragment. Row 0 reports null rather than the fixed
     * entry. Any other row is shifted back by one and read from a fresh getAll() call, so that
     * call must return the same order as when the list was built. For example, row 3 reports
     * getAll().get(2).
     */
    public void refresh(int pos) {
        BF_ObjectList obj = null;
        if (this.delegate == null) {
            popFragment();
            return;
        }
        if (pos == 0) {
            this.delegate.selection(null);
        } else {
            List<BF_ObjectList> liste = InfosCompManager.getQuery().getAll();
            pos--;
            obj = liste.get(pos);
            this.delegate.selection(obj);
        }
        popFragment();
    }
}
