package fr.ralrofen.lorvalin.ui.parametres;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.services.users.UserActions;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;

/**
 * The choice of the user's vehicle type (fragment_change_vehicule_type): one container a type, the chosen one
 * stands out; validate saves it through the program's user update (the codes of the older account screen:
 * drawables vehicule_<code>), then closes the screen; back closes it.
 */
public class ChangeVehiculeType extends P4NFragment {

    private static final int[] CONTAINERS = {R.id.container_4x, R.id.container_c, R.id.container_gv, R.id.container_i,
            R.id.container_nc, R.id.container_p, R.id.container_pl, R.id.container_ul, R.id.container_van};
    private static final String[] CODES = {"4X", "C", "GV", "I", "NC", "P", "PL", "UL", "V"};

    private View selected;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_change_vehicule_type, container, false);
        initView(v);
        for (int i = 0; i < CONTAINERS.length; i++) {
            View c = v.findViewById(CONTAINERS[i]);
            c.setTag(CODES[i]);
            c.setAlpha(0.5f);
            c.setOnClickListener(this::select);
        }
        v.findViewById(R.id.fragment_back).setOnClickListener(view -> popFragment());
        v.findViewById(R.id.login_valider).setOnClickListener(view -> validate());
        return v;
    }

    private void validate() {
        if (selected == null) {
            popFragment();
            return;
        }
        UserActions.modificationUser(getActivity(), getViewLifecycleOwner(), null, null, (String) selected.getTag(), this::popFragment);
    }

    private void select(View container) {
        if (selected != null) selected.setAlpha(0.5f);
        selected = container;
        selected.setAlpha(1f);
    }
}
