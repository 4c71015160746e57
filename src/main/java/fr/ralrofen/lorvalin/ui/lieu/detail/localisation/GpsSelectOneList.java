/*
 * Shows the installed GPS applications as a dismissible overlay and launches the chosen one toward
 * the place given to newInstance. selectList loads the application list from BF_ApplicationManager
 * into mList, and refreshListAdapter walks that same list to find the selected entry, so
 * selectList has to have run before refreshListAdapter. Tapping the root view, or having no place,
 * pops the fragment.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail.localisation;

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

    private Lieu lieu;
    private List<BF_ObjectList> mList;

    @Override
    public void onResume() {
        // After the base resume, the root view is given a semi-transparent gray background so the
        // screen underneath stays visible behind the list.
        super.onResume();
        
        // Change view
        getView().setBackgroundColor(getResources().getColor(R.color.gray_transparent));
    }

    @Override
    protected int getLayout(){
        return R.layout.fragment_gps_selector;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        
        // A tap on the root view that no child handles closes the selector, so tapping outside the
        // list dismisses it.
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popFragment();
            }
        });
        
        return v;
    }

    
    /**
     * Build new fragments
     *
     * @param lieu
     * @return
     */
    public static GpsSelectOneList newInstance(Lieu lieu) {
        GpsSelectOneList f = new GpsSelectOneList();
        f.lieu = lieu;

        return f;
    }

    @Override
    public void setTitle() {
       super.setTitle();
    }  

    @Override
    protected List<BF_ObjectList> selectList(View v) {
        // The list is kept in mList because refreshListAdapter reads the selection state from
        // these same objects.
        mList = BF_ApplicationManager.getApplicationManager(getActivity()).getGPSApplication();
        return mList;
    }

    @Override
    public void refreshListAdapter() {
        // Without a place there are no coordinates to pass on, so the selector just closes.
        if (lieu == null) {
            popFragment();
            return;
        }
        // Each selected entry is cast to BF_GPSApplication, so selected items must be of that type
        // for the launch to work.
        for (BF_ObjectList info : mList) {
            if (info.isSelected()) {
                // Lancement de l'application GPS
                ((BF_GPSApplication) info).openIntent(getActivity(),
                        lieu.getLatitude(),
                        lieu.getLongitude(),
                        lieu.getTitle());
                // Stopping here means at most one application is opened, even if several entries
                // report themselves as selected.
                break;
            }
        }
    }


}
