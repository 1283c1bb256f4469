/*
 * Starts each given runnable on a new plain thread and estimates server load from the JVM's active
 * thread count. The Runnable overloads with and without a boolean copy the caller's context class
 * loader into the new thread, while the priority overload sets only the priority. If starting a
 * thread throws OutOfMemoryError, the engine is halted through Framework.emergencyHalt. Most
 * configuration, task and context-object methods do nothing and return fixed values such as true,
 * false, -1, null or an empty Properties.
 */
package com.sap.engine.core.thread.impl1;

import com.sap.engine.core.Framework;
import com.sap.engine.core.thread.ResourceUtils;
import com.sap.engine.core.thread.ThreadContextImpl;
import com.sap.engine.core.thread.ThreadManager;
import com.sap.engine.frame.core.thread.ContextObject;
import com.sap.engine.frame.core.thread.Task;
import com.sap.engine.frame.core.thread.ThreadContext;
import com.sap.engine.frame.state.ManagementInterface;

import java.util.Properties;

/**
 * Starts plain threads and provides an approximate estimation of the current load of the server.
 */
public class ThreadManagerImpl implements ThreadManager {
  /**
   * Divisor for getStatus, so 500 or more active threads reads as a full load of 100.
   */
  public static final int MAX_THREADS = 500;
  private ThreadContextImpl rootThreadContext = (ThreadContextImpl) ThreadContextImpl.getThreadContext();
  private int waitThreadsCount = 0;

  public ThreadManagerImpl() {

  }

  public void startThread(Runnable runner, boolean is_system, int priority) {
  }

  /**
   * Provides ThreadContextImpl object.
   */
  public ThreadContext getThreadContext() {
    return ThreadContextImpl.getThreadContext();
  }

  public void shutDown(Properties properties) {
  }

  public boolean init(Properties properties) {
    return true;
  }

  public synchronized boolean changeProperties(Properties properties) {
    return true;
  }

  public void loadAdditional() {
  }

  /**
   * Estimates the load of the system as a percentage of MAX_THREADS active threads, capped at 100.
   */
  public byte getStatus() {
    int real_threads_count = Thread.activeCount();
    // Integer arithmetic truncates: 250 active threads give 250*100/500 = 50, 4 threads give 0,
    // and 700 give 140 before the cap below.
    int stat = (real_threads_count * 100 / MAX_THREADS);
    if (stat > 100) {
      stat = 100;
    }
    // After the cap the value lies in 0..100, so the byte cast cannot wrap to a negative number.
    return (byte) stat;
  }

  public void startCleanThread(Runnable runner, boolean parse_thread_name) {
    // Both clean-thread overloads always throw, so callers must use a startThread overload
    // instead.
    throw new UnsupportedOperationException();
  }

  public void startCleanThread(Task task, boolean parse_thread_name) {
    throw new UnsupportedOperationException();
  }

  public void startThread(Runnable runner) throws NullPointerException {
    Thread temp_thread = new Thread(runner);
    // The new thread resolves classes through the same loader as the thread that asked for it.
    temp_thread.setContextClassLoader(Thread.currentThread().getContextClassLoader());
    try {
      temp_thread.start();
    } catch (OutOfMemoryError o) {
      String message = null;
      try {
        // The message lookup is guarded separately because it can fail while memory is exhausted;
        // in that case the lookup error's text is used as the halt message.
        message = ResourceUtils.getString(73);
      } catch (Throwable e) {
        message = e.toString();
      }
      // The OutOfMemoryError is not rethrown; the halt call is the only reaction to a failed
      // start.
      Framework.emergencyHalt(666, o, message);
    }
  }

  public void startThread(Runnable runnable, boolean isSystem) throws NullPointerException {
    Thread temp_thread = new Thread(runnable);
    temp_thread.setContextClassLoader(Thread.currentThread().getContextClassLoader());
    try {
      temp_thread.start();
    } catch (OutOfMemoryError o) {
      String message = null;
      try {
        message = ResourceUtils.getString(73);
      } catch (Throwable e) {
        message = e.toString();
      }
      Framework.emergencyHalt(666, o, message);
    }
  }

  public void startThread(Runnable runnable, int priority) throws NullPointerException {
    Thread tmp = new Thread(runnable);
    // The priority is set before start, and Thread.setPriority throws IllegalArgumentException for
    // values outside the allowed range, before any thread is started.
    tmp.setPriority(priority);
    try {
      tmp.start();
    } catch (OutOfMemoryError o) {
      String message = null;
      try {
        message = ResourceUtils.getString(73);
      } catch (Throwable e) {
        message = e.toString();
      }
      Framework.emergencyHalt(666, o, message);
    }
  }

  /////////////// ServiceState ///////////////////////
  public Properties getCurrentProperties() {
    return new Properties();
  }

  public String getDebugInfo(int level) {
    return null;
  }

  public boolean setProperty(String name,
      String value) throws IllegalArgumentException {
    return false;
  }

  /**
   * The boolean result of setProperties is discarded here.
   */
  public void updateProperties(Properties properties) { setProperties(properties); }

  public boolean setProperties(Properties properties) throws IllegalArgumentException {
    return false;
  }

  public String getCurrentProperty(String name) {
    return null;
  }

  public int registerContextObject(String name, ContextObject context_object) {
    return -1;
  }

  public int getContextObjectId(String key) {
    return -1;
  }

  public void unregisterContextObject(String name) {
  }

  public ManagementInterface getManagementInterface() {
    return null;
  }

  public void startThread(Task task, boolean addToQueue) {
  }

  public void startThread(Task task, long timeout) {
  }

}
