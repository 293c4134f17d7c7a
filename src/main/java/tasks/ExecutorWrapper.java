/*
 * Posts each command to the main looper's queue, so it runs later rather than inline.
 */
package tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread.
 */
public final class ExecutorWrapper implements TaskExecutor {
    @Override
    public void execute(Runnable command) {
        new Handler(Looper.getMainLooper()).post(command);
    }
}
