/*
 * Shows the place's coordinates and a grid of place types; a tap sets the tapped type's code on
 * the place and opens PopupTypeLieu modally with the same place object, so the choice travels on
 * that shared object. The back button pops this screen.
 */
package fr.ralrofen.lorvalin.ui.creation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.Locale;

import base.BaseFragment;
import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.InfosCompManager;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.ui.lieu.creation.ChoixLieuAdapter;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;

/**
 * Step 2 of the place creation: the new place's position, and the choice of its type, which PopupTypeLieu then
 * recalls to the user before the services.
 */
public class PlaceSummaryFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * The place is kept on the fragment itself, not in its arguments.
     */
    public static PlaceSummaryFragment newInstance(Lieu lieu) {
        PlaceSummaryFragment fragment = new PlaceSummaryFragment();
        fragment.lieu = lieu;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_place_summary, container, false);
        initView(view);

        // Five decimals with Locale.US, so the separator is always a dot: 48.8566, 2.3522 prints
        // as 48.85660, 2.35220.
        setTextView(view, R.id.placeSummary_position, String.format(Locale.US, "%.5f, %.5f", lieu.latitude, lieu.longitude));

        GridView types = view.findViewById(R.id.placeSummary_types);
        types.setAdapter(new ChoixLieuAdapter(getContext(), InfosCompManager.getQuery().getTypes()));
        types.setOnItemClickListener(this);

        view.findViewById(R.id.placeSummary_back).setOnClickListener(v -> popFragment());
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the types list fetched again here, so it must still be in the order
        // the grid's adapter was given.
        lieu.setType(InfosCompManager.getQuery().getTypes().get(position).getCode());
        loadFragment(new FragmentTransition(FragmentTransition.MODALE, PopupTypeLieu.newInstance(lieu)));
    }
}
