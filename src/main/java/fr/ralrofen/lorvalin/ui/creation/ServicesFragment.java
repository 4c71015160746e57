/*
 * Lists the services from InfosCompManager's query as selectable cells, pre-selecting those
 * already on the place. When the place requires a service, the next button is only enabled while
 * one is selected. On next, the selected codes are written to the place and
 * PlaceService.controlStep runs step 3. Its success callback opens AjoutActivitue9eLieuFragment as
 * a modal, and its second callback goes to processControlPopupResponse. mServices and cells are
 * filled in the same order, so a list position indexes both.
 */
package fr.ralrofen.lorvalin.ui.creation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import base.BaseFragment;
import base.MCFragment;
import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.InfosCompManager;
import fr.ralrofen.lorvalin.commons.Logger2;
import fr.ralrofen.lorvalin.datamodel.lieu.BF_ObjectList;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.services.provider.PlaceService;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;
import fr.ralrofen.lorvalin.ui.tools.infos.InfoDialogs;
import fr.ralrofen.lorvalin.ui.menu.cell.BaseMenuCell;

import java.util.ArrayList;
import java.util.List;

public class ServicesFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private TextView title;
    private View greenProgress, greyProgress;
    private ListView listView;
    private List<BaseMenuCell> cells;
    private List<BF_ObjectList> mServices;
    private List<String> mLieuService;

    /**
     * Returns true when no entry in mServices is selected, including when the list is empty. It
     * logs each entry it checks and stops at the first selected one.
     */
    private boolean hasNoServiceSelected() {
        for (BF_ObjectList service : mServices) {
            if (service.isSelected()) {
                Logger2.d("SERVICES", service.getName(getContext()) + "is selected");
                return false;
            } else {
                Logger2.d("SERVICES", service.getName(getContext()) + "is not");
            }
        }
        return true;
    }

    private void validateServices(View view) {
        validerAction();
    }

    private void openNextStep() {
        loadFragment(new FragmentTransition(FragmentTransition.MODALE, AjoutActivitue9eLieuFragment.newInstance(lieu)));
    }

    public static ServicesFragment newInstance(Lieu lieu) {
        ServicesFragment infosFragment = new ServicesFragment();

        infosFragment.lieu = lieu;
        return infosFragment;
    }

    private void validerAction() {
        // Rebuilds the code list from scratch so selections from an earlier tap do not accumulate.
        mLieuService.clear();

        for (BF_ObjectList service : mServices) {
            if (service.isSelected()) {
                mLieuService.add(service.getCode());
            }
        }

        if (mLieuService.isEmpty() && lieu.isServiceRequired()) {
        }
        lieu.setServices(mLieuService);
        // Step number 3 is passed to the server-side check. Success goes to openNextStep, and the
        // other outcome goes to processControlPopupResponse.
        PlaceService.controlStep(getActivity(), lieu, 3, object -> openNextStep(), this::processControlPopupResponse);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.feature_services_fragment, container, false);

        cells = new ArrayList<>();
        mServices = new ArrayList<>();
        mLieuService = new ArrayList<>();
        listView = view.findViewById(R.id.listView);
        title = view.findViewById(R.id.text_title);
        initView(view);

        greyProgress = view.findViewById(R.id.greyProgress);
        greenProgress = view.findViewById(R.id.greenProgress);
        title.setText(getResources().getString(R.string.services));

        LinearLayout.LayoutParams greenLayoutParams = (LinearLayout.LayoutParams) greenProgress.getLayoutParams();
        LinearLayout.LayoutParams greyLayoutParams = (LinearLayout.LayoutParams) greyProgress.getLayoutParams();
        // Weights 60 and 40 make the green part fill 60% of the progress row.
        greenLayoutParams.weight = 60;
        greyLayoutParams.weight = 40;
        greenProgress.setLayoutParams(greenLayoutParams);
        greyProgress.setLayoutParams(greyLayoutParams);

        view.findViewById(R.id.btnNext).setOnClickListener(this::validateServices);

        for (BF_ObjectList object : InfosCompManager.getQuery().getServices()) {
            // The selection passed to the constructor is overwritten. Selection is reset, then set
            // only when a stored code, lowercased, equals the service code. For example, a stored
            // "AB" selects service "ab", but a service whose code contains uppercase letters is
            // never preselected.
            BF_ObjectList newService = new BF_ObjectList(object.getmType(), object.getCode(), lieu.getServices().contains(object.getCode()));

            newService.setSelected(false);

            for (String code : lieu.getServices()) {
                if (newService.getCode().equals(code.toLowerCase())) {
                    newService.setSelected(true);
                }
            }
            mServices.add(newService);
            cells.add(new ServiceCell(newService));
        }

        // When a service is required and none is preselected, next starts disabled with its layout
        // background. Otherwise it gets the active background.
        if (lieu.isServiceRequired() && hasNoServiceSelected()) {
            view.findViewById(R.id.btnNext).setEnabled(false);
        } else {
            MCFragment.setImageBackgroundDrawable(getContext(), view.findViewById(R.id.btnNext), R.drawable.rounded_empty_button_selector);
        }

        listView.setAdapter(new ServiceListAdapter(this, cells));
        listView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mServices.get(position).isSelected()) {
            mServices.get(position).setSelected(false);

            if (lieu.isServiceRequired()) {
                if (hasNoServiceSelected()) {
                    MCFragment.setImageBackgroundDrawable(getContext(), getView().findViewById(R.id.btnNext), R.drawable.rounded_empty_grey_button_selector);
                    getView().findViewById(R.id.btnNext).setEnabled(false);
                }
            }
        } else {
            if (lieu.isServiceRequired() && hasNoServiceSelected()) {
                MCFragment.setImageBackgroundDrawable(getContext(), getView().findViewById(R.id.btnNext), R.drawable.rounded_empty_button_selector);
                getView().findViewById(R.id.btnNext).setEnabled(true);
            }
            mServices.get(position).setSelected(true);
        }
        ((BaseAdapter)listView.getAdapter()).notifyDataSetChanged();
    }

    /**
     * A true response continues to the same next fragment as a successful check; false shows the
     * quit popup.
     */
    public void processControlPopupResponse(boolean isSubscribe) {
        if (isSubscribe) {
            loadFragment(new FragmentTransition(FragmentTransition.MODALE, AjoutActivitue9eLieuFragment.newInstance(lieu)));
        } else {
            InfoDialogs.launchPopupQuit(this);
        }
    }
}
