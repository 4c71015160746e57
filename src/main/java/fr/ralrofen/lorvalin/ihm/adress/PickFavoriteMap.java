/*
 * Shows the places of one favourite folder as map markers and lets the user pick one by tapping
 * its marker. onCreateView reads the mode and folder id, inflates the map and registers this
 * fragment as its listener. When the map reports it is ready, nextPage loads the folder's places,
 * recentres the map and adds one marker per place, recording each place-marker pair in a two-way
 * map. A marker tap turns its place into a Place, and notifyFavPicked closes the fragment and
 * broadcasts that Place under a notification key chosen by the mode.
 */
package fr.ralrofen.lorvalin.ihm.adress;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alnoria.toolkit.map.BFMapProjection;
import com.alnoria.toolkit.map.BFMapViewInterface;
import com.alnoria.toolkit.map.BFMapViewListener;
import com.alnoria.toolkit.map.implementation.BFLieuMarker;
import com.alnoria.toolkit.map.implementation.BFMarker;
import com.alnoria.toolkit.notification.GDNotificationService;
import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.lorvalin.p4nsharedlayers.data.JavaAsyncWrapper;
import com.lorvalin.p4nsharedlayers.data.ResultWrapper;
import com.lorvalin.p4nsharedlayers.data.dto.LegacyErrorMessage;
import com.lorvalin.p4nsharedlayers.domain.entities.FavoriteFolder;

import org.jetbrains.annotations.NotNull;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.InfosCompManager;
import fr.ralrofen.lorvalin.commons.SuspendCallBack;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.services.places.Place;
import fr.ralrofen.lorvalin.services.tools.GmsManager;
import fr.ralrofen.lorvalin.ui.favorite.FavoriteFolderManager;
import fr.ralrofen.lorvalin.ui.lieu.carte.MapDelegate;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;

import java.util.List;

/**
 * The fragment is its own map listener, so camera, marker and readiness events from the map view
 * arrive in the methods below.
 */
public class PickFavoriteMap extends P4NFragment implements BFMapViewListener {
    /**
     * Chooses the notification key in notifyFavPicked: 0, 1, 3, 4, 5 and 6 each map to a key, and
     * any other value sends nothing.
     */
    private int mode;
    private String folderId;
    private BFMapViewInterface mapView;

    /**
     * Pairs each shown place with its marker in both directions; it is created in onCreateView and
     * rebuilt on every nextPage, and a place equal to an earlier one replaces that entry.
     */
    public BiMap<Lieu, BFLieuMarker> lieuToMarkerBiMap;

    public PickFavoriteMap() {
    }

    public static PickFavoriteMap newInstance(int md, String fldId) {
        PickFavoriteMap fragment = new PickFavoriteMap();

        // The values go both into the fields and into the arguments bundle, so they survive when
        // the system re-creates the fragment through the empty constructor.
        fragment.mode = md;
        fragment.folderId = fldId;
        Bundle args = new Bundle();
        args.putInt("mode", md);
        args.putString("folder_id", fldId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Arguments win over the fields, which only serve as fallbacks when a key is absent.
        if (getArguments() != null) {
            mode = getArguments().getInt("mode", mode);
            folderId = getArguments().getString("folder_id", folderId);
        }
        View view = inflater.inflate(R.layout.pick_favorite_map_fragment, container, false);

        mapView= view.findViewById(R.id.pick_fav_map);
        // The listener is set before the map view's own onCreateView runs, so onMapReady can reach
        // this fragment.
        mapView.setBFMapViewListener(this);
        mapView.onCreateView(getMCActivity(), inflater, container, savedInstanceState);

        lieuToMarkerBiMap = HashBiMap.create();
        return view;
    }


    @Override
    protected void nextPage()
    {
        // The callback's onCompletion is empty, so the loaded folder list is not used here; only
        // the load itself is triggered.
        final SuspendCallBack callback = new SuspendCallBack<List<FavoriteFolder>,LegacyErrorMessage>(getActivity(), false) {
            @Override
            public void onCompletion(ResultWrapper.@NotNull Success<List<FavoriteFolder>> result) {}
        };
        com.lorvalin.p4nsharedlayers.domain.managers.FavoriteFolderManager.Companion.getInstance().loadFoldersOnHeap(JavaAsyncWrapper.Companion.call(callback));

        // The result is the list of places in folderId, delivered asynchronously to this lambda.
        FavoriteFolderManager.getInstance().getPlacesOfFolder(folderId, getActivity(), result -> {

            List<Lieu> listResult = result;

            if (this.mapView != null)
            {
                // Markers and the two-way map are cleared together, so a repeated nextPage keeps
                // them in step and does not stack duplicate markers.
                this.mapView.clear();
                lieuToMarkerBiMap.clear();

                // The camera moves to the centre that getSelectionCenter computes from the places,
                // at zoom level 6.
                this.mapView.newBFMapPointZoom(FavoriteFolderManager.getSelectionCenter(listResult), 6f, null);

                for (int p_i = 0; p_i < listResult.size(); p_i++) {
                    Lieu lieu = listResult.get(p_i);

                    // The existInFolders result for the place's identifier is passed into the
                    // marker.
                    boolean isInFav = FavoriteFolderManager.existInFolders(lieu.getIdentifier());

                    BFLieuMarker marker = new BFLieuMarker(lieu, isInFav);

                    mapView.addMarker(marker);

                    lieuToMarkerBiMap.put(lieu, marker);

                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Forwards destruction to the map view that was set up in onCreateView.
        this.mapView.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The map view gets a second onDestroy here only when isGmsAvaible returns true for the
        // activity.
        if (GmsManager.isGmsAvaible(this.requireActivity())) {
            this.mapView.onDestroy();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The map view receives the activity only while the fragment is attached.
        if (getActivity() != null) {
            this.mapView.onActivityCreated(getMCActivity());
        }
    }

    @Nullable
    @Override
    public Activity getParentActivity() {
        return getActivity();
    }

    @Nullable
    @Override
    public P4NFragment getFragment() {
        return this;
    }

    @Override
    public Object getInfoWindowManager(MapDelegate delegate) {
        // Returning null supplies no info-window manager to the map.
        return null;
    }

    @Override
    public void OnCameraIdleListener() {}

    @Override
    public void onCameraMove(@NonNull BFMapProjection mapProjection) {}

    @Override
    public void onCameraStartMove(@NonNull BFMapProjection mapProjection) {}

    /**
     * Loading starts only here, once the map is ready: the current map style is applied first,
     * then nextPage adds the markers.
     */
    @Override
    public void onMapReady() {
        this.mapView.setMapType(InfosCompManager.getQuery().getCurrentMapStyle());
        Log.d("LOCATION", "q");
        nextPage();
    }

    @Override
    public void onMarkerClick(BFLieuMarker marker) {

        // Only the title and coordinates are copied from the marker's place; place_id and source
        // stay unset.
        Place place = new Place();
        place.formatted_address = marker.lieu.getTitle();
        place.longitude = marker.lieu.longitude;
        place.latitude = marker.lieu.latitude;

        notifyFavPicked(this.mode, place);
    }

    @Override
    public void onInfoWindowClick(BFMarker bfMarker) {

    }

    /**
     * Each handled mode first pops this fragment and then broadcasts the place, e.g. mode 3 pops
     * and sends it under "starting_place".
     */
    public void notifyFavPicked(int mode, Place place) {
        switch (mode) {
            case 0:
                popFragment();
                Log.d("Itinerary", "Map : sending adresse_creation_lieu");
                GDNotificationService.notify(getContext(),"adresse_creation_lieu", place);
                break;
            case 1:
                popFragment();
                Log.d("Itinerary", "Map : sending adresse_fragment");
                GDNotificationService.notify(getContext(),"adresse_fragment", place);
                break;
            case 3:
                popFragment();
                Log.d("Itinerary", "Map : sending starting_place");
                GDNotificationService.notify(getContext(),"starting_place", place);
                break;
            case 4:
                popFragment();
                Log.d("Itinerary", "Map : sending ending_place");
                GDNotificationService.notify(getContext(),"ending_place", place);
                break;
            case 5:
                popFragment();
                Log.d("Itinerary", "Map : sending add_step");
                GDNotificationService.notify(getContext(),"add_step", place);
                break;
            case 6:
                popFragment();
                Log.d("Itinerary", "Map : sending change_step");
                GDNotificationService.notify(getContext(),"change_step", place);
                break;
            // Unlisted modes, 2 among them, neither pop the fragment nor send a notification.
            default:
                break;
        }
    }

}
