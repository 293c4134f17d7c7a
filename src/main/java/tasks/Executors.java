/*
 * Holds the shared main-thread executor as a static field and cannot be instantiated.
 */
package tasks;

public final class Executors {
    /**
     * The main thread, where task listeners run unless another executor is given.
     */
    public static final ExecutorWrapper defaultExecutor = new ExecutorWrapper();

    private Executors() {
    }
}
