package com.sap.engine.core.manipulator;

import com.sap.engine.core.thread.ThreadManager;
import com.sap.tc.logging.Location;

import java.util.ArrayList;

/**
 * Hands the client connections that finished one pass of work back to the thread manager, from a
 * thread of its own, so that a worker thread that gives a connection back is free at once and the
 * connections take turns. The manipulator runs one proxy for the HTTP connections and one for the
 * others. An HTTP connection comes back without a read when no bytes are waiting, so the HTTP
 * proxy pauses 10 ms after each round (the read timeout of those sockets) instead of spinning.
 */
public class ThreadManagerProxy implements Runnable {

  private static final Location location = Location.getLocation(ThreadManagerProxy.class);

  private static final long HTTP_ROUND_PAUSE = 10;

  private final ConnectionsManipulatorImpl manipulator;
  private final ThreadManager threadManager;
  private final boolean http;
  private ArrayList queue = new ArrayList();
  private volatile boolean stopped = false;

  public ThreadManagerProxy(ConnectionsManipulatorImpl manipulator, ThreadManager threadManager, boolean http) {
    this.manipulator = manipulator;
    this.threadManager = threadManager;
    this.http = http;
  }

  /**
   * Queues the connection for its next pass.
   */
  public void startThread(Runnable connection) {
    synchronized (this) {
      queue.add(connection);
      notify();
    }
  }

  /**
   * The connections waiting for their next pass.
   */
  public synchronized int getSize() {
    return queue.size();
  }

  /**
   * Ends the proxy's thread; the connections still queued are not started again.
   */
  public void stop() {
    synchronized (this) {
      stopped = true;
      notifyAll();
    }
  }

  public void run() {
    while (!stopped) {
      ArrayList round;
      synchronized (this) {
        while (queue.isEmpty() && !stopped) {
          try {
            wait();
          } catch (InterruptedException e) {
            return;
          }
        }
        if (stopped) {
          return;
        }
        round = queue;
        queue = new ArrayList();
      }
      for (int i = 0; i < round.size(); i++) {
        try {
          threadManager.startThread((Runnable) round.get(i), false);
        } catch (RuntimeException e) {
          location.traceThrowableT(500, "ConnectionsManipulator: a connection could not be started again", e);
        }
      }
      if (http) {
        try {
          Thread.sleep(HTTP_ROUND_PAUSE);
        } catch (InterruptedException e) {
          return;
        }
      }
    }
  }

  public String toString() {
    return "ThreadManagerProxy[" + (http ? "http" : "nonhttp") + ", queued=" + getSize() + ", connections=" + manipulator.getConnectionsCount() + "]";
  }
}
