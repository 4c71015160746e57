/*
 * Wraps one string and a dispatch code so a single class can act as several one-argument
 * callables. Codes 0 to 3 treat the argument as a Ktor FormBuilder and call the matching
 * RemoteApiImpl form method with the string. Code 4 casts the argument to String for u_2.b, and
 * every other code does the same for u_2.c.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote;

import functions.FormConfigurer;

import io.ktor.client.request.forms.FormBuilder;

import kotlin.text.u_2;

public final class FormFieldSetter implements FormConfigurer {
    public final String value;
    // Selects which form or text body runs.
    public final int dispatchKind;

    public FormFieldSetter(String value, int dispatchKind) {
        this.dispatchKind = dispatchKind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object input) {
        // A code outside 0 to 4, negatives included, falls to the default branch, so the argument
        // must then be a String or the cast throws.
        switch (dispatchKind) {
            case 0:
                return RemoteApiImpl.askVoucherForm(this.value, (FormBuilder) input);
            case 1:
                return RemoteApiImpl.cancelSubscriptionForm(this.value, (FormBuilder) input);
            case 2:
                return RemoteApiImpl.synchronizeFavoriteFoldersForm(this.value, (FormBuilder) input);
            case 3:
                return RemoteApiImpl.createFavoriteFolderForm(this.value, (FormBuilder) input);
            case 4:
                return u_2.b(this.value, (String) input);
            default:
                return u_2.c(this.value, (String) input);
        }
    }
}
