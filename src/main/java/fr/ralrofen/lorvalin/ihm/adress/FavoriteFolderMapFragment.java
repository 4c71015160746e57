/*
 * Shows the places of one favourite folder as markers on a map and turns a marker tap into a
 * picked place. The folder id and a mode integer come from the arguments bundle written by
 * newInstance. When the map reports ready, nextPage asks FavoriteFolders for the folder's places,
 * and onNextPageResult redraws every marker and records each place against its marker in a
 * bidirectional map. Tapping a marker builds a PlaceResult from the place's title and coordinates,
 * and notifyFavPicked uses the mode to choose the notification topic, closing this screen first.
 */
package fr.ralrofen.lorvalin.ihm.adress;

import android.app.Activity;
import android.os.Bundle;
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
import com.lorvalin.p4nsharedlayers.data.ResultCallback;
import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.domain.managers.FavoriteFolderManager;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.LoadingCallback;
import fr.ralrofen.lorvalin.commons.Logger2;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.services.places.PlaceResult;
import fr.ralrofen.lorvalin.services.tools.GmsManager;
import fr.ralrofen.lorvalin.ui.favorite.FavoriteFolders;

import base.BaseFragment;

import fr.ralrofen.lorvalin.ui.lieu.carte.MapDelegate;

import java.util.List;

public class FavoriteFolderMapFragment extends BaseFragment implements BFMapViewListener {


    private BFMapViewInterface mapView;
    private int mode;
    private String folderId;
    /**
     * Place-to-marker pairs for the markers currently on the map; it is created in onCreateView,
     * so it is null before the view exists, and it is rebuilt from empty on each result.
     */
    public BiMap<Lieu, BFLieuMarker> lieuToMarkerBiMap;

    /**
     * Skips the redraw when mapView has not been set. The map and the pair table are both cleared
     * first so they stay in step, then the camera is centred on the selection at zoom 6 before the
     * markers are added.
     */
    private void onNextPageResult(List<? extends Lieu> lieux) {
        if (mapView != null) {
            mapView.clear();
            lieuToMarkerBiMap.clear();
            mapView.newBFMapPointZoom(FavoriteFolders.getSelectionCenter((List<Lieu>) lieux), 6, null);
            for (int i = 0; i < lieux.size(); i++) {
                Lieu lieu = lieux.get(i);

                // Each marker is flagged by whether the place's identifier is found in any folder.
                boolean registred = FavoriteFolders.existInFolders(lieu.getIdentifier());
                BFLieuMarker bfLieuMarker = new BFLieuMarker(lieu, registred);
                mapView.addMarker(bfLieuMarker);
                lieuToMarkerBiMap.put(lieu, bfLieuMarker);
            }
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments take precedence, and the field values set by newInstance are only the fallback
        // defaults; arguments survive fragment recreation, whereas those fields do not.
        if (getArguments() != null) {
            mode = getArguments().getInt("mode", mode);
            folderId = getArguments().getString("folder_id", folderId);
        }
        View view = inflater.inflate(R.layout.lt_park_map_soloc, container, false);
        mapView = view.findViewById(R.id.park_map_soloc_mapview);
        mapView.setBFMapViewListener(this);
        // The map widget gets this fragment as its listener before its own onCreateView runs,
        // which is how onMapReady later reaches nextPage.
        mapView.onCreateView(getMCActivity(), inflater, container, savedInstanceState);
        lieuToMarkerBiMap = HashBiMap.create();
        return view;
    }

    public static FavoriteFolderMapFragment newInstance(int mode, String folderId) {

        // Mode and folder id are stored both in fields and in the arguments bundle that
        // onCreateView reads back.
        FavoriteFolderMapFragment myFragment = new FavoriteFolderMapFragment();
        myFragment.mode = mode;
        myFragment.folderId = folderId;
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        args.putString("folder_id", folderId);
        myFragment.setArguments(args);

        return myFragment;

    }

    /**
     * Each handled mode closes this screen first and then broadcasts the place on its topic: 0 is
     * adresse_creation_lieu, 1 is adresse_fragment, 3 is starting_place, 4 is ending_place, 5 is
     * add_step and 6 is change_step. Any other mode, 2 included, does nothing and leaves the
     * screen open.
     */
    public void notifyFavPicked(int mode, PlaceResult placeResult) {
        switch (mode) {
            case 0:
                popFragment();
                Logger2.d("Itinerary", "Map : sending adresse_creation_lieu");
                GDNotificationService.notify("adresse_creation_lieu", placeResult);
                break;
            case 1:
                popFragment();
                Logger2.d("Itinerary", "Map : sending adresse_fragment");
                GDNotificationService.notify("adresse_fragment", placeResult);
                break;
            case 3:
                popFragment();
                Logger2.d("Itinerary", "Map : sending starting_place");
                GDNotificationService.notify("starting_place", placeResult);
                break;
            case 4:
                popFragment();
                Logger2.d("Itinerary", "Map : sending ending_place");
                GDNotificationService.notify("ending_place", placeResult);
                break;
            case 5:
                popFragment();
                Logger2.d("Itinerary", "Map : sending add_step");
                GDNotificationService.notify("add_step", placeResult);
                break;
            case 6:
                popFragment();
                Logger2.d("Itinerary", "Map : sending change_step");
                GDNotificationService.notify("change_step", placeResult);
                break;
            default:
                break;

        }
    }

    //region LIFECYCLE

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The map is only given its activity once one is attached.
        if (getActivity() != null) {
            mapView.onActivityCreated(getMCActivity());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The map is destroyed here only when Google Play services are available; onDestroyView
        // also calls onDestroy, without that check.
        if (GmsManager.isGmsAvaible(requireActivity())) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapView.onDestroy();
    }
    //endregion

    //region BFMapViewListener
    @Override
    public void onMapReady() {
        Logger2.d("LOCATION", "q");
        nextPage();
    }

    @Override
    public void OnCameraIdleListener() {

    }

    @Override
    public void onCameraStartMove(BFMapProjection p) {

    }

    @Override
    public void onCameraMove(BFMapProjection p) {

    }

    /**
     * The marker's place supplies the address text and coordinates, and the fragment's mode
     * decides where they are sent.
     */
    @Override
    public void onMarkerClick(BFLieuMarker bfLieuMarker) {
        PlaceResult placeResult = new PlaceResult();
        placeResult.formatted_address = bfLieuMarker.lieu.getTitle();
        placeResult.longitude = bfLieuMarker.lieu.longitude;
        placeResult.latitude = bfLieuMarker.lieu.latitude;
        notifyFavPicked(mode, placeResult);
    }

    @Override
    public void onInfoWindowClick(BFMarker marker) {
    }

    @Override
    public Activity getParentActivity() {
        return getActivity();
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public Object getInfoWindowManager(MapDelegate pTrip) {
        return null;
    }

    //endregion

    @Override
    public void nextPage() {


        // Starts loading the folders with an empty completion handler; the folder's places are
        // requested right after this call, not from inside that handler.
        FavoriteFolderManager.Companion.getInstance().loadFoldersOnHeap(ResultCallback.Companion.call(new LoadingCallback(this.getActivity(), false) {
            @Override
            public void onCompletion(ApiResult.Success result) {

            }
        }));


        // Results go to onNextPageResult, which redraws the whole map.
        FavoriteFolders.getInstance().getPlacesOfFolder(this.folderId, this.getActivity(), lieux -> onNextPageResult((List<Lieu>) lieux));
    }
}
