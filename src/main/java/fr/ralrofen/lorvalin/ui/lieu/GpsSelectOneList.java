/*
 * Shows the GPS applications from BF_ApplicationManager as a single-choice list on a translucent
 * grey background, then launches the chosen one on the stored place. selectList loads and keeps
 * the list, and refreshListAdapter later walks that same list, so it can only act after selectList
 * has run. Tapping the root view dismisses the fragment.
 */
package fr.ralrofen.lorvalin.ui.lieu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.BF_ObjectList;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.services.gps.BF_ApplicationManager;
import fr.ralrofen.lorvalin.services.gps.BF_GPSApplication;
import fr.ralrofen.lorvalin.ui.tools.selection.SelectOneListFragment;

import java.util.List;

public class GpsSelectOneList extends SelectOneListFragment {

    private List<BF_ObjectList> mList;
    private Lieu lieu;

    public static GpsSelectOneList newInstance(Lieu lieu) {
        GpsSelectOneList fragMent = new GpsSelectOneList();
        fragMent.lieu = lieu;
        return fragMent;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_gps_selector;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.setOnClickListener(v -> popFragment());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getView().setBackgroundColor(getResources().getColor(R.color.gray_transparent));
    }

    @Override
    public void refreshListAdapter() {
        try {
            for (BF_ObjectList app : this.mList) {
                if (app.isSelected()) {
                    ((BF_GPSApplication) app).openIntent(this.getActivity(), this.lieu.getLatitude(), this.lieu.getLongitude(), this.lieu.getTitle());
                    break;
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected List<BF_ObjectList> selectList(View v) {
        this.mList = BF_ApplicationManager.getApplicationManager(this.getActivity()).getGPSApplication();
        return this.mList;
    }

    @Override
    public void setTitle() {
        super.setTitle();
    }

}
