package fr.ralrofen.lorvalin;

import io.sentry.B2_2;
import io.sentry.L_2;
import io.sentry.a3;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.d3;
import io.sentry.h2_2;

public final class SentryConfigurator implements a3, h2_2 {
    public final lorvalinApp app;

    public SentryConfigurator(lorvalinApp app) {
        this.app = app;
    }

    @Override
    public void configure(d3 options) {
        lorvalinApp.configureSentry(this.app, (SentryAndroidOptions) options);
    }

    @Override
    public B2_2 execute(B2_2 event, L_2 hint) {
        return lorvalinApp.filterSentryEvent(this.app, event, hint);
    }
}
