/*
 * Lets one back-stack listener class serve MainActivity and the two Didomi TV dialog activities.
 * The kind must match the runtime type of the activity passed in. For example, kind 1 with a
 * MainActivity throws ClassCastException at the first back-stack change.
 */
package fr.ralrofen.lorvalin;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import io.didomi.sdk.notice.ctv.TVNoticeDialogActivity;
import io.didomi.sdk.preferences.ctv.TVPreferencesDialogActivity;

public final class BackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final int kind;
    public final AppCompatActivity activity;

    public BackStackListener(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onBackStackChanged() {
        switch (this.kind) {
            case 0:
                MainActivity.handleBackStackChanged((MainActivity) this.activity);
                return;
            case 1:
                TVNoticeDialogActivity.l((TVNoticeDialogActivity) this.activity);
                return;
            default:
                TVPreferencesDialogActivity.l((TVPreferencesDialogActivity) this.activity);
                return;
        }
    }
}
