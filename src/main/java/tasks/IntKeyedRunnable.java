/*
 * Hides the shared progress bar in ProgressHolder and sets its progress back to 0.
 */
package tasks;

import progress.ProgressHolder;

/**
 * Key 1: the end of the progress bar's fade-out; the bar goes away and its progress starts from 0
 * again.
 */
public final class IntKeyedRunnable implements Runnable {
    public final int key;

    public IntKeyedRunnable(int key) {
        this.key = key;
    }

    @Override
    public void run() {
        // ProgressHolder.view must have been set by attach before this runs.
        ProgressHolder.view.setVisibility(android.view.View.GONE);
        ProgressHolder.progress = 0;
        ProgressHolder.view.setProgress(0);
    }
}
