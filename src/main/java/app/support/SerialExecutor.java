/*
 * Executor that runs submitted tasks one at a time on a delegate executor, keeping pending tasks
 * in a deque guarded by lock. The constructor used sets mode: 0 for a TaskExecutor, which wraps
 * tasks in TaskRunnable, and 1 for an ExecutorService, which wraps them in ExecuteTask. Both
 * wrappers receive this executor. active holds the task most recently handed to the delegate, and
 * null means idle, so only a submission into an idle executor starts the chain through
 * scheduleNext.
 */
package app.support;

import tasks.ExecuteTask;
import tasks.TaskExecutor;

import work.TaskRunnable;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class SerialExecutor implements Executor {
    public final int mode;
    public final Executor delegate;
    public final Object lock;
    public final ArrayDeque<Runnable> tasks;
    public Runnable active;

    public SerialExecutor(TaskExecutor executor) {
        this.mode = 0;
        this.delegate = executor;
        this.tasks = new ArrayDeque<>();
        this.lock = new Object();
    }

    private final void enqueue(Runnable runnable) {
        synchronized (this.lock) {
            this.tasks.add(new TaskRunnable(this, 8, runnable));
            // Only the first task submitted to an idle executor calls scheduleNext. Later ones
            // wait in the deque.
            if (this.active == null) {
                scheduleNext();
            }
        }
    }

    /**
     * The task being run has already been polled out of the deque, so it does not count as
     * pending.
     */
    public boolean hasPending() {
        boolean pending;
        synchronized (this.lock) {
            pending = !this.tasks.isEmpty();
        }
        return pending;
    }

    public SerialExecutor(ExecutorService executorService) {
        this.mode = 1;
        this.delegate = executorService;
        this.tasks = new ArrayDeque<>();
        this.lock = new Object();
    }

    public final void scheduleNext() {
        // Both branches do the same thing: poll the head, record it as active and pass it to the
        // delegate. On an empty queue active becomes null, which lets the next submission restart
        // the chain.
        switch (this.mode) {
            case 0: {
                Runnable command;
                synchronized (this.lock) {
                    command = this.tasks.poll();
                    this.active = command;
                    if (command != null) {
                        this.delegate.execute(command);
                    }
                }
                return;
            }
            default:
                Runnable command;
                synchronized (this.lock) {
                    command = this.tasks.poll();
                    this.active = command;
                    if (command != null) {
                        this.delegate.execute(command);
                    }
                }
                return;


        }
    }
    @Override
    public final void execute(Runnable task) {
        switch (mode) {
            case 0: {
                enqueue(task);
                return;
            }
            default:
                synchronized (lock) {
                    tasks.add(new ExecuteTask(this, task, 19, false));
                    if (active == null) {
                        scheduleNext();
                    }
                }
        }
    }
}
