/*
 * Builds a route request as an editable list of stops and sends it for computation. The departure
 * is prefilled with the current GPS position when GPS is enabled, and one blank arrival is added.
 * Tapping a row opens PickLocationChoiceFragment with the row index; its positionReceive callbacks
 * write the picked coordinates and name into the stop at that index and refresh the list. The go
 * button validates every stop, copies the toll and motorway checkboxes into the itinerary,
 * computes it through ItineraireStore in the background, and opens TrajetMapFragment modally with
 * the result.
 */
package fr.ralrofen.lorvalin.ui.lieu.trajet;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alnoria.toolkit.map.BFMapPoint;
import com.alnoria.toolkit.tools.BF_GPSSensorService;
import com.woxthebox.draglistview.DragListView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.datamodel.trajet.Etape;
import fr.ralrofen.lorvalin.datamodel.trajet.Itineraire;
import fr.ralrofen.lorvalin.services.tools.BFAsynkTask;
import fr.ralrofen.lorvalin.services.tools.Result;
import app.itinerary.ItineraireStore;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;

public class TrajetSearchFragment extends P4NFragment implements PickLocationDelegate, EtapeCellDelegate {
    public DragListView liste;
    private CheckBox peageCB;
    private CheckBox autorouteCB;
    private Itineraire itineraire;
    
    @Override
    public void click(Pair<Integer, Etape> itemPosition) {
        // The row index is passed to the picker so that its answer in positionReceive updates the
        // same row.
        this.loadFragment(new NavigationRule(NavigationRule.MODALE, PickLocationChoiceFragment.newInstance(itemPosition.first, this)));
    }
    
    public void go() {
        // A coordinate of 0 counts the same as null, as not chosen. If the departure or any step
        // fails the check, the method returns silently without a message.
        if (itineraire.depart.latitude != null && itineraire.depart.longitude != null && itineraire.depart.latitude != 0 && itineraire.depart.longitude != 0) {
            for (Etape etape : this.itineraire.etapes) {
                if (etape.latitude == null || etape.longitude == null || etape.latitude == 0 || etape.longitude == 0) {
                    return;
                }
            }
            this.itineraire.peages = peageCB.isChecked();
            this.itineraire.autoroute = autorouteCB.isChecked();
            this.itineraire.nom = "Search";
            itineraire.depart.isDepart = true;
            // The search runs off the main thread. Only a successful result opens the map;
            // otherwise the form stays as it is.
            new BFAsynkTask(getActivity(), swipeLayout) {
                @Override
                protected Result doInBackground(Object... params) {
                    return ItineraireStore.rechercheItineraire(getContext(), itineraire, true);
                }

                @Override
                protected void onPostExecute(Result result) {
                    super.onPostExecute(result);
                    if (result.isSuccess()) {
                        loadFragment(new NavigationRule(NavigationRule.MODALE, TrajetMapFragment.newIntance((Itineraire)result.value)));
                    }
                }

            }.execute();
        }
    }

    @Override
    public void longClick(Pair<Integer, Etape> itemPosition) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_trajet_search, container, false);
        this.initView(rootView);
        liste = (DragListView)rootView.findViewById(R.id.list_etapes);
        peageCB = (CheckBox)rootView.findViewById(R.id.peage_cb);
        autorouteCB = (CheckBox)rootView.findViewById(R.id.autoroute_cb);
        Etape depart = new Etape();
        Etape arrivee = new Etape();
        // If GPS is disabled the departure stays blank, so go() does nothing until a start point
        // is picked.
        if (BF_GPSSensorService.isGPSEnable(this.getActivity())) {
            depart.ville = this.getActivity().getResources().getString(R.string.ma_position);
            depart.latitude = BF_GPSSensorService.getCurrentLocation(this.getActivity()).getLatitude();
            depart.longitude = BF_GPSSensorService.getCurrentLocation(this.getActivity()).getLongitude();
        }
        itineraire = new Itineraire();
        itineraire.depart = depart;
        // The arrival starts without coordinates, which blocks go() until a destination is chosen.
        itineraire.addEtapes(arrivee);
        liste.setLayoutManager(new LinearLayoutManager(this.getContext()));
        // The adapter shows pairListEtapes(), and the positionReceive methods look up rows by
        // index in that same list.
        liste.setAdapter(new EtapeCellAdapter(this.getActivity(), this.itineraire.pairListEtapes(), this), false);
        liste.getAdapter().notifyDataSetChanged();
        // Rows can be dragged only vertically, to reorder stops.
        liste.setCanDragHorizontally(false);
        liste.setCustomDragItem(null);
        rootView.findViewById(R.id.itineraire_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                go();
            }
        });
        return rootView;
    }

    @Override
    public void positionReceive(Integer pos, BFMapPoint position) {

    }

    @Override
    public void positionReceive(Integer pos, BFMapPoint position, String name) {
        // The stop object reached through .second is edited in place, and notifyDataSetChanged
        // then redraws the list with the new name.
        this.itineraire.pairListEtapes().get(pos).second.latitude = position.latitude;
        this.itineraire.pairListEtapes().get(pos).second.longitude = position.longitude;
        this.itineraire.pairListEtapes().get(pos).second.ville = name;
        liste.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void positionReceive(Integer pos, BFMapPoint position, String name, Lieu lieu) {
        this.itineraire.pairListEtapes().get(pos).second.latitude = position.latitude;
        this.itineraire.pairListEtapes().get(pos).second.longitude = position.longitude;
        this.itineraire.pairListEtapes().get(pos).second.ville = name;
        this.itineraire.pairListEtapes().get(pos).second.lieu = lieu;
        liste.getAdapter().notifyDataSetChanged();
    }
}
