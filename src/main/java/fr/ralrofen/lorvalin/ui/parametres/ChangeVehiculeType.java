package fr.ralrofen.lorvalin.ui.parametres;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;

/**
 * The choice of the user's vehicle type (fragment_change_vehicule_type): one container a type, the chosen one
 * stands out; back and validate close the screen.
 */
public class ChangeVehiculeType extends P4NFragment {

    private static final int[] CONTAINERS = {R.id.container_4x, R.id.container_c, R.id.container_gv, R.id.container_i,
            R.id.container_nc, R.id.container_p, R.id.container_pl, R.id.container_ul, R.id.container_van};

    private View selected;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_change_vehicule_type, container, false);
        initView(v);
        for (int id : CONTAINERS) {
            View c = v.findViewById(id);
            c.setAlpha(0.5f);
            c.setOnClickListener(this::select);
        }
        v.findViewById(R.id.fragment_back).setOnClickListener(view -> popFragment());
        v.findViewById(R.id.login_valider).setOnClickListener(view -> popFragment());
        return v;
    }

    private void select(View container) {
        if (selected != null) selected.setAlpha(0.5f);
        selected = container;
        selected.setAlpha(1f);
    }
}
