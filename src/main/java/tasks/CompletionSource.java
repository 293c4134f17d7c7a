/*
 * Completion implements this by forwarding each call to its ResultSink.
 */
package tasks;

/**
 * The producer's side of a task: completes it once, with a result or an exception.
 */
public interface CompletionSource {
    void setResult(Object result);

    void setException(Exception e);
}
