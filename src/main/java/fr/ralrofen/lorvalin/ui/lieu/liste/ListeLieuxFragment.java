/*
 * Holds a list of places passed to newInstance and inflates the places-list layout, keeping a
 * reference to its list view. The list lives only in a field, so it is gone if the system
 * recreates the fragment.
 */
package fr.ralrofen.lorvalin.ui.lieu.liste;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;

import java.util.List;

public class ListeLieuxFragment extends P4NFragment {

    private List<Lieu> liste;

    private ListView listView;

    public static ListeLieuxFragment newInstance(List<Lieu> liste) {
        ListeLieuxFragment fragmentFirst = new ListeLieuxFragment();
        fragmentFirst.liste = liste;
        return fragmentFirst;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_liste_lieux, container, false);

        // Runs the shared base-fragment setup on the new root before the list view is looked up.
        initView(v);

        this.listView = v.findViewById(R.id.liste_lieux);

        return v;
    }
}
