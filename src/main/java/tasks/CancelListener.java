/*
 * Takes no arguments, so listeners learn nothing beyond the cancellation itself.
 */
package tasks;

/**
 * Told that a task was cancelled.
 */
public interface CancelListener {
    void onCanceled();
}
