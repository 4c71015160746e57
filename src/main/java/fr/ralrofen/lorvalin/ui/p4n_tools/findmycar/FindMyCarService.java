/*
 * Keeps a single in-memory car position, loaded lazily from findMyCar.json through ParamStorage
 * and written back on every change. All callers go through the static methods, which create the
 * shared instance on first use. A latitude of exactly 0 means no saved position, and deleting
 * stores the point 0,0.
 */
package fr.ralrofen.lorvalin.ui.p4n_tools.findmycar;

import android.content.Context;

import com.alnoria.toolkit.map.BFMapPoint;

import fr.ralrofen.lorvalin.tools.ParamStorage;

import org.json.JSONObject;

public class FindMyCarService
{


    private static FindMyCarService sharedService = null;
    public BFMapPoint position;


    private static FindMyCarService getShared(Context context)
    {
        // The instance is assigned before readPlist runs, so readPlist's own getShared call
        // returns it instead of creating another.
        if (sharedService == null)
        {
            sharedService = new FindMyCarService();
            sharedService.position = new BFMapPoint(0,0);
            sharedService.readPlist(context);
        }
        return sharedService;
    }


    public static BFMapPoint getPositionSaved(Context context)
    {
        return getShared(context).position;
    }


    public static boolean positionSaved(Context context)
    {
        // Only latitude is tested; for example, the 0,0 point left by positionDelete gives false.
        return getShared(context).position.latitude != 0;
    }

    public static void positionDelete(Context context)
    {
        getShared(context).position = new BFMapPoint(0,0);
        writePlist(context);
    }

    public static void positionSave(Context context, BFMapPoint position)
    {
        getShared(context).position = position;
        writePlist(context);
    }

    public void readPlist(Context context)
    {


        JSONObject oJSONFilters = ParamStorage.readParam(context, "findMyCar.json");

        try
        {

            // Both keys must be present and non-null. Otherwise, or if parsing throws, the 0,0
            // default set in getShared stays.
            if (!oJSONFilters.isNull("position_latitude") && !oJSONFilters.isNull("position_longitude"))
            {
                getShared(context).position = new BFMapPoint(oJSONFilters.getDouble("position_latitude"),oJSONFilters.getDouble("position_longitude"));

            }
        }
        catch (Exception e)
        {

        }
    }


    static public void writePlist(Context context)
    {

        try
        {

            // Both coordinates are written on every change, including 0,0 after a delete, so the
            // next readPlist restores the unsaved state.
            JSONObject oJSONFilters = new JSONObject();
            oJSONFilters.put("position_latitude", getShared(context).position.latitude);
            oJSONFilters.put("position_longitude", getShared(context).position.longitude);
            ParamStorage.writeParam(context, oJSONFilters, "findMyCar.json");
        }
        catch (Exception e)
        {

        }

    }


}
