/*
 * Builds the list of reductions: it fetches them from the shared ReductionService and binds them
 * to a ListView through ListReductionCellAdapter.
 */
package fr.ralrofen.lorvalin.ui.reduction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.Reduction;
import fr.ralrofen.lorvalin.services.ReductionService;
import fr.ralrofen.lorvalin.ui.p4n.p4n_Fragment;

import java.util.List;

public class ReductionListeFragment  extends p4n_Fragment {

    private ListView liste;
    private List<Reduction> reductions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_reduction_liste, container, false);

        // Fetched each time the view is created. The adapter receives this same list, and an empty
        // list shows a single help row.
        reductions = ReductionService.getSharedReductionService(getActivity()).getListeReduction();

        liste = (ListView)v.findViewById(R.id.customList_list);
        liste.setAdapter(new ListReductionCellAdapter(this,reductions));

        // Registering a listener makes the root view clickable, so taps on empty space are
        // consumed here.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return v;
    }

    @Override
    public void onRefresh() {

    }

}
