/*
 * Packages one of five MainActivity actions as a Runnable so it can be posted to a thread or
 * handler. Kind 0 refreshes, 1 loads and 2 updates the content, 3 shows the no-internet popup, and
 * any other value recreates the activity.
 */
package fr.ralrofen.lorvalin;

public final class ActivityRunnable implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public ActivityRunnable(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MainActivity.refreshContent(this.activity);
                return;
            case 1:
                MainActivity.loadContent(this.activity);
                return;
            case 2:
                MainActivity.updateContent(this.activity);
                return;
            case 3:
                this.activity.showPopupNoInternet();
                return;
            default:
                this.activity.recreate();
                return;
        }
    }
}
