/*
 * Shows a thank-you screen after a place is added. Three seconds after its view is created, it
 * reloads the place by the identifier kept in its arguments and posts a "place_added" notification
 * with the loaded place. The Handler created in onCreateView carries that delayed reload, and
 * onDetach clears it so the callback cannot run once the fragment has left its activity.
 */
package fr.ralrofen.lorvalin.ui.creation;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.MCFragment;
import fr.ralrofen.lorvalin.MainActivity;
import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.services.provider.PlaceProvider;
import fr.ralrofen.lorvalin.services.pro.ProAccessGuard;
import com.alnoria.toolkit.notification.GDNotificationService;

public class PlaceAddedFragment extends MCFragment {
    private static final String ARG_PLACE_ID = "place_id";
    private Lieu lieu;
    Handler handler;

    /**
     * Returns without notifying when the place is flagged as protected nature and
     * ensureProOrShowLanding returns false. Every other place is announced.
     */
    public static void notifyPlaceAdded(MainActivity activity, Lieu place) {
        // Protected-nature places are only announced to PRO users
        if (place.isNatureProtect() && !ProAccessGuard.ensureProOrShowLanding(activity, "map")) {
            return;
        }

        GDNotificationService.notify("place_added", place);
    }

    private void loadCurrentPlace() {
        getPlace(getMCActivity(), getArguments().getString(ARG_PLACE_ID));
    }

    private void getPlace(MainActivity activity, String placeID) {
        // The provider's result arrives asynchronously and is cast to Lieu before notifying.
        PlaceProvider.getById(activity, activity, placeID, place -> notifyPlaceAdded(activity, (Lieu) place));
    }

    public static PlaceAddedFragment newInstance(Lieu lieu) {
        PlaceAddedFragment placeAddedFragment = new PlaceAddedFragment();

        // The lieu field is set directly, but only the identifier goes into the arguments bundle,
        // and loadCurrentPlace reads that identifier.
        placeAddedFragment.lieu = lieu;
        Bundle args = new Bundle();
        args.putString(ARG_PLACE_ID, lieu.getIdentifier());
        placeAddedFragment.setArguments(args);
        return placeAddedFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.feature_place_added_fragment, container, false);

        setTextView(view, R.id.txtThanks, getString(R.string.place_added));
        handler = new Handler();
        // The 3000 ms delay leaves the thank-you text on screen before the place is fetched and
        // announced.
        handler.postDelayed(() -> loadCurrentPlace(), 3000);
        return view;
    }

    @Override
    public void onDetach() {
        // Passing null removes every pending callback on this handler, including the delayed
        // reload.
        handler.removeCallbacksAndMessages(null);
        super.onDetach();
    }
}
