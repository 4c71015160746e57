/*
 * One object serves both as the Sentry options configuration and as the beforeSend callback,
 * delegating each to the app. configure casts the options to SentryAndroidOptions, so it works
 * only with the Android SDK's options.
 */
package fr.ralrofen.lorvalin;

import io.sentry.Hint;
import io.sentry.Sentry;
import io.sentry.SentryEvent;
import io.sentry.SentryOptions;
import io.sentry.android.core.SentryAndroidOptions;

public final class SentryConfigurator implements Sentry.OptionsConfiguration, SentryOptions.BeforeSendCallback {
    public final lorvalinApp app;

    public SentryConfigurator(lorvalinApp app) {
        this.app = app;
    }

    @Override
    public void configure(SentryOptions options) {
        lorvalinApp.configureSentry(this.app, (SentryAndroidOptions) options);
    }

    @Override
    public SentryEvent execute(SentryEvent event, Hint hint) {
        // Under Sentry's beforeSend contract, returning null here drops the event.
        return lorvalinApp.filterSentryEvent(this.app, event, hint);
    }
}
