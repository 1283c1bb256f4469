package com.sap.engine.core.cluster.impl6.ms;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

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

  /** A reply listener taken with an error key is the one the error replies under that key reach. */
  @Test
  public void aReplyListenerTakenWithAnErrorKeyGetsTheErrorsOfThatKey() throws Exception {
    ThreadManager threads = (ThreadManager) Proxy.newProxyInstance(ThreadManager.class.getClassLoader(), new Class[] {ThreadManager.class},
        (proxy, method, args) -> null);
    MSRawConnection connection = new MSRawConnection(MSEventQueueTest.properties(3900, threads)) {
      public void open() {
      }
    };
    connection.socketListener = new MSListener(connection);
    MSMessageObjectImpl error = new MSMessageObjectImpl(connection);
    error.msKey.setInt(77);

    MSReplyListener listener = connection.replyListenerPool.get(new MSMessageObjectImpl(connection), 77);

    assertSame(listener, connection.socketListener.searchErrorListener(error));
  }
}
