/*
 * Single-method callback, so a method reference such as results::add can implement it.
 */
package tasks;

/**
 * Told the result of a task that completed successfully.
 */
public interface SuccessListener {
    void onSuccess(Object result);
}
