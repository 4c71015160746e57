/*
 * Lets PlaceCreationFragment receive two kinds of asynchronous results through one object. A
 * ValueConsumer result is forwarded as a list of map markers, and a ResponseCallback answer is
 * forwarded as the justification popup response.
 */
package fr.ralrofen.lorvalin.ui.creation;

import java.util.List;

import fr.ralrofen.lorvalin.realServices.offline.ValueConsumer;
import fr.ralrofen.lorvalin.services.tools.ResponseCallback;

// Forwards list results and popup responses to PlaceCreationFragment.
public final class CreationCallbackAdapter implements ValueConsumer, ResponseCallback {

    public final PlaceCreationFragment fragment;

    public CreationCallbackAdapter(PlaceCreationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object result) {
        // The result is cast to a raw List. A non-null value of any other type throws
        // ClassCastException here, before the fragment is reached.
        PlaceCreationFragment.dispatchPopulateMapMarkers(fragment, (List) result);
    }

    @Override
    public void doOnResponse(boolean accept) {
        // The primitive boolean is boxed to Boolean to match the dispatch method's parameter.
        PlaceCreationFragment.dispatchPopupJustificationResponse(fragment, (Boolean) accept);
    }
}
