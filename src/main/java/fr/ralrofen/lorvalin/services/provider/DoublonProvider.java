package fr.ralrofen.lorvalin.services.provider;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.alnoria.toolkit.map.BFMapPoint;
import com.alnoria.toolkit.map.BFMapProjection;

import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.realServices.offline.ValueConsumer;

import java.util.List;

/**
 * The places around the spot where the older place creation (ui/creation/AjoutMapFragment) puts a new place:
 * the possible duplicates, asked to the server like the program's creation screen does ({@link PlaceProvider}).
 */
public class DoublonProvider {

    private static DoublonProvider shared;

    /** Where the new place is. */
    public BFMapPoint mMapPosition;
    /** The name of the searched place the map shows, "" around the user. */
    public String mCenterName;

    public static DoublonProvider getShared(Activity activity) {
        if (shared == null)
            shared = new DoublonProvider();
        return shared;
    }

    /** The new place is at the map's centre. */
    public void setMapPosition(BFMapProjection position, String name) {
        if (position != null) {
            mMapPosition = position.center;
            mCenterName = name;
        }
    }

    /** The consumer gets the places around the new place's position (none is asked before a position is set). */
    public void getDoublonsAround(FragmentActivity activity, ValueConsumer<List<Lieu>> consumer) {
        if (mMapPosition == null)
            return;
        PlaceProvider.aroundPosition(activity, activity, mMapPosition, lieux -> consumer.accept((List<Lieu>) lieux));
    }
}
