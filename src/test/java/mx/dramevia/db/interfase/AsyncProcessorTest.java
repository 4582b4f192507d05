/*
 * Drives an AsyncProcessor that has one worker. block parks that worker on a latch so that jobs
 * queued behind it wait for certain; the test then releases it and reads the order the jobs ran
 * from a synchronized list.
 */
package mx.dramevia.db.interfase;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;

public class AsyncProcessorTest
{
  /** Waits until the jobs have added the given entries, then checks they are all there is. */
  private static void expect(List<String> done, String... entries) throws InterruptedException
  {
    // Polls for up to five seconds (250 times 20 ms) and then compares the whole list, so a
    // missing entry, an extra entry or a wrong order all fail.
    for (int i = 0; i < 250 && done.size() < entries.length; i++)
      Thread.sleep(20);
    assertEquals(List.of(entries), done);
  }

  /** Occupies the single worker until the returned latch is released. */
  private static CountDownLatch block(AsyncProcessor async) throws InterruptedException
  {
    CountDownLatch started = new CountDownLatch(1);
    CountDownLatch release = new CountDownLatch(1);
    async.enqueueJob(() -> {
      started.countDown();
      try { release.await(); } catch (InterruptedException ex) { }
    });
    // Waiting until the blocking job is actually running makes sure the jobs queued next sit
    // behind it rather than racing for the worker.
    started.await();
    return release;
  }

  private static long workers()
  {
    // Counts the live threads in the whole JVM whose class simple name is Worker.
    return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getClass().getSimpleName().equals("Worker")).count();
  }

  @Test
  public void jobQueue() throws Exception
  {
    AsyncProcessor async = new AsyncProcessor(1, Thread.NORM_PRIORITY);
    List<String> done = Collections.synchronizedList(new ArrayList<>());
    CountDownLatch release = block(async);
    async.enqueueJob(() -> done.add("a"));
    async.enqueueJob(() -> done.add("b"));
    // Pending is true here because the blocking job is running and two more jobs are waiting.
    assertTrue(async.pending());
    release.countDown();
    expect(done, "a", "b");

    release = block(async);
    async.enqueueJob(() -> done.add("c"));
    // The expected list shows that the unique enqueue drops the waiting "c" job, so only "unique"
    // runs after the blocker.
    async.enqueueUniqueJob(() -> done.add("unique"));
    release.countDown();
    expect(done, "a", "b", "unique");

    release = block(async);
    async.enqueueJob(() -> done.add("cleared"));
    // clear drops the queued "cleared" job, while the job already running finishes once it is
    // released.
    async.clear();
    release.countDown();
    async.enqueueJob(() -> done.add("next"));
    expect(done, "a", "b", "unique", "next");

    // A job that throws must not stall the queue, so "after" still runs behind it.
    async.enqueueJob(() -> { throw new IllegalStateException("job failed"); });
    async.enqueueJob(() -> done.add("after"));
    expect(done, "a", "b", "unique", "next", "after");
    for (int i = 0; i < 100 && async.pending(); i++)
      Thread.sleep(20);
    assertFalse(async.pending());
    // a failed job leaves one worker, not one more for each failure
    for (int i = 0; i < 3; i++)
      async.enqueueJob(() -> { throw new IllegalStateException("job failed"); });
    // the last replacement has run this job, so the workers can only end from here on
    async.enqueueJob(() -> done.add("last"));
    expect(done, "a", "b", "unique", "next", "after", "last");
    // Waits up to two seconds for the workers that were left over by the failures to end.
    for (int i = 0; i < 100 && workers() != 1; i++)
      Thread.sleep(20);
    assertEquals(1, workers());

    // A null job is rejected with IllegalArgumentException. After dispose, both enqueue methods
    // throw IllegalStateException.
    try { async.enqueueJob(null); fail(); } catch (IllegalArgumentException ex) { }
    async.dispose();
    try { async.enqueueJob(() -> { }); fail(); } catch (IllegalStateException ex) { }
    try { async.enqueueUniqueJob(() -> { }); fail(); } catch (IllegalStateException ex) { }
  }
}
