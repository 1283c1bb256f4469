package com.sap.engine.system;

/**
 * Static access to the monitoring data of the current thread. When thread monitoring is enabled,
 * each call goes to the current thread if it is a MonitoredThread, else to monitorThreadBuilder
 * if one is set; otherwise it does nothing.
 */
public class ThreadWrapper {

  /**
   * Whether the calls are passed on at all.
   */
  protected static boolean threadMonitoringEnabled = true;

  /**
   * Takes the calls made from threads that are not MonitoredThread; may be <code>null</code>.
   */
  protected static MonitoredThread monitorThreadBuilder = null;

  public static boolean isthreadMonitoringEnabled() {
    return threadMonitoringEnabled;
  }

  /**
   * @return the MonitoredThread the calls of the current thread go to, or <code>null</code>
   */
  private static MonitoredThread current() {
    if (!threadMonitoringEnabled) {
      return null;
    }
    Thread currentThread = Thread.currentThread();
    if (currentThread instanceof MonitoredThread) {
      return (MonitoredThread) currentThread;
    }
    return monitorThreadBuilder;
  }

  /**
   * Records that the current thread starts the named task.
   */
  public static void pushTask(String taskName, int state) {
    MonitoredThread monitored = current();
    if (monitored != null) {
      monitored.pushTask(taskName, state);
    }
  }

  /**
   * Records that the current thread has finished its last task.
   */
  public static void popTask() {
    MonitoredThread monitored = current();
    if (monitored != null) {
      monitored.popTask();
    }
  }

  public static void pushSubtask(String subtaskName, int state) {
    MonitoredThread monitored = current();
    if (monitored != null) {
      monitored.pushSubtask(subtaskName, state);
    }
  }

  public static void popSubtask() {
    MonitoredThread monitored = current();
    if (monitored != null) {
      monitored.popSubtask();
    }
  }

  public static void setState(int state) {
    MonitoredThread monitored = current();
    if (monitored != null) {
      monitored.setState(state);
    }
  }

  public static void setUser(String user) {
    MonitoredThread monitored = current();
    if (monitored != null) {
      monitored.setUser(user);
    }
  }

  public static void setApplicationName(String applicationName) {
    MonitoredThread monitored = current();
    if (monitored != null) {
      monitored.setApplicationName(applicationName);
    }
  }

  /**
   * @return the transaction id of the current thread, or <code>null</code>
   */
  public static String getTransactionId() {
    MonitoredThread monitored = current();
    return (monitored != null) ? monitored.getTransactionId() : null;
  }

  /**
   * @return the id of the task the current thread runs, or -1 if it is not known
   */
  public static long getCurrentTaskId() {
    MonitoredThread monitored = current();
    return (monitored != null) ? monitored.getCurrentTaskId() : -1;
  }
}
