/*
 * Holds a JsonObject body and a dispatch code. When invoked with a Ktor FormBuilder, it forwards
 * both to one RemoteApiImpl form method: 0 review add, 1 review delete, 2 visit, 3 place alert, 4
 * warning. Any other code, negative included, reaches logForm.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote;

import functions.FormConfigurer;

import io.ktor.client.request.forms.FormBuilder;

import kotlinx.serialization.json.JsonObject;

public final class JsonFormBuilder implements FormConfigurer {
    public final JsonObject body;
    // Selects which RemoteApiImpl form body runs.
    public final int dispatchKind;

    public JsonFormBuilder(JsonObject body, int dispatchKind) {
        this.dispatchKind = dispatchKind;
        this.body = body;
    }

    @Override
    public final Object invoke(Object form) {
        // Every branch casts the argument to FormBuilder, so any other type throws
        // ClassCastException whatever the code.
        switch (dispatchKind) {
            case 0:
                return RemoteApiImpl.addReviewForm(this.body, (FormBuilder) form);
            case 1:
                return RemoteApiImpl.deleteReviewForm(this.body, (FormBuilder) form);
            case 2:
                return RemoteApiImpl.addVisitForm(this.body, (FormBuilder) form);
            case 3:
                return RemoteApiImpl.alertPlaceForm(this.body, (FormBuilder) form);
            case 4:
                return RemoteApiImpl.warningForm(this.body, (FormBuilder) form);
            default:
                return RemoteApiImpl.logForm(this.body, (FormBuilder) form);
        }
    }
}
