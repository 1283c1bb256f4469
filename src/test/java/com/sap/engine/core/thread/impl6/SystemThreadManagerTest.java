package com.sap.engine.core.thread.impl6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.core.manipulator.TCPRunnableConnection;
import com.sap.engine.core.manipulator.TCPRunnableConnectionPool;
import com.sap.engine.core.thread.ThreadManagementInterface;
import com.sap.engine.frame.cluster.session.Connection;

import java.net.URL;
import java.net.URLClassLoader;
import java.security.InvalidParameterException;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The system thread manager (impl:6) as a manager is used: initialized with its properties, it runs
 * the runnables handed to it on its own workers, with the caller's context class loader, a failing
 * task not ending the worker, and its management interface shows its figures; shut down stops
 * every worker. The connections
 * manipulator's pool of connection objects keeps to its use limit.
 */
public class SystemThreadManagerTest {

  private static Properties props(String... keyValues) {
    Properties p = new Properties();
    for (int i = 0; i < keyValues.length; i += 2) {
      p.setProperty(keyValues[i], keyValues[i + 1]);
    }
    return p;
  }

  @Test
  public void runsTasksOnItsWorkersAndShowsItsFigures() throws Exception {
    ThreadManagerImpl manager = new ThreadManagerImpl();
    assertTrue(manager.init(props("InitialThreadCount", "2", "MinThreadCount", "1", "MaxThreadCount", "4",
        "MaxRQSize", "10", "ThreadsIdleTimeout", "1")));
    ThreadManagementInterface figures = (ThreadManagementInterface) manager.getManagementInterface();
    try {
      assertEquals(2, figures.getInitialThreadCount());
      assertEquals(1, figures.getMinimumThreadCount());
      assertEquals(4, figures.getMaximumThreadCount());
      assertEquals(2, figures.getCurrentThreadCount());
      assertEquals(10, figures.getRequestQueueSize());

      final int tasks = 6;
      final CountDownLatch done = new CountDownLatch(tasks);
      final List<String> seen = new CopyOnWriteArrayList<String>();
      ClassLoader callerLoader = new URLClassLoader(new URL[0], getClass().getClassLoader());
      ClassLoader own = Thread.currentThread().getContextClassLoader();
      Thread.currentThread().setContextClassLoader(callerLoader);
      try {
        manager.startThread(new Runnable() {
          public void run() {
            throw new IllegalStateException("a failing task");
          }
        });
        for (int i = 0; i < tasks; i++) {
          final int n = i;
          manager.startThread(new Runnable() {
            public void run() {
              Thread t = Thread.currentThread();
              seen.add(n + " " + t.getName() + " " + (t.getContextClassLoader() instanceof URLClassLoader));
              done.countDown();
            }
          });
        }
      } finally {
        Thread.currentThread().setContextClassLoader(own);
      }
      assertTrue("tasks did not run: " + seen, done.await(10, TimeUnit.SECONDS));
      assertEquals(tasks, seen.size());
      for (String s : seen) {
        assertTrue(s, s.matches("\\d \\QSAPEngine_System_Thread[impl:6]_\\E\\d+ true"));
      }
      assertEquals(2, figures.getCurrentThreadCount());
      assertEquals(0, figures.getWaitingInRequestQueueCount());

      // Raising the minimum starts workers at once; a new maximum is not taken at runtime.
      assertTrue(manager.setProperties(props("MinThreadCount", "3", "InitialThreadCount", "3")));
      assertEquals(3, figures.getCurrentThreadCount());
      assertFalse(manager.setProperties(props("MaxThreadCount", "8")));
      assertEquals(4, figures.getMaximumThreadCount());
      try {
        manager.setProperties(props("InitialThreadCount", "9"));
        fail("an initial count above the maximum was taken");
      } catch (InvalidParameterException expected) {
      }
      assertEquals(3, figures.getInitialThreadCount());
    } finally {
      manager.shutDown(new Properties());
    }
    // every worker is stopped on shut down, the last one of the list too
    Thread.sleep(300);
    for (Thread t : Thread.getAllStackTraces().keySet()) {
      assertFalse(t.getName(), t.isAlive() && t.getName().startsWith("SAPEngine_System_Thread[impl:6]"));
    }
    try {
      new ThreadManagerImpl().init(props("InitialThreadCount", "5", "MaxThreadCount", "4"));
      fail("an initial count above the maximum was taken");
    } catch (InvalidParameterException expected) {
    }
  }

  @Test
  public void connectionPoolKeepsToItsUseLimit() throws Exception {
    final TCPRunnableConnectionPool pool = new TCPRunnableConnectionPool(0, 1, 1);
    Connection first = pool.getConnection();
    assertNotNull(first);
    assertEquals(1, pool.itemsInUseCount());
    assertNull("a second connection past the use limit", pool.getConnection(200));

    final Connection[] waited = new Connection[1];
    Thread waiter = new Thread() {
      public void run() {
        waited[0] = pool.getConnection();
      }
    };
    waiter.start();
    Thread.sleep(200);
    assertTrue("the caller did not wait for a free connection", waiter.isAlive());
    ((TCPRunnableConnection) first).release();
    waiter.join(5000);
    assertSame("the released connection is handed to the waiting caller", first, waited[0]);
    assertEquals(1, pool.itemsInUseCount());
  }
}
