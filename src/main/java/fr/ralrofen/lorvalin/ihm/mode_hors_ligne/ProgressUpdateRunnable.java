/*
 * Carries a fragment, a progress value and an animation flag so OfflineDownloadFragment can post
 * the bar update to the UI thread. run forwards them unchanged to postProgress.
 */
package fr.ralrofen.lorvalin.ihm.mode_hors_ligne;

public final class ProgressUpdateRunnable implements Runnable {

    public final OfflineDownloadFragment fragment;

    public final double progress;

    public final boolean withAnimation;

    public ProgressUpdateRunnable(OfflineDownloadFragment offlineDownloadFragment, double progress, boolean withAnimation) {
        this.fragment = offlineDownloadFragment;
        this.progress = progress;
        this.withAnimation = withAnimation;
    }

    @Override
    public final void run() {
        OfflineDownloadFragment.postProgress(this.fragment, this.progress, this.withAnimation);
    }
}
