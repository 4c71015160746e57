/*
 * Maps the places held by the shared around-position provider, titled with the around-place
 * string.
 */
package fr.ralrofen.lorvalin.ui.lieu.carte.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnoria.toolkit.map.BFMapPoint;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.services.provider.AroundPositionLieuProvider;
import fr.ralrofen.lorvalin.services.provider.LieuProvider;
import fr.ralrofen.lorvalin.ui.lieu.carte.MapLieuFragment;

import java.util.List;

public class AroundPositionLieuMapFragment extends MapLieuFragment {

    /**
     * The same shared provider that MapLieuMapFragment reinitializes from its map center.
     */
    @Override
    public LieuProvider getProvider() {
        return AroundPositionLieuProvider.getShared(getActivity());
    }

    @Override
    public void setTitle() {
        _setTitle(getResources().getString(R.string.around_place));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        return v;
    }

    /**
     * Replaces the base onMapReady without calling it, so there is no GPS centering,
     * getLocationUser call or center-map button setup; it centers on the provider's stored point
     * at zoom 8 when set, then redraws.
     */
    @Override
    public void onMapReady() {
        BFMapPoint position = AroundPositionLieuProvider.getShared(getActivity()).l;

        if (position != null) {
            mapView.newBFMapPointZoom(position, 8);
        }

        redraw();
    }

    /**
     * Adds nothing to the base marker update.
     */
    @Override
    public void setListe(List<Lieu> list) {
        super.setListe(list);
    }

}
