package com.sap.engine.core;

import java.util.Properties;

/**
 * This class starts the shutdown of the framework in a separate daemon thread.
 */
public class StartupFramework {

  /**
   * Guards against starting a second shutdown; the null check is synchronized, so only the
   * first call starts a thread.
   */
  private static ShutdownThread shutdownThread = null;

  public static synchronized void shutdown () {

    if (shutdownThread == null) {
      StartupFramework startupFramework = new StartupFramework();
      shutdownThread = startupFramework.new ShutdownThread();

      Thread threadObj = new Thread(shutdownThread);
      // As a daemon the thread does not by itself keep the VM alive while the framework is
      // shutting down.
      threadObj.setDaemon(true);
      threadObj.start();
    }

  }

  class ShutdownThread implements Runnable {

    // Shuts the framework down; exits the VM if memory runs out meanwhile.
    public void run() {
      try {
        Framework.shutDown(new Properties());
      } catch (OutOfMemoryError e) {
        try {
          e.printStackTrace();
        } finally {
          // An OutOfMemoryError during shutdown ends the VM with exit status 666, after at least
          // trying to print the stack trace.
          System.exit(666);
        }
      }
    }

  }

}
