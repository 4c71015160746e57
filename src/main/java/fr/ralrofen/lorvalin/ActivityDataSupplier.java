/*
 * Adapts MainActivity to the shared layer's UrlContextProvider. Each get() asks the activity for a
 * fresh UrlContext, so nothing is cached here.
 */
package fr.ralrofen.lorvalin;

import com.lorvalin.p4nsharedlayers.domain.composition.UrlContext;

import com.lorvalin.p4nsharedlayers.common.UrlContextProvider;

public final class ActivityDataSupplier implements UrlContextProvider {
    public final MainActivity activity;

    public ActivityDataSupplier(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final UrlContext get() {
        return MainActivity.provideUrlContext(activity);
    }
}
