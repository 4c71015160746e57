/*
 * First step of creating a place: a grid of place types from InfosCompManager's query. Picking a
 * type builds a new Lieu with that type, and for some types a preset services list. It then opens
 * CreationPositionSelectionFragment to place the Lieu on the map, while one type only shows a
 * contact message.
 */
package fr.ralrofen.lorvalin.ui.lieu.creation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.BF_ObjectList;
import fr.ralrofen.lorvalin.commons.InfosCompManager;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.ui.p4n.p4n_Fragment;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;
import fr.ralrofen.lorvalin.ui.tools.infos.DisplayMessage;

import java.util.ArrayList;
import java.util.List;

public class ChoixLieuFragment extends p4n_Fragment implements AdapterView.OnItemClickListener {

    private GridView grid;

    public ChoixLieuFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_choix_lieu, container, false);

        grid = (GridView)v.findViewById(R.id.choix_lieu_grid);

        // onItemClick reads this same getTypes() list by position, so both must see the same
        // entries in the same order.
        grid.setAdapter(new ChoixLieuAdapter(getContext(), InfosCompManager.getQuery().getTypes()));

        grid.setOnItemClickListener(this);

        // The private-place warning is shown each time the view is created.
        DisplayMessage.showMessage(getContext(), getResources().getString(R.string.warning_lieu_prive));
        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        BF_ObjectList obj = InfosCompManager.getQuery().getTypes().get(position);

        Lieu l = new Lieu();
        List<String> mServices = new ArrayList<>();

        // Code EP only shows a message and stays on this screen. C gets its type and six preset
        // services. ASS gets an empty services list and then falls through to the default branch,
        // which sets only the type and no services list.
        switch(obj.getCode())
        {
            case "EP":
                DisplayMessage.showMessage(getContext(), getResources().getString(R.string.lieu_entre_particulier) + " (contact@app.example) " );
            break;
            case "C":
                l.setType(obj.getCode());
                mServices.add("douche");
                mServices.add("point_eau");
                mServices.add("electricite");
                mServices.add("wc_public");
                mServices.add("poubelle");
                mServices.add("animaux");
                l.setServices(mServices);
                getMCActivity().loadFragment(new NavigationRule(NavigationRule.ADD, CreationPositionSelectionFragment.newInstance(l)));
                break;
            case "ASS":
                l.setServices(mServices);
                // falls through
            default:
                l.setType(obj.getCode());
                getMCActivity().loadFragment(new NavigationRule(NavigationRule.ADD, CreationPositionSelectionFragment.newInstance(l)));
                break;
        }
    }
}
