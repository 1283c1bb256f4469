package com.sap.engine.lib.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The re-entrant read/write monitor: a reader may read again while a writer waits, and the
 * writer gets in once the reads are all released.
 */
public class MonitorBlockTest {

  private static Thread start(Runnable r) {
    Thread t = new Thread(r);
    t.setDaemon(true);
    t.start();
    return t;
  }

  private static void awaitWaiting(Thread t) throws InterruptedException {
    for (int i = 0; i < 200 && t.getState() != Thread.State.WAITING; i++) {
      Thread.sleep(10);
    }
  }

  @Test(timeout = 20000)
  public void aReaderReadsAgainWhileAWriterWaits() throws Exception {
    MonitorBlock monitor = new MonitorBlock();
    CountDownLatch read = new CountDownLatch(1);
    CountDownLatch again = new CountDownLatch(1);
    StringBuffer order = new StringBuffer();
    Thread reader = start(() -> {
      monitor.tryToAccess();
      read.countDown();
      try {
        again.await();
      } catch (InterruptedException e) {
        return;
      }
      monitor.tryToAccess();
      order.append("read twice;");
      monitor.endAccess();
      monitor.endAccess();
    });
    read.await();
    Thread writer = start(() -> {
      monitor.tryToChange();
      order.append("write;");
      monitor.endChange();
    });
    awaitWaiting(writer);
    again.countDown();
    reader.join(5000);
    writer.join(5000);
    assertFalse("deadlock", reader.isAlive() || writer.isAlive());
    assertEquals("read twice;write;", order.toString());
  }
}
