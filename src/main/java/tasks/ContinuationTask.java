/*
 * Links two ResultSinks. Added as a listener of the source, it forwards failures at once and turns
 * a result into the next sink's outcome on the executor.
 */
package tasks;

import callbacks.Relay;

import java.util.concurrent.Executor;

/**
 * Listens to a source task: when it succeeds, runs the relay on the executor with its result and
 * completes the next task with what the relay gives; a failure is handed on to the next task.
 */
public final class ContinuationTask implements SuccessListener, FailureListener, Runnable {
    public final Executor executor;
    public final Relay relay;
    public final ResultSink next;
    /**
     * Written by onSuccess before the executor runs this object, which reads it in run.
     */
    private Object result;

    public ContinuationTask(Executor executor, Relay relay, ResultSink next) {
        this.executor = executor;
        this.relay = relay;
        this.next = next;
    }

    @Override
    public void onSuccess(Object result) {
        this.result = result;
        executor.execute(this);
    }

    @Override
    public void onFailure(Exception e) {
        // Failures skip the executor and the relay, reaching next on the thread that dispatched
        // them.
        next.setException(e);
    }

    @Override
    public void run() {
        Object value;
        try {
            // An exception from the relay fails next instead of propagating.
            value = relay.then(result);
        } catch (Exception e) {
            next.setException(e);
            return;
        }
        next.setResult(value);
    }
}
