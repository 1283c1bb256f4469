package com.sap.engine.core.cluster.impl6.ms;

import static org.junit.Assert.assertFalse;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.sap.engine.core.thread.ThreadManager;

import standin.ms.MessageServer;

/** The connection of a node to the message server (here the stand-in), as it attaches and detaches. */
public class MSRawConnectionTest {

  /** Detaching closes the connection's socket, so the thread that reads it ends. */
  @Test
  public void detachClosesTheSocketAndEndsItsReader() throws Exception {
    final List<Thread> started = new ArrayList<Thread>();
    ThreadManager threads = (ThreadManager) Proxy.newProxyInstance(ThreadManager.class.getClassLoader(), new Class[] {ThreadManager.class},
        (proxy, method, args) -> {
          if (method.getName().equals("startThread") && args[0] instanceof Runnable) {
            Thread thread = new Thread((Runnable) args[0]);
            thread.setDaemon(true);
            synchronized (started) {
              started.add(thread);
            }
            thread.start();
          }
          return null;
        });
    MessageServer messageServer = new MessageServer(0);
    messageServer.start();
    try {
      MSConnectionImpl connection = new MSConnectionImpl(MSEventQueueTest.properties(messageServer.getPort(), threads));
      connection.attachToCluster();
      connection.detachFromCluster();
      synchronized (started) {
        for (Thread thread : started) {
          thread.join(5000);
          assertFalse(thread.getName() + " still runs", thread.isAlive());
        }
      }
    } finally {
      messageServer.stop();
    }
  }
}
