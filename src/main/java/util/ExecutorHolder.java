/*
 * Pairs a kind code with its own single-thread executor, created per holder, so tasks given to one
 * holder never overlap.
 */
package util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds a worker: one background thread that runs tasks in turn.
 */
public final class ExecutorHolder {
    public final int kind;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public ExecutorHolder(int kind) {
        this.kind = kind;
    }
}
