/*
 * Binds a Place to a dispatch code. On invoke, code 0 passes the Place and the FormBuilder to
 * addPlaceForm, and any other code sends them to controlPlaceCreationStepForm.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote;

import functions.FormConfigurer;
import app.model.Place;

import io.ktor.client.request.forms.FormBuilder;

public final class PlaceFormSetter implements FormConfigurer {
    public final Place place;
    // Selects which RemoteApiImpl form body runs.
    public final int dispatchKind;

    public PlaceFormSetter(Place place, int dispatchKind) {
        this.dispatchKind = dispatchKind;
        this.place = place;
    }

    @Override
    public final Object invoke(Object form) {
        // Only 0 is tested, so every nonzero code, such as 1 or -1, builds the creation-step form.
        switch (dispatchKind) {
            case 0:
                return RemoteApiImpl.addPlaceForm(this.place, (FormBuilder) form);
            default:
                return RemoteApiImpl.controlPlaceCreationStepForm(this.place, (FormBuilder) form);
        }
    }
}
