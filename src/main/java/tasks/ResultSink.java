/*
 * Holds a task's single outcome and passes it to listeners. Completing and adding a listener both
 * end in dispatch, so a listener hears the outcome whichever happens first, on the thread making
 * that call.
 */
package tasks;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A one-shot task result: completed once with a result or an exception. Each listener is told
 * once, when it is added to a complete sink or when the sink completes.
 */
public final class ResultSink {
    /**
     * Listeners that are neither SuccessListener nor FailureListener are dropped by dispatch
     * without a call; the copy-on-write list lets dispatch iterate a snapshot while removing.
     */
    public final List<Object> listeners = new CopyOnWriteArrayList<>();
    private final Object lock = new Object();
    private boolean complete;
    private Object result;
    private Exception exception;

    public void setResult(Object result) {
        complete(result, null);
    }

    public void setException(Exception e) {
        complete(null, e);
    }

    private void complete(Object result, Exception e) {
        synchronized (lock) {
            // A second completion throws, keeping the first outcome.
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            this.result = result;
            this.exception = e;
            this.complete = true;
        }
        dispatch();
    }

    public void addListener(Object listener) {
        listeners.add(listener);
        dispatch();
    }

    /**
     * Tells every waiting listener the outcome once the sink is complete; each listener is
     * removed before it is told, so none hears twice.
     */
    public void dispatch() {
        synchronized (lock) {
            if (!complete) {
                return;
            }
        }
        for (Object listener : listeners) {
            // remove returns true for just one caller, so two dispatches running at once cannot
            // both tell the same listener.
            if (!listeners.remove(listener)) {
                continue;
            }
            if (exception != null) {
                if (listener instanceof FailureListener) {
                    ((FailureListener) listener).onFailure(exception);
                }
            } else if (listener instanceof SuccessListener) {
                ((SuccessListener) listener).onSuccess(result);
            }
        }
    }
}
