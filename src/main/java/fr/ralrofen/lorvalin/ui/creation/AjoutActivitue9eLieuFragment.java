/*
 * Shows the step of the place-creation flow where the user picks the activities a place offers.
 * onCreateView builds one selectable cell per activity from InfosCompManager's query and
 * pre-selects those the place already lists; tapping a row flips its flag and redraws. The
 * validate button copies the selected codes into the place and asks PlaceService.controlStep to
 * check step 4. It moves on to the description step when the check passes, and otherwise lets the
 * popup answer either move on or offer to quit.
 */
package fr.ralrofen.lorvalin.ui.creation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.InfosCompManager;
import fr.ralrofen.lorvalin.datamodel.lieu.BF_ObjectList;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.services.provider.PlaceService;
import fr.ralrofen.lorvalin.services.tools.BFAsynkTask;
import fr.ralrofen.lorvalin.ui.menu.cell.ParametreCell;
import fr.ralrofen.lorvalin.ui.parametres.ParametreCellAdapter;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;
import fr.ralrofen.lorvalin.ui.tools.infos.DisplayMessage;

import java.util.ArrayList;
import java.util.List;

public class AjoutActivitue9eLieuFragment extends AjoutFragment implements AdapterView.OnItemClickListener {
    /**
     * cells and mActivitee are filled in the same order, so one list position indexes both.
     */
    private List<ParametreCell> cells;
    private ListView listView;
    private List<BF_ObjectList> mActivitee;
    /**
     * Working list of the selected codes, rebuilt on each validation.
     */
    private List<String> mActiviteeLieu;
    private View greyProgress;
    private View greenProgress;
    private BFAsynkTask task;

    public static AjoutActivitue9eLieuFragment newInstance(Lieu l) {
        AjoutActivitue9eLieuFragment f = new AjoutActivitue9eLieuFragment();
        f.lieu = l;
        return f;
    }

    /**
     * Receives the answer from controlStep's popup: true opens the description step just as a
     * passing check does, and false shows the quit popup.
     */
    private void processControlPopupResponse(Boolean exit) {
        if (exit) {
            loadFragment(new NavigationRule(NavigationRule.MODALE, AjoutDescriptionLieuFragment.newInstance(lieu)));
        } else {
            DisplayMessage.launchPopupQuit(this);
        }
    }

    private void validerAction() {
        // Cleared first, so pressing validate twice does not add the same codes twice.
        mActiviteeLieu.clear();
        for (BF_ObjectList a : mActivitee) {
            if (a.isSelected()) {
                mActiviteeLieu.add(a.getCode());
            }
        }

        lieu.setActivitees(mActiviteeLieu);
        // The codes are saved on the place before the check, so the place carries this selection
        // whichever way the step ends.
        PlaceService.controlStep(getActivity(), lieu, 4,
                () -> loadFragment(new NavigationRule(NavigationRule.MODALE, AjoutDescriptionLieuFragment.newInstance(lieu)))
                , (b) -> processControlPopupResponse(b));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ajout_type_lieu, container, false);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setTextView(v, R.id.title, getString(R.string.selection_activitees_title));

        cells = new ArrayList<>();
        mActivitee = new ArrayList<>();
        mActiviteeLieu = new ArrayList<>();
        listView = (ListView) v.findViewById(R.id.ajout_lieu_list);

        greyProgress = v.findViewById(R.id.grey_progress);
        greenProgress = v.findViewById(R.id.green_progress);
        LinearLayout.LayoutParams greenLayoutParams = (LinearLayout.LayoutParams) greenProgress.getLayoutParams();
        LinearLayout.LayoutParams greyLayoutParams = (LinearLayout.LayoutParams) greyProgress.getLayoutParams();
        // The progress bar fills 60 parts green to 40 grey through layout weights.
        greenLayoutParams.weight = 60;
        greyLayoutParams.weight = 40;
        greenProgress.setLayoutParams(greenLayoutParams);
        greyProgress.setLayoutParams(greyLayoutParams);

        setImageBackgroundDrawable(getContext(), v.findViewById(R.id.login_valider), R.drawable.gradients_green_button);
        v.findViewById(R.id.login_valider).setOnClickListener(view -> validerAction());

        initView(v);

        for (BF_ObjectList filtre : InfosCompManager.getQuery().getActivitees()) {
            // The exact-match flag passed to the constructor is reset and recomputed against each
            // stored activity in lower case. A stored KAYAK therefore selects the entry whose code
            // is kayak.
            BF_ObjectList a = new BF_ObjectList(filtre.getmType(), filtre.getCode(), lieu.getActivitees().contains(filtre.getCode()));
            a.setSelected(false);
            for (String activitiee : lieu.getActivitees()) {
                if (a.getCode().equals(activitiee.toLowerCase())) {
                    a.setSelected(true);
                }
            }

            mActivitee.add(a);
            cells.add(new AddTypeFiltreCell(a));
        }
        listView.setAdapter(new ParametreCellAdapter(this, cells));
        listView.setOnItemClickListener(this);
        return v;
    }

    // permet la sélection
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
        // Flips only the model flag; notifyDataSetChanged then makes each cell redraw from it.
        mActivitee.get(pos).setSelected(mActivitee.get(pos).isSelected() ? false : true);
        ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
    }
}
