/*
 * Wraps one task of a SerialExecutor so that finishing it starts the next queued task.
 */
package tasks;

import app.support.SerialExecutor;

/**
 * Kind 19: runs a task of a serial executor, then lets it schedule the next one.
 */
public final class ExecuteTask implements Runnable {
    public final SerialExecutor owner;
    public final Runnable task;
    public final int kind;
    public final boolean flag;

    public ExecuteTask(SerialExecutor owner, Runnable task, int kind, boolean flag) {
        this.owner = owner;
        this.task = task;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        try {
            task.run();
        } finally {
            // finally calls scheduleNext even when the task throws, so the queue keeps moving; the
            // exception still propagates.
            owner.scheduleNext();
        }
    }
}
