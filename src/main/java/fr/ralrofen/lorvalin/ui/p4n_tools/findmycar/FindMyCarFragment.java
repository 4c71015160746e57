/*
 * Lets the user store where the car is parked on a map and find it again. The saved point lives in
 * FindMyCarService. The action button saves the map centre when nothing is stored and deletes the
 * stored point otherwise, and updateUI then redraws the map, buttons and menu from that state.
 * With nothing saved, a target image marks the centre that would be saved. With a point saved, a
 * car marker and a centre-on-car button appear, and the options menu gains an item that opens
 * GpsSelectOneList for that point. Map lifecycle calls are forwarded to the map view.
 */
package fr.ralrofen.lorvalin.ui.p4n_tools.findmycar;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.alnoria.toolkit.map.BFMapPoint;
import com.alnoria.toolkit.map.BFMapProjection;
import com.alnoria.toolkit.map.BFMapViewInterface;
import com.alnoria.toolkit.map.BFMapViewListener;
import com.alnoria.toolkit.map.implementation.BFMarker;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.services.gps.BF_GPSSensorService;
import fr.ralrofen.lorvalin.services.users.ConnexionManager;
import fr.ralrofen.lorvalin.ui.lieu.carte.MapDelegate;
import fr.ralrofen.lorvalin.ui.lieu.detail.localisation.GpsSelectOneList;
import fr.ralrofen.lorvalin.ui.p4n.p4n_Fragment;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;

public class FindMyCarFragment extends p4n_Fragment implements BFMapViewListener

{
    /**
     * Set in onCreateView before any listener or updateUI can use it.
     */
    private BFMapViewInterface mapView;
    private Button action;
    private ImageButton mycar,position;

    private ImageView targetPosition;
    /**
     * Null until setOptionMenu is called; upDateMenu skips all menu work while it is null.
     */
    private Menu menuApp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {

        View v = inflater.inflate(R.layout.fragment_find_my_car, container, false);
        initView(v);

        mapView = (BFMapViewInterface) v.findViewById(R.id.mapview);
        mapView.setBFMapViewListener(this);
        // The map view receives the fragment's onCreateView arguments, as it receives onResume,
        // onDestroy and onLowMemory below.
        mapView.onCreateView(inflater, container, savedInstanceState);

        targetPosition = (ImageView) v.findViewById(R.id.mainmap_btn_target);

        // Bouton MyCar
        mycar = (ImageButton) v.findViewById(R.id.mainmap_btn_mycar);

        // Position
        position = (ImageButton) v.findViewById(R.id.mainmap_btn_center_user);

        // Action
        action = (Button) v.findViewById(R.id.mainmap_btn_add_position);


        action.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                action();
            }
        });


        position.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                centerPosition();
            }
        });

        mycar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                centerMyCar();
            }
        });



        v.findViewById(R.id.mainmap_btn_zoom_moins).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mapView.zoomOut();
            }
        });

        v.findViewById(R.id.mainmap_btn_zoom_plus).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mapView.zoomIn();
            }
        });

        // First draw of buttons and marker from the stored state; onMapReady repeats it once the
        // map reports ready.
        updateUI();


        return v;
    }


    @Override
    public void onResume()
    {

        super.onResume();
        mapView.onResume();
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
        mapView.onDestroy();

    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    /**
     * No action is taken on info window clicks or camera changes.
     */
    @Override
    public void onInfoWindowClick(BFMarker marker)
    {


    }

    @Override
    public void OnCameraChangeListener(BFMapProjection marker)
    {

    }

    @Override
    public Activity getParentActivity()
    {
        return getMCActivity();
    }

    @Override
    public void onMapReady()
    {
        // Redraws once the map is ready, then centres on the car if a point is saved, otherwise on
        // the user's current location.
        updateUI();

        if (FindMyCarService.positionSaved(getMCActivity()))
            centerMyCar();
        else
            centerPosition();
    }

    @Override
    public Object getInfoWindowManager(MapDelegate mapDelegate)
    {
        return null;
    }


    private void action()
    {
        // Toggle: a saved point is deleted, otherwise the current map centre becomes the car's
        // position. For example, with nothing saved and the map centred on 45.76, 4.83, a tap
        // stores that point, and updateUI switches the button to the delete label and adds the car
        // marker.
        if (FindMyCarService.positionSaved(getMCActivity()))
        {
            FindMyCarService.positionDelete(getMCActivity());
        }
        else
        {
            FindMyCarService.positionSave(getMCActivity(), mapView.getCenter().center);
        }

        updateUI();
    }


    private void updateUI()
    {
        // Clearing first keeps at most one car marker on the map, since the marker is re-added on
        // every call while a point is saved.
        mapView.clear();

        if (FindMyCarService.positionSaved(getMCActivity()))
        {
            mycar.setVisibility(View.VISIBLE);
            targetPosition.setVisibility(View.GONE);

            action.setText(getResources().getString(R.string.findmycar_supp));

            mapView.addMarker(new MyCarMarker());

        }
        else
        {
            mycar.setVisibility(View.GONE);
            targetPosition.setVisibility(View.VISIBLE);

            action.setText(getResources().getString(R.string.findmycar_ajout));

        }


        // The centre-on-user button is shown only when the GPS check passes, the same check
        // centerPosition makes before moving the map.
        if (BF_GPSSensorService.isGPSEnable(getContext()))
        {
            position.setVisibility(View.VISIBLE);
        }
        else
        {
            position.setVisibility(View.GONE);
        }


        setVehiculeImage();
        upDateMenu();

    }


    private void setVehiculeImage()
    {
        // Stays vehicule_p when reading the user's vehicle throws for any reason.
        String image = "vehicule_p";

        // Marker vehicule
        try
        {
            // Builds the drawable name from the vehicle type in lower case; for example, "C" gives
            // vehicule_c.
            image = "vehicule_" + ConnexionManager.getUtilisateurs(getContext()).getVehicule().toLowerCase();
        }
        catch (Exception e)
        {
        }


        int id = getResources().getIdentifier(image, "drawable", getActivity().getPackageName());
        // getIdentifier returns 0 when no drawable has that name, so an unknown vehicle type also
        // ends up with vehicule_p.
        if (id == 0)  id = R.drawable.vehicule_p;
        Drawable d = getResources().getDrawable(id);
        if (d == null) d = getResources().getDrawable(R.drawable.vehicule_p);

        mycar.setImageDrawable(d);
    }

    private void centerPosition()
    {
        if (BF_GPSSensorService.isGPSEnable(getContext()))
        {
            // When no current location is available, the map is left where it is.
            Location current = BF_GPSSensorService.getCurrentLocation(getContext());
            if (current != null)
                mapView.newBFMapPointZoom(new BFMapPoint(current.getLatitude(), current.getLongitude()), 8);

        }

    }

    private void centerMyCar()
    {
        // Both callers reach this with a point saved: onMapReady checks positionSaved, and the car
        // button is visible only while a point is saved.
        mapView.newBFMapPointZoom(FindMyCarService.getPositionSaved(getContext()), 8);
    }




    private void upDateMenu()
    {
        if (menuApp != null)
        {
            // The GPS item is shown and wired only while a point is saved, and hidden otherwise.
            if (FindMyCarService.positionSaved(getMCActivity()))
            {
                menuApp.findItem(R.id.action_gps).setVisible(true);
                menuApp.findItem(R.id.action_gps).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
                {
                    public boolean onMenuItemClick(MenuItem item)
                    {
                        // A new Lieu carries the saved coordinates and a fixed title to the GPS
                        // selection screen.
                        Lieu lieu = new Lieu();
                        lieu.latitude =   FindMyCarService.getPositionSaved(getContext()).latitude;
                        lieu.longitude =  FindMyCarService.getPositionSaved(getContext()).longitude;
                        lieu.setTitle("Find My Car");

                        loadFragment(new NavigationRule(NavigationRule.ADD,GpsSelectOneList.newInstance(lieu)));
                        // Returning false leaves the click unconsumed, so the normal menu item
                        // handling can still run.
                        return false;
                    }
                });
            }
            else menuApp.findItem(R.id.action_gps).setVisible(false);
        }
    }

    @Override
    public void setOptionMenu(Menu menu)
    {
        // Keeps the menu so later updateUI calls can toggle the item, then applies the current
        // state right away.
        menuApp = menu;
        upDateMenu();
    }


}
