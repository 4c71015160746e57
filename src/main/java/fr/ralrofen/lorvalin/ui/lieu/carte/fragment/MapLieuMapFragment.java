/*
 * Main map screen over the shared around-position provider, with a refresh button and place
 * search. Refreshing or picking a searched place re-initializes that provider at the map center
 * and calls onRefresh. On the first attach a welcome dialog is shown once, tracked by a flag that
 * setLaunch and getFirstLaunch keep in applicationMap.json. onMapReady restores the position saved
 * in MapProvider after the base setup.
 */
package fr.ralrofen.lorvalin.ui.lieu.carte.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alnoria.toolkit.map.BFMapPoint;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.services.provider.AroundPositionLieuProvider;
import fr.ralrofen.lorvalin.services.provider.LieuProvider;
import fr.ralrofen.lorvalin.services.provider.MapProvider;
import fr.ralrofen.lorvalin.tools.ParamStorage;
import fr.ralrofen.lorvalin.ui.lieu.LieuContainerFragment;
import fr.ralrofen.lorvalin.ui.lieu.carte.MapLieuFragment;
import com.alnoria.toolkit.notification.GDNotification;
import fr.ralrofen.lorvalin.ihm.adress.GPSViewInterface;
import fr.ralrofen.lorvalin.ihm.adress.GpsViewFragment;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;

import java.util.List;

import org.json.JSONObject;

public class MapLieuMapFragment extends MapLieuFragment implements GPSViewInterface {


    @Override
    protected int getLayout() {
        return R.layout.fragment_map_lieu_map;
    }


    @Override
    public LieuProvider getProvider() {
        return AroundPositionLieuProvider.getShared(getActivity());
    }

    @Override
    public void setTitle() {
        _setTitle(getResources().getString(R.string.la_carte));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // No null check: this layout must contain the refresh button.
        v.findViewById(R.id.mainmap_refresh_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Reloads the provider around the current map center, then hides the refresh hint
                // text.
                AroundPositionLieuProvider.getShared(getActivity()).init(mapView.getCenter().center);
                onRefresh();
                getView().findViewById(R.id.mainmap_refresh_btn_text).setVisibility(View.GONE);

            }
        });

        return v;
    }


    @Override
    public void onMapReady() {
        // The base setup runs first, so a saved MapProvider position, if any, overrides the GPS
        // centering it did.
        super.onMapReady();
        if (MapProvider.getShared(getActivity()).mMapPosition != null) {
            mapView.newBFMapPointZoom(MapProvider.getShared(getActivity()).mMapPosition, MapProvider.getShared(getActivity()).zoom);
        }

        redraw();

    }

    /**
     * Empty, so this screen adds no menu items.
     */
    @Override
    public void setOptionMenu(Menu menu) {

    }

    @Override
    public void receiveNotification(GDNotification notification, String tag, Object object) {
        super.receiveNotification(notification, tag, object);

        // A search-place notification opens the address picker with this fragment as its callback,
        // which answers through valueRsult; tag must be non-null.
        if (tag.equals(LieuContainerFragment.SEARCH_PLACE)) {
            loadFragment(new NavigationRule(NavigationRule.ADD, GpsViewFragment.newInstance(this)));
        }

    }

    /**
     * Records that the map has been launched; any failure while writing is ignored.
     */
    public static void setLaunch(Context mContext) {
        try {

            JSONObject obj = new JSONObject();

            obj.put("firstLaunchMap", false);

            ParamStorage.writeParam(mContext, obj, "applicationMap.json");


        } catch (Exception e) {
        }


    }

    public static boolean getFirstLaunch(Context mContext) {

        // Stays true when readParam returns null or the object lacks a boolean firstLaunchMap,
        // since both throw inside the try and are caught.
        JSONObject obj = ParamStorage.readParam(mContext, "applicationMap.json");

        boolean firstLaunch = true;
        try {
            firstLaunch = obj.getBoolean("firstLaunchMap");
        } catch (Exception e) {
        }

        return firstLaunch;
    }

    /**
     * Kept as a field so the button listener can dismiss it.
     */
    Dialog dialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);


        if (getFirstLaunch(getActivity()) == true) {


            dialog = new Dialog(getActivity());
            dialog.setContentView(R.layout.accueil_dialog);
            dialog.setTitle(getResources().getString(R.string.acceuil_dialog_text_title));
            TextView text = (TextView) dialog.findViewById(R.id.acceuil_dialog_text);
            text.setText(getResources().getString(R.string.acceuil_map_text));
            Button dialogButton = (Button) dialog.findViewById(R.id.acceuil_dialog_btn);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();

            // The flag is written right after showing, not on dismiss, so the dialog appears once
            // even if it is never closed with its button.
            setLaunch(getActivity());

        }


    }


    @Override
    public void setListe(List<Lieu> liste) {
        super.setListe(liste);
    }


    @Override
    public void valueRsult(BFMapPoint index) {
        // Moves to the chosen point at zoom 12, then reloads the shared provider around the
        // resulting map center.
        mapView.newBFMapPointZoom(new BFMapPoint(index.latitude, index.longitude), 12);
        AroundPositionLieuProvider.getShared(getActivity()).init(mapView.getCenter().center);
        onRefresh();


    }
}
