/*
 * Completes the dashboard's loading of places. In the background step it removes nature-protected
 * places from the dashboard's list when no user is logged in. It then posts the pair's list and
 * string to the dashboard widgets on the UI thread. On completion it sets the map-type button's
 * icon by pro access, makes the button open a MapSettingsSheet, and slides the reload bar away. It
 * reads and writes the dashboard's fields directly.
 */
package fr.ralrofen.lorvalin.ihm;

import android.app.Activity;
import android.util.Pair;

import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.ThrottledClickListener;
import fr.ralrofen.lorvalin.services.tools.PoiDrawableTask;
import fr.ralrofen.lorvalin.services.tools.Result;

import java.util.List;

public class MapLoadTask extends PoiDrawableTask {
    final MapDashboardFragment dashboard;
    /**
     * Holds the place list as first and a String as second, both passed to loadLieuxOnWidgets.
     */
    final Pair pair;

    private void loadLieuxOnWidgets(Pair pair) {
        dashboard.loadLieuxOnWidgets((List) pair.first, (String) pair.second);
    }

    public MapLoadTask(MapDashboardFragment mapDashboardFragment, Activity mCActivity, Pair pair1) {
        super(mCActivity);
        dashboard = mapDashboardFragment;
        pair = pair1;
    }

    @Override
    public Result doInBackground(Object... objects) {
        if (!SessionManager.Companion.userIsLogged()) {
            // Only the dashboard's field is replaced; the pair still holds the unfiltered list.
            dashboard.lieux = dashboard.removeNatureProtectFromList((List) pair.first);
        }

        // Widget updates must run on the UI thread, so they are posted rather than called from the
        // background step.
        dashboard.activity.runOnUiThread(() -> loadLieuxOnWidgets(pair));

        // No Result is produced, so onPostExecute receives null.
        return null;
    }

    @Override
    public void onPostExecute(Result result) {
        super.onPostExecute(result);

        if (SessionManager.Companion.userCanAccessPro() == false) {
            dashboard.setMapPremiumDecoration();
        } else {
            dashboard.mapType.setImageDrawable(dashboard.getMCActivity().getResources().getDrawable(R.drawable.layers_white));
        }

        dashboard.mapType.setOnClickListener(new ThrottledClickListener(() -> showChildDialog()));
        // Moves the bar down by its own current height; if the view is not yet laid out, the
        // height is 0 and the bar does not move.
        dashboard.reloadMapParent.animate().translationY(dashboard.reloadMapParent.getHeight());
    }

    private void showChildDialog() {
        MapSettingsSheet mapSettingsSheet = new MapSettingsSheet();
        mapSettingsSheet.show(dashboard.getChildFragmentManager(), "test");
    }
}
