package tasks;

import java.util.concurrent.Executor;

/**
 * An executor that tasks and their listeners run on.
 */
public interface TaskExecutor extends Executor {
}
