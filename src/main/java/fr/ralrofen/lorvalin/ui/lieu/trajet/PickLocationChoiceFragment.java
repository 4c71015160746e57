/*
 * Offers several ways to pick a location. Address search opens as a modal, while the place-map and
 * saved-selection pickers are added on top, each with this fragment as its callback. Whatever
 * point comes back is relayed to the stored delegate under the return tag given at creation, after
 * which this fragment pops itself. The tag and delegate live only in fields, so they are not
 * restored if the system recreates the fragment.
 */
package fr.ralrofen.lorvalin.ui.lieu.trajet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnoria.toolkit.map.BFMapPoint;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.ihm.adress.GPSViewInterface;
import fr.ralrofen.lorvalin.ihm.adress.GpsViewFragment;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;

public class PickLocationChoiceFragment extends P4NFragment implements GPSViewInterface, PickLocationDelegate {

    /**
     * Tag echoed back to the delegate with every result, so the caller can tell which request a
     * point answers.
     */
    private Integer returnTag;

    private PickLocationDelegate delegate;

    public static PickLocationChoiceFragment newInstance(Integer ptNewReturnTag, PickLocationDelegate pDeleguate) {
        PickLocationChoiceFragment fragmentFirst = new PickLocationChoiceFragment();
        fragmentFirst.returnTag = ptNewReturnTag;
        fragmentFirst.delegate = pDeleguate;
        return fragmentFirst;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_pick_location_choice, container, false);

        initView(v);

        v.findViewById(R.id.recherche_adresse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The address search gets this fragment as its GPS-view callback and reports
                // through valueRsult.
                NavigationRule rule = new NavigationRule(NavigationRule.MODALE, GpsViewFragment.newInstance(PickLocationChoiceFragment.this));
                loadFragment(rule);
            }
        });

        v.findViewById(R.id.recherche_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        v.findViewById(R.id.recherche_p4n).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker calls positionReceive here, which relays the result and pops this
                // fragment, and then the picker pops itself.
                NavigationRule rule = new NavigationRule(NavigationRule.ADD, PickP4NFragment.newInstance(PickLocationChoiceFragment.this));
                loadFragment(rule);
            }
        });

        v.findViewById(R.id.recherche_selection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationRule rule = new NavigationRule(NavigationRule.ADD, PickP4NSelectionFragment.newInstance(PickLocationChoiceFragment.this));
                loadFragment(rule);
            }
        });

        return  v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paints the root view with the translucent grey each time the fragment resumes.
        setImageBackgroundColor(getActivity(), getView(), R.color.gray_transparent);
    }

    @Override
    public void valueRsult(BFMapPoint value) {
        // The address search supplies no name, so the point's text form is used as the display
        // name.
        this.delegate.positionReceive(returnTag, value, value.toString());
        popFragment();
    }

    @Override
    public void positionReceive(Integer ptReturnTag, BFMapPoint point) {
        // Sends the stored returnTag rather than ptReturnTag, so the delegate always sees the tag
        // this fragment was created with; the point's text form stands in for the name.
        this.delegate.positionReceive(returnTag, point, point.toString());
        popFragment();
    }

    @Override
    public void positionReceive(Integer ptReturnTag, BFMapPoint point, String pcNom) {
        this.delegate.positionReceive(returnTag, point, pcNom);
        popFragment();
    }

    @Override
    public void positionReceive(Integer ptReturnTag, BFMapPoint point, String pcNom, Lieu lieu) {
        // Used by both place pickers, which also pass the chosen place.
        this.delegate.positionReceive(returnTag, point, pcNom, lieu);
        popFragment();
    }
}
