/*
 * The producer side of a task; each call goes straight to the sink, which throws if the task is
 * already complete.
 */
package tasks;

/**
 * Completes its task, the ResultSink that consumers listen to.
 */
public final class Completion implements CompletionSource {
    public final ResultSink task = new ResultSink();

    @Override
    public void setResult(Object result) {
        task.setResult(result);
    }

    @Override
    public void setException(Exception e) {
        task.setException(e);
    }
}
