package mx.dramevia.db.interfase;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;

public class AsyncProcessorTest
{
  private static void idle(AsyncProcessor async) throws InterruptedException
  {
    for (int i = 0; i < 100 && async.pending(); i++)
      Thread.sleep(20);
    assertFalse(async.pending());
  }

  @Test
  public void jobQueue() throws Exception
  {
    AsyncProcessor async = new AsyncProcessor(1, Thread.NORM_PRIORITY);
    List<String> done = Collections.synchronizedList(new ArrayList<>());
    CountDownLatch gate = new CountDownLatch(1);
    async.enqueueJob(() -> {
      try { gate.await(); } catch (InterruptedException ex) { }
      done.add("first");
    });
    async.enqueueJob(() -> done.add("a"));
    async.enqueueJob(() -> done.add("b"));
    async.enqueueJob(() -> done.add("c"));
    Thread.sleep(100);
    assertTrue(async.pending());
    async.enqueueUniqueJob(() -> done.add("unique"));
    gate.countDown();
    idle(async);
    assertEquals(List.of("first", "unique"), done);

    CountDownLatch hold = new CountDownLatch(1);
    async.enqueueJob(() -> { try { hold.await(); } catch (InterruptedException ex) { } });
    async.enqueueJob(() -> done.add("cleared"));
    Thread.sleep(100);
    async.clear();
    hold.countDown();
    idle(async);
    assertFalse(done.contains("cleared"));

    async.enqueueJob(() -> { throw new IllegalStateException("job failed"); });
    async.enqueueJob(() -> done.add("after"));
    idle(async);
    assertEquals("after", done.get(2));

    try { async.enqueueJob(null); fail(); } catch (IllegalArgumentException ex) { }
    async.dispose();
    try { async.enqueueJob(() -> { }); fail(); } catch (IllegalStateException ex) { }
    try { async.enqueueUniqueJob(() -> { }); fail(); } catch (IllegalStateException ex) { }
  }
}
