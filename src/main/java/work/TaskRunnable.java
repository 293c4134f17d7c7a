/*
 * One Runnable class whose kind selects the job; owner and arg are cast to whatever that job
 * needs, so a wrong pairing fails with ClassCastException only when run.
 */
package work;

import app.support.SerialExecutor;

import com.google.firebase.messaging.FirebaseMessaging;

import tasks.Completion;

/**
 * Kind 6: fetches the push token from the messaging service and completes the completion with it
 * (or with the failure). Kind 8: runs a task of a serial executor, then lets it schedule the next.
 */
public final class TaskRunnable implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object arg;

    public TaskRunnable(Object owner, int kind, Object arg) {
        this.owner = owner;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void run() {
        // Every kind other than 6 takes the serial-executor path.
        switch (kind) {
            case 6: {
                Completion completion = (Completion) arg;
                String token;
                try {
                    token = ((FirebaseMessaging) owner).blockingGetToken();
                } catch (Exception e) {
                    completion.setException(e);
                    // Returning here keeps a failed fetch from also setting a result.
                    return;
                }
                completion.setResult(token);
                return;
            }
            default:
                // The finally lets the serial executor start its next task even when this one
                // throws.
                try {
                    ((Runnable) arg).run();
                } finally {
                    ((SerialExecutor) owner).scheduleNext();
                }
        }
    }
}
