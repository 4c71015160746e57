package fr.ralrofen.lorvalin.commons;

import android.os.SystemClock;
import android.view.View;

public class ClickWithDelay implements View.OnClickListener{
    private final int delay = 1000; // Set initial delay of 1 second

    private long mLastClickTime = 0;
    private final Runnable runnable;

    public ClickWithDelay(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(View v) {
        // Preventing multiple clicks, use threshold of 1 second
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return;
        // Set only when the action runs, so ignored taps never extend the window: taps at 0, 600
        // and 1100 ms run, skip, run.
        mLastClickTime = SystemClock.elapsedRealtime();

        // Run the provided action
        runnable.run();
    }
}
