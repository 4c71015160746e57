/*
 * Shows where a place is: a map centered on it with its marker, the route from the device's
 * current position, and its coordinates, address and country flag. The place is read each time
 * from the shared LieuService instance rather than kept here. onCreateView wires the map view and
 * the text views, and lifecycle calls are forwarded to the map view. onMapReady starts an
 * ItineraireTask, which later draws the route and fills itineraire_view. Tapping the route view
 * opens GpsSelectOneList for the same place.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail.localisation;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnoria.toolkit.map.BFMapPoint;
import com.alnoria.toolkit.map.BFMapProjection;
import com.alnoria.toolkit.map.BFMapViewInterface;
import com.alnoria.toolkit.map.BFMapViewListener;
import com.alnoria.toolkit.map.implementation.BFLieuMarker;
import com.alnoria.toolkit.map.implementation.BFMarker;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.services.LieuService;
import fr.ralrofen.lorvalin.services.gps.BF_GPSSensorService;
import fr.ralrofen.lorvalin.tools.LocalisationTools;
import fr.ralrofen.lorvalin.tools.Tools;
import fr.ralrofen.lorvalin.ui.lieu.carte.CustomInfoWindowAdapter;
import fr.ralrofen.lorvalin.ui.lieu.carte.MapDelegate;
import fr.ralrofen.lorvalin.ui.p4n.p4n_Fragment;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;

public class LieuLocalisationFragment extends p4n_Fragment implements BFMapViewListener{

    private ItineraireView itineraire_view;
    private TextView infoGPSLatitude, infoGPSLongitude, infoGPSRue, infoGPSVille, infoGPSPays;
    
    /**
     * Set in onCreateView and used afterwards by the lifecycle forwards and onMapReady.
     */
    private BFMapViewInterface mapView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_lieu_localisation, container, false);
        
        // Chargement de la cartigraphie
        
        // Trying to init a mapview
        mapView = (BFMapViewInterface)v.findViewById(R.id.mapview);
        // Registers this fragment for map callbacks, then passes on the creation call that the map
        // view needs.
        mapView.setBFMapViewListener(this);
        mapView.onCreateView(inflater, container, savedInstanceState);
        
        // Itinéraire
        itineraire_view = (ItineraireView)v.findViewById(R.id.itineraire_view);
        // This listener replaces the empty one ItineraireView sets on itself. Nothing opens while
        // no place is loaded.
        itineraire_view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(LieuService.getLieuService(getActivity()).lieu != null){
                    loadFragment(new NavigationRule(NavigationRule.ADD, GpsSelectOneList.newInstance(LieuService.getLieuService(getActivity()).lieu)));
                }
            }
        });

        // Information GPS
        infoGPSLatitude = (TextView) v.findViewById(R.id.detail_view_infoGPS_latitude);
        infoGPSLongitude = (TextView) v.findViewById(R.id.detail_view_infoGPS_longitude);
        infoGPSRue = (TextView) v.findViewById(R.id.detail_view_infoGPS_adresse_rue);
        infoGPSVille = (TextView) v.findViewById(R.id.detail_view_infoGPS_adresse_ville);
        infoGPSPays = (TextView) v.findViewById(R.id.detail_view_infoGPS_adresse_pays);

        // Valeurs real
        if (LieuService.getLieuService(getActivity()).lieu != null) {
                // Each coordinate shows its decimal value, then on a second line the form returned
                // by LocalisationTools.
                infoGPSLatitude.setText(LieuService.getLieuService(getActivity()).lieu.getLatitude() + "\n" + LocalisationTools.getLatitudeDegree(LieuService.getLieuService(getActivity()).lieu.getLatitude()));
                infoGPSLongitude.setText(LieuService.getLieuService(getActivity()).lieu.getLongitude() + "\n" + LocalisationTools.getLongitudeDegree(LieuService.getLieuService(getActivity()).lieu.getLongitude()));
                infoGPSRue.setText(LieuService.getLieuService(getActivity()).lieu.getRoute());

                // Gérer le code postale et la ville
                infoGPSVille.setText(LieuService.getLieuService(getActivity()).lieu.getCodepostal() + " " + LieuService.getLieuService(getActivity()).lieu.getVille());

                // Gérer les pays
                infoGPSPays.setText(LieuService.getLieuService(getActivity()).lieu.getPays());
                // The flag is found by resource name built from the ISO code, so for example "fr"
                // looks up "drapeau_fr".
                Drawable pays = Tools.getDrawableResourceByName("drapeau_" + LieuService.getLieuService(getActivity()).lieu.getPaysIso(), getActivity());
                
                ((ImageView) v.findViewById(R.id.detail_view_infoGPS_adresse_pays_drapeau)).setImageDrawable(pays);
            }
        
        return v;
    }
    
    /**
     * On Resume loading the map fragment
     */
    @Override
    public void onResume() {
        // The map view resumes before the fragment's own resume, while on destroy it is torn down
        // after the base class.
        mapView.onResume();
        super.onResume();
    }

    /**
     * Detroy the map fragment
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();        
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }
    
    @Override
    public void setOptionMenu(Menu menu) {
        // The GPS action is hidden on this screen, but its click handler is still set. Returning
        // false leaves the click unconsumed for other menu handlers.
        super.setOptionMenu(menu);

        //GPS
        menu.findItem(R.id.action_gps).setVisible(false);

        // Action GPS lancement Applications GPS
        menu.findItem(R.id.action_gps).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

            public boolean onMenuItemClick(MenuItem item) {
                // No null check is made here; GpsSelectOneList's refreshListAdapter pops itself
                // when the place is null.
                loadFragment(new NavigationRule(NavigationRule.ADD, GpsSelectOneList.newInstance(LieuService.getLieuService(getActivity()).lieu)));
                return false;
            }
        });
    }

    @Override
    public void onInfoWindowClick(BFMarker marker) {
        
    }

    @Override
    public void OnCameraChangeListener(BFMapProjection marker) {
        
    }

    @Override
    public Activity getParentActivity() {
        return this.getMCActivity();
    }

    @Override
    public void onMapReady() {
        
        // Without a current location no route is requested, and only the place and its marker are
        // shown.
        Location l = BF_GPSSensorService.getCurrentLocation(getActivity());
        if(l != null){
            // Il nous faut trouver les coordonnées et l'itinéraire depuis la postion courrante
            try{
                // Origin and destination are sent as "latitude,longitude" text, for example
                // "48.85,2.35". Any exception while building or starting the task, including one
                // from a missing place, is swallowed so that the map still centers below.
                ItineraireTask itineraireTask = new ItineraireTask(getActivity(), 
                        mapView, 
                        l.getLatitude() + "," + l.getLongitude(), 
                        LieuService.getLieuService(getActivity()).lieu.getLatitude() + "," + LieuService.getLieuService(getActivity()).lieu.getLongitude(), 
                        itineraire_view);
                itineraireTask.execute();
            }catch(Exception e){

            }
        }
        
        // Centers on the place at zoom 10 and adds its marker; the route polyline arrives later,
        // when the task finishes.
        if (LieuService.getLieuService(getActivity()).lieu != null) {
            // Set position and zoom
            mapView.newBFMapPointZoom(new BFMapPoint(LieuService.getLieuService(getActivity()).lieu.getLatitude(), LieuService.getLieuService(getActivity()).lieu.getLongitude()), 10.0F);
            // Set marker
            mapView.addMarker(new BFLieuMarker(LieuService.getLieuService(getActivity()).lieu));
        }
    }

    @Override
    public Object getInfoWindowManager(MapDelegate mapDelegate) {
        // A new adapter is built on each call, bound to the given delegate.
        return new CustomInfoWindowAdapter(getActivity(), mapDelegate);
    }


    
}
