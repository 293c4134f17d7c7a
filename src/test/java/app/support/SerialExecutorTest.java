/*
 * Tests of SerialExecutor, which runs submitted tasks one at a time and in order on top of another
 * executor, and of TypedDispatcher as a task listener, a typed value map and a query holder. A
 * four-thread pool backs the executor, so overlapping runs could happen if the ordering failed.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import app.login.TypedDispatcher;
import tasks.ResultSink;
import tasks.TaskExecutor;

public class SerialExecutorTest {
    private final ExecutorService pool = Executors.newFixedThreadPool(4);

    private void runsOneAfterAnother(SerialExecutor serial) throws Exception {
        CountDownLatch gate = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(10);
        List<Integer> order = Collections.synchronizedList(new ArrayList<>());
        AtomicInteger running = new AtomicInteger();
        AtomicInteger overlaps = new AtomicInteger();
        // The first task blocks on gate, so the ten below queue up and hasPending can be seen
        // true.
        serial.execute(() -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        for (int i = 0; i < 10; i++) {
            int n = i;
            serial.execute(() -> {
                // running counts tasks inside their body at once; any count above 1 means two ran
                // together.
                if (running.incrementAndGet() > 1) {
                    overlaps.incrementAndGet();
                }
                order.add(n);
                running.decrementAndGet();
                // done counts down before task 3 throws, so all ten count.
                done.countDown();
                if (n == 3) {
                    throw new IllegalStateException("task 3 fails");
                }
            });
        }
        assertTrue(serial.hasPending());
        gate.countDown();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Tasks after the failing task 3 still run, so a thrown exception does not stop the queue.
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9), order);
        assertEquals(0, overlaps.get());
        assertFalse(serial.hasPending());
    }

    @Test
    public void runsTasksInOrderOverATaskExecutor() throws Exception {
        // The method reference becomes a TaskExecutor through the cast; the next test passes the
        // pool itself as an ExecutorService.
        runsOneAfterAnother(new SerialExecutor((TaskExecutor) pool::execute));
    }

    @Test
    public void runsTasksInOrderOverAnExecutorService() throws Exception {
        runsOneAfterAnother(new SerialExecutor(pool));
    }

    @Test
    public void aFinishingTaskWaitsWhileACallerHoldsTheQueue() throws Exception {
        SerialExecutor serial = new SerialExecutor(pool);
        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch secondRan = new CountDownLatch(1);
        Thread[] worker = new Thread[1];
        serial.execute(() -> {
            worker[0] = Thread.currentThread();
            started.countDown();
            try {
                release.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        serial.execute(secondRan::countDown);
        assertTrue(started.await(5, TimeUnit.SECONDS));
        // Holding serial.lock while the first task ends shows that handing over to the next task
        // needs that lock: the worker blocks and the second task cannot start until this block
        // exits.
        synchronized (serial.lock) {
            release.countDown();
            // Spins until the worker is BLOCKED on the lock or, failing that, until the second
            // task ran, so the assertion below cannot hang.
            while (worker[0].getState() != Thread.State.BLOCKED && secondRan.getCount() > 0) {
                Thread.onSpinWait();
            }
            assertEquals(1, secondRan.getCount());
        }
        assertTrue(secondRan.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void dispatcherRoles() {
        TypedDispatcher onSuccess = new TypedDispatcher(1);
        ResultSink sink = new ResultSink();
        sink.addListener(onSuccess);
        sink.setResult("done");
        // Kind 1 exposes a CountDownLatch through get that reaches zero on success, failure or
        // cancellation.
        assertEquals(0, ((CountDownLatch) onSuccess.get()).getCount());
        TypedDispatcher onFailure = new TypedDispatcher(1);
        onFailure.onFailure(new Exception("failed"));
        onFailure.onSuccess(null);
        assertEquals(0, ((CountDownLatch) onFailure.get()).getCount());
        TypedDispatcher onCancel = new TypedDispatcher(1);
        onCancel.onCanceled();
        assertEquals(0, ((CountDownLatch) onCancel.get()).getCount());

        TypedDispatcher values = new TypedDispatcher(11);
        HashMap<String, Object> in = new HashMap<>();
        in.put("n", 7);
        in.put("none", null);
        in.put("ids", new int[]{1, 2});
        // Kind 11 copies values into a HashMap: nulls are kept under their keys, an int array is
        // stored as Integer[] and a short is rejected with IllegalArgumentException.
        values.putAllValues(in);
        HashMap<?, ?> stored = (HashMap<?, ?>) values.get();
        assertEquals(7, stored.get("n"));
        assertNull(stored.get("none"));
        assertTrue(stored.containsKey("none"));
        assertTrue(Arrays.equals(new Integer[]{1, 2}, (Object[]) stored.get("ids")));
        HashMap<String, Object> bad = new HashMap<>();
        bad.put("s", (short) 1);
        assertThrows(IllegalArgumentException.class, () -> values.putAllValues(bad));

        TypedDispatcher query = new TypedDispatcher("SELECT name FROM t");
        // The String constructor makes a dispatcher whose getSql and get both return that text.
        assertEquals("SELECT name FROM t", query.getSql());
        assertEquals("SELECT name FROM t", query.get());
    }
}
