/*
 * Supplies the marker for the saved car position to the map toolkit: in Google Maps form through
 * getMarker and getMarkerWithImage, and in MapLibre form through getMarkerMapBox. Each builder
 * reads the point from FindMyCarService at call time, so the marker follows the last saved
 * position, and uses an empty title and snippet. The icon comes from the user's vehicle type,
 * resolved to a drawable named vehicule_ plus the type, with vehicule_p as fallback. The Google
 * and MapLibre paths turn that same resource into their own icon types.
 */
package fr.ralrofen.lorvalin.ui.p4n_tools.findmycar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.alnoria.toolkit.map.BFMapPoint;
import com.alnoria.toolkit.map.implementation.BFMarker;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import org.maplibre.android.annotations.Icon;
import org.maplibre.android.annotations.IconFactory;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.services.users.ConnexionManager;

public class MyCarMarker extends BFMarker
{
    @Override
    public MarkerOptions getMarker(Context context)
    {
        // The position is read when the marker is built; FindMyCarFragment adds this marker only
        // while a point is saved.
        BFMapPoint point = FindMyCarService.getPositionSaved(context);
        return new MarkerOptions()
                .position(new LatLng(point.latitude,point.longitude))
                .title("")
                .snippet("").
                icon(getVehiculeImage(context));

    }

    @Override
    public MarkerOptions getMarkerWithImage(Context context, int ressource)
    {
        // Uses the caller's resource id instead of the vehicle image.
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(ressource);
        BFMapPoint point = FindMyCarService.getPositionSaved(context);
        return  new MarkerOptions()
                .position(new LatLng(point.latitude,point.longitude))
                .title("")
                .snippet("")
                .icon(bitmap)
                ;
    }


    @Override
    public org.maplibre.android.annotations.MarkerOptions getMarkerMapBox(Context context)
    {
        BFMapPoint point = FindMyCarService.getPositionSaved(context);
        return new org.maplibre.android.annotations.MarkerOptions()
                .position(new org.maplibre.android.geometry.LatLng(point.latitude,point.longitude))
                .title("")
                .snippet("").
                icon(getVehiculeIcon(context));
    }
    private BitmapDescriptor getVehiculeImage(Context context)
    {
        String image = "vehicule_p";

        // Marker vehicule
        try
        {
            // Any failure reading the user's vehicle keeps the vehicule_p default; for example,
            // vehicle "C" resolves to vehicule_c.
            image = "vehicule_" + ConnexionManager.getUtilisateurs(context).getVehicule().toLowerCase();
        }
        catch (Exception e)
        {
        }

        int id = context.getResources().getIdentifier(image, "drawable", context.getPackageName());
        // A name with no matching drawable gives id 0, which falls back to vehicule_p.
        if (id == 0)  id = R.drawable.vehicule_p;
        return BitmapDescriptorFactory.fromResource(id);
    }

    private Icon getVehiculeIcon(Context context)
    {
        String image = "vehicule_p";

        // Marker vehicule
        try
        {
            image = "vehicule_" + ConnexionManager.getUtilisateurs(context).getVehicule().toLowerCase();
        }
        catch (Exception e)
        {
        }

        int id = context.getResources().getIdentifier(image, "drawable", context.getPackageName());
        if (id == 0)  id = R.drawable.vehicule_p;

        // MapLibre needs its own Icon type, so the drawable is loaded through ContextCompat and
        // converted by IconFactory.
        IconFactory iconFactory = IconFactory.getInstance(context);
        Drawable iconDrawable = ContextCompat.getDrawable(context, id);
        return iconFactory.fromDrawable(iconDrawable);

    }

}
