/*
 * Runs a bounded pool of worker threads that take tasks from a shared WaitQueue. The threads are
 * kept as items of the inherited base queue, whose limit is the maximum thread count. init must
 * run first: it reads and checks the pool, queue and thread settings, builds the ActionObjectPool
 * and WaitQueue, and starts the initial threads. startThread wraps a Runnable in a pooled Task and
 * enqueues it; when the queue will not take it at once, it adds threads. setProperties rechecks
 * the settings and applies some of them at runtime, autoKillThread lets a worker leave while the
 * count stays above the minimum, and shutDown stops the threads in three passes.
 */
package com.sap.engine.core.thread.impl6;

import com.sap.engine.core.Framework;
import com.sap.engine.core.thread.ResourceUtils;
import com.sap.engine.core.thread.ThreadContextImpl;
import com.sap.engine.core.thread.ThreadManagementInterface;
import com.sap.engine.core.thread.ThreadManager;
import com.sap.engine.frame.core.thread.ContextObject;
import com.sap.engine.frame.core.thread.Task;
import com.sap.engine.frame.core.thread.ThreadContext;
import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.lib.util.WaitQueue;
import com.sap.engine.lib.util.iterators.RootIterator;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.security.InvalidParameterException;

/**
 * Thread additions in startThread, passiveImmediateStart and setProperties, and removals in
 * autoKillThread, happen while holding this object's monitor, which size() also takes.
 */
public class ThreadManagerImpl extends com.sap.engine.lib.util.base.BaseQueue implements ThreadManager {

  protected final boolean isSystem = true;

  /**
   * Holds pending tasks; each SingleThread is built with it, and getStatus subtracts the threads
   * waiting in it to dequeue.
   */
  WaitQueue queue;
  /**
   * Supplies the Task objects that wrap Runnables in startThread; its limit comes from MaxFOQSize.
   */
  ActionObjectPool pool;
  /**
   * Set by init from properties; timeToLiveIdle is in milliseconds (configured minutes times
   * 60000), and maxThreadCount also becomes the base queue limit.
   */
  protected int initialThreadCount, minThreadCount, maxThreadCount, timeToLiveIdle;
  /**
   * Read without locking by setProperties, written under the monitor by shutDown.
   */
  protected volatile boolean isShutDown = false;
  private java.util.Properties properties;
  protected final static String threadsNameHeader = "SAPEngine_System_Thread[impl:6]_";
  protected static ThreadGroup threadGroup = new ThreadGroup("SAPEngine_System_Thread[impl:6]_Group");
  /**
   * Static and never reset, so it counts every thread created by any instance and feeds both the
   * thread names and the Instances Count in getDebugInfo.
   */
  protected static int threadStartCounter = 0, additioanlThreadStartCounter = 0;
  private final static Location location = Location.getLocation(ThreadManagerImpl.class);
  private final static Category category = Category.getCategory("/System/Server");

  /**
   * Static, so constructing another manager replaces the interface that getManagementInterface
   * returns for every instance.
   */
  private static ThreadManagementInterface tManagement = null;

  protected final String timeToIdleString = new Integer(timeToLiveIdle).toString();

  public ThreadManagerImpl() {
    // Registers this instance as the system thread manager before init has built the queue and
    // pool.
    ThreadContextImpl.setSystemThreadManager(this);
    tManagement = new ThreadManagementInterfaceImpl(this);
  }

  public void shutDown(java.util.Properties properties) {
    location.pathT("shutDown()", ResourceUtils.getString(13));
    // Setting the flag under the monitor and calling notifyAll wakes threads waiting on this
    // object; setProperties then ignores further updates.
    synchronized (this) {
      isShutDown = true;
      this.notifyAll();
    }

    // First pass asks each thread to stop itself through stopThread; unlike the later passes it
    // catches nothing, so an exception here ends shutDown.
    RootIterator iter = elementsIterator();
    SingleThread th;
    if (!iter.isAtEnd()) {
      th = (SingleThread) iter.next();
      while (th != null) {
        th.stopThread();
        th = iter.isAtEnd() ? null : (SingleThread) iter.next();
      }
    }

    // Second pass interrupts each thread still held; a failure on one thread is logged and the
    // loop goes on.
    iter = elementsIterator();
    if (!iter.isAtEnd()) {
      th = (SingleThread) iter.next();
      while (th != null) {
        try {
          th.interrupt();
        } catch (Exception ex) {
          location.traceThrowableT(500, ResourceUtils.getString(0), ex);
        }
        th = iter.isAtEnd() ? null : (SingleThread) iter.next();
      }
    }

    // Last pass forces any thread still held to end with Thread.stop; each fresh iterator sees the
    // threads held at that moment.
    iter = elementsIterator();
    if (!iter.isAtEnd()) {
      th = (SingleThread) iter.next();
      while (th != null) {
        try {
          th.stop();
        } catch (Exception ex) {
          location.traceThrowableT(200, ResourceUtils.getString(1), ex);
        }
        th = iter.isAtEnd() ? null : (SingleThread) iter.next();
      }
    }
    location.pathT(ResourceUtils.getString(2));
  }

  public boolean init(java.util.Properties properties) throws InvalidParameterException {
    // A null argument means no settings, so every value takes the default passed to getProperty.
    if (properties == null) {
      properties = new java.util.Properties();
    }

    this.properties = properties;
    int maxSize;
    try {
      int initialSize = getProperty(properties, "InitialFOQSize", 200);
      maxSize = getProperty(properties, "MaxFOQSize", 5000);
      // Code 1 means a negative size and code 2 means the initial size exceeds the maximum; only
      // code 0 builds the pool.
      switch (checkPoolProperties(initialSize, maxSize)) {
        case 1: {
          String messageWithId = new StringBuffer().append(ResourceUtils.getString(10)).append(ResourceUtils.getString(7)).toString();
          category.errorT(location, messageWithId);
          throw new java.security.InvalidParameterException(messageWithId);
        }
        case 2: {
          String messageWithId = new StringBuffer().append(ResourceUtils.getString(10)).append(ResourceUtils.getString(8)).toString();
          category.errorT(location, messageWithId);
          throw new java.security.InvalidParameterException(messageWithId);
        }

        default: {
          pool = new ActionObjectPool(initialSize, maxSize);
        }
      }
    } catch (NumberFormatException nfException) {
      nfException.printStackTrace();
      String messageWithId = new StringBuffer().append(ResourceUtils.getString(10)).append("\r\n").append(nfException.getMessage()).toString();
      category.errorT(location, messageWithId);
      location.catching("init()", nfException);
      throw new java.security.InvalidParameterException(messageWithId);
    }

    try {
      maxSize = getProperty(properties, "MaxRQSize", 5000);
      // Zero passes the check; only a negative limit is rejected.
      if (checkQueueProperties(maxSize) == 1) {
        String messageWithId = new StringBuffer().append(ResourceUtils.getString(9)).append(ResourceUtils.getString(7)).toString();
        category.errorT(location, messageWithId);
        throw new java.security.InvalidParameterException(messageWithId);
      }
      queue = new WaitQueue(maxSize);
    } catch (NumberFormatException nfException) {
      String messageWithId = new StringBuffer().append(ResourceUtils.getString(9)).append("\r\n").append(nfException.getMessage()).toString();
      category.errorT(location, messageWithId);
      location.catching(nfException);
      throw new java.security.InvalidParameterException(messageWithId);
    }
    try {
      initialThreadCount = getProperty(properties, "InitialThreadCount", 100);
      minThreadCount = getProperty(properties, "MinThreadCount", 50);
      maxThreadCount = getProperty(properties, "MaxThreadCount", 500);
      // With the defaults 100, 50 and 500 the check returns 0 and the base queue limit becomes
      // 500; an initial count of 40 against a minimum of 50 gives code 2.
      switch (checkProperties(initialThreadCount, minThreadCount, maxThreadCount)) {
        case 1: {
          String messageWithId = new StringBuffer().append(ResourceUtils.getString(6)).append(ResourceUtils.getString(7)).toString();
          category.errorT(location, messageWithId);
          throw new java.security.InvalidParameterException(messageWithId);
        }
        case 2: {
          String messageWithId = new StringBuffer().append(ResourceUtils.getString(6)).append(ResourceUtils.getString(8)).toString();
          category.errorT(location, messageWithId);
          throw new java.security.InvalidParameterException(messageWithId);
        }
        default: {
          setLimit(maxThreadCount);
        }
      }
    } catch (NumberFormatException nfException) {
      String messageWithId = new StringBuffer().append(ResourceUtils.getString(6)).append("\r\n").append(nfException.getMessage()).toString();
      category.errorT(location, messageWithId);
      location.catching("init()", nfException);
      throw new java.security.InvalidParameterException(messageWithId);
    }
    try {
      // The setting is in minutes: the default 5 gives 300000 ms. A value of 35792 wraps to a
      // negative int (35792 * 60000 exceeds the int range) and is rejected like zero.
      timeToLiveIdle = getProperty(properties, "ThreadsIdleTimeout", 5) * 60000;
      if (timeToLiveIdle <= 0) {
        String messageWithId = new StringBuffer().append(ResourceUtils.getString(3)).append(ResourceUtils.getString(4)).toString();
        category.errorT(location, messageWithId);
        throw new java.security.InvalidParameterException(messageWithId);
      }
    } catch (NumberFormatException nfException) {
      String messageWithId = new StringBuffer().append(ResourceUtils.getString(3)).append("\r\n").append(nfException.getMessage()).toString();
      category.errorT(location, messageWithId);
      location.catching("init()", nfException);
      throw new java.security.InvalidParameterException(messageWithId);
    }
    // Each thread is added to the base queue before it starts, so size() counts it from its first
    // run.
    for (int i = 0; i < initialThreadCount; i++) {
      SingleThread th = newInstance();
      addLastItem(th);
      th.start();
    }
    location.pathT(ResourceUtils.getString(5));
    return true;
  }

  /**
   * Discards the boolean result; an InvalidParameterException from setProperties still reaches the
   * caller.
   */
  public void updateProperties(java.util.Properties properties) { setProperties(properties); }

  public boolean setProperties(java.util.Properties properties) throws java.security.InvalidParameterException {
    // Null, or a manager already shut down, is accepted with true and nothing changes.
    if ((properties == null) || isShutDown) {
      return true;
    }
    // Every value is read and checked before the synchronized block changes anything, so a
    // rejected value leaves the current settings untouched. Absent keys default to the current
    // values, except InitialFOQSize, which falls back to 200.
    int tmpInitialThreadCount, tmpMinThreadCount, tmpMaxThreadCount, tmpMaxRQSize, tmpTimeToLiveIdle, maxFOQSize;
    try {
      tmpInitialThreadCount = getProperty(properties, "InitialThreadCount", initialThreadCount);
      tmpMinThreadCount = getProperty(properties, "MinThreadCount", minThreadCount);
      tmpMaxThreadCount = getProperty(properties, "MaxThreadCount", maxThreadCount);
      switch (checkProperties(tmpInitialThreadCount, tmpMinThreadCount, tmpMaxThreadCount)) {
        case 1: {
          String messageWithId = new StringBuffer().append(ResourceUtils.getString(6)).append(ResourceUtils.getString(7)).toString();
          category.errorT(location, messageWithId);
          throw new java.security.InvalidParameterException(messageWithId);
        }
        case 2: {
          String messageWithId = new StringBuffer().append(ResourceUtils.getString(6)).append(ResourceUtils.getString(8)).toString();
          category.errorT(location, messageWithId);
          throw new java.security.InvalidParameterException(messageWithId);
        }
      }
    } catch (NumberFormatException nfException) {
      String messageWithId = new StringBuffer().append(ResourceUtils.getString(6)).append("\r\n").append(nfException.getMessage()).toString();
      category.errorT(location, messageWithId);
      location.catching("changeProperties(Properties)", nfException);
      throw new java.security.InvalidParameterException(messageWithId);
    }

    try {
      tmpMaxRQSize = getProperty(properties, "MaxRQSize", queue.getLimit());
      if (checkQueueProperties(tmpMaxRQSize) == 1) {
        String messageWithId = new StringBuffer().append(ResourceUtils.getString(9)).append(ResourceUtils.getString(7)).toString();
        category.errorT(location, messageWithId);
        throw new java.security.InvalidParameterException(messageWithId);
      }
    } catch (NumberFormatException nfException) {
      String messageWithId = new StringBuffer().append(ResourceUtils.getString(9)).append("\r\n").append(nfException.getMessage()).toString();
      category.errorT(location, messageWithId);
      location.catching("changeProperties(Properties)", nfException);
      throw new java.security.InvalidParameterException(messageWithId);
    }

    try {
      // InitialFOQSize is only checked against the maximum; the running pool keeps its initial
      // size.
      int initialFOQSize = getProperty(properties, "InitialFOQSize", 200);
      maxFOQSize = getProperty(properties, "MaxFOQSize", pool.getLimit());
      switch (checkPoolProperties(initialFOQSize, maxFOQSize)) {
        case 1: {
          String messageWithId = new StringBuffer().append(ResourceUtils.getString(10)).append(ResourceUtils.getString(7)).toString();
          category.errorT(location, messageWithId);
          throw new java.security.InvalidParameterException(messageWithId);
        }
        case 2: {
          String messageWithId = "ID000125: Incorrect free object queue properties. Wrong correlation between min, max and initial values.";
          category.errorT(location, messageWithId);
          throw new java.security.InvalidParameterException(messageWithId);
        }
      }
    } catch (NumberFormatException nfException) {
      String messageWithId = new StringBuffer().append(ResourceUtils.getString(10)).append("\r\n").append(nfException.getMessage()).toString();
      category.errorT(location, messageWithId);
      location.catching("changeProperties(Properties)", nfException);
      throw new java.security.InvalidParameterException(messageWithId);
    }
    try {
      // Unlike getProperty, this parse does not trim, so a value with surrounding spaces ends in
      // an InvalidParameterException.
      tmpTimeToLiveIdle = Integer.parseInt(properties.getProperty("ThreadsIdleTimeout", "5")) * 60000;
      if (tmpTimeToLiveIdle <= 0) {
        String messageWithId = new StringBuffer().append(ResourceUtils.getString(3)).append(ResourceUtils.getString(4)).toString();
        category.errorT(location, messageWithId);
        throw new java.security.InvalidParameterException(messageWithId);
      }
    } catch (NumberFormatException nfException) {
      String messageWithId = new StringBuffer().append(ResourceUtils.getString(3)).append("\r\n").append(nfException.getMessage()).toString();
      category.errorT(location, messageWithId);
      location.catching("changeProperties(Properties)", nfException);
      throw new java.security.InvalidParameterException(messageWithId);
    }
    synchronized (this) {
      boolean endResult = true;
      timeToLiveIdle = tmpTimeToLiveIdle;
      // A changed MaxThreadCount is not stored here; it only makes the result false.
      if (maxThreadCount != tmpMaxThreadCount) {
        endResult = false;
      }
      initialThreadCount = tmpInitialThreadCount;
      // Raising the minimum above the current count starts threads at once until the count reaches
      // it, e.g. 40 threads and a new minimum of 50 start 10. Lowering it only lets more threads
      // leave through autoKillThread.
      if (minThreadCount != tmpMinThreadCount) {
        minThreadCount = tmpMinThreadCount;
        if (size() < tmpMinThreadCount) {
          for (int i = size(); i < tmpMinThreadCount; i++) {
            SingleThread st;
            st = newInstance();
            synchronized (this) {
              addLastItem(st);
            }
            st.start();
          }
        }
      }
      // If more tasks are queued than the new limit allows, the limit stays and the result is
      // false; otherwise only a lower limit is applied, and a higher one is ignored while the
      // result stays true.
      if (queue.getLimit() != tmpMaxRQSize) {
        if (queue.size() > tmpMaxRQSize) {
          endResult = false;
        } else if (queue.getLimit() > tmpMaxRQSize) {
          queue.setLimit(tmpMaxRQSize);
        }
      }
      // The pool limit is applied whenever it differs.
      if (pool.getLimit() != maxFOQSize) {
        pool.setLimit(maxFOQSize);
      }

      return endResult;
    }
  }

  /**
   * Only stores the pair in the kept properties; nothing is checked or applied to the running
   * manager.
   */
  public boolean setProperty(String key, String value) throws IllegalArgumentException {
    properties.put(key, value);
    return true;
  }

  public String getCurrentProperty(String key) {
    return properties.getProperty(key);
  }

  /**
   * Returns a copy, so callers cannot alter the stored properties through it.
   */
  public java.util.Properties getCurrentProperties() {
    return (java.util.Properties) properties.clone();
  }

  public void loadAdditional() {
  }

  public byte getStatus() {
    // Busy share of the limit: threads not waiting to dequeue, times 100, over the maximum thread
    // count. 120 threads with 20 waiting and a limit of 500 give 100 * 100 / 500 = 20.
    return (byte) (((size() - queue.getWaitingDequeueThreadsCount()) * 100) / getLimit());
  }

  public void startThread(com.sap.engine.frame.core.thread.Task task, long timeout) {
    throw new com.sap.engine.lib.util.NotSupportedException();
  }

  public void startCleanThread(java.lang.Runnable thread, boolean instantly) {
    throw new UnsupportedOperationException();
  }

  public void startCleanThread(com.sap.engine.frame.core.thread.Task task, boolean instantly) {
    throw new UnsupportedOperationException();
  }

  public void startThread(java.lang.Runnable thread) {
    startThread(thread, false);
  }

  public void startThread(java.lang.Runnable thread, boolean instantly) {
    // Null is logged and rejected before any Task is taken from the pool.
    if (thread == null) {
      String messageWithId = ResourceUtils.getString(11);
      category.errorT(location, messageWithId);
      throw new NullPointerException(messageWithId);
    }
    Task task = pool.getTask();
    task.init(thread);
    startThread(task, instantly);
  }

  public void startThread(com.sap.engine.frame.core.thread.Task task, boolean instantly) {
    // Records the calling thread's context class loader in the task before it is handed to another
    // thread.
    task.setParentData(Thread.currentThread().getContextClassLoader(), true);
    // The common case ends here: a task accepted without waiting is left to the threads already
    // running, and no thread is added.
    if (!queue.enqueueNoWait(task)) {
      // When the queue refuses, instantly skips waiting and goes to passiveImmediateStart;
      // otherwise the caller blocks in enqueue and falls back to passiveImmediateStart only if
      // that fails too.
      if (instantly) {
        passiveImmediateStart(task);
      } else {
        if (!queue.enqueue(task)) {
          passiveImmediateStart(task);
        }
      }
      // After a refusal the pool also grows by one thread with no task while below maxThreadCount;
      // addLastItem's result decides whether it is started and is passed to setRunnable.
      if (super.size() < maxThreadCount) {
        SingleThread st;
        boolean run;
        st = newInstance();
        synchronized (this) {
          run = addLastItem(st);
        }
        st.setRunnable(null, run);
        if (run) {
          try {
            st.start();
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
      }
    }
  }

  /**
   * Synchronized so the count is read under the same monitor that guards additions and removals.
   */
  public synchronized int size() {
    return super.size();
  }

  protected void passiveImmediateStart(Task task) {
    // Retries the non-blocking enqueue once; if the queue still refuses, the task gets its own new
    // thread, which is started even when addLastItem did not accept it, with that result passed to
    // setRunnable.
    if (!queue.enqueueNoWait(task)) {
      SingleThread sh = newInstance();
      boolean rezult;
      synchronized (this) {
        rezult = addLastItem(sh);
      }
      sh.setRunnable(task, rezult);
      try {
        sh.start();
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
  }

  private int getProperty(java.util.Properties properties, String name, int defaultValue) throws NumberFormatException {
    // An absent key gives the default; a present value is trimmed, so " 200 " parses as 200, and a
    // non-integer throws NumberFormatException for the caller to convert.
    String tmp = properties.getProperty(name);
    if (tmp != null) {
      tmp = tmp.trim();
      return Integer.parseInt(tmp);
    }
    return defaultValue;
  }

  /**
   * Returns 1 for any negative value, 2 when initial lies outside min..max, else 0; with no
   * negatives, a minimum above the maximum always yields 2, since no initial value meets both
   * bounds.
   */
  private byte checkProperties(int initial, int min, int max) {
    if ((min < 0) || (max < 0) || (initial < 0)) {
      return 1;
    }
    if ((initial < min) || (initial > max)) {
      return 2;
    }
    return 0;
  }

  /**
   * Same codes as checkProperties but without a minimum; zero sizes pass.
   */
  private byte checkPoolProperties(int initial, int max) {
    if ((max < 0) || (initial < 0)) {
      return 1;
    }
    if (initial > max) {
      return 2;
    }
    return 0;
  }

  /**
   * Returns 1 only for a negative limit.
   */
  private byte checkQueueProperties(int max) {
    if (max < 0) {
      return 1;
    }
    return 0;
  }

  /**
   * Instances Count is the static total of threads ever created, not the live count; MaxSize is
   * the base queue limit set from MaxThreadCount.
   */
  public String getDebugInfo(int flag) {
    StringBuffer sb = new StringBuffer();
    sb.append("\n-----------------------------------------");
    sb.append("\n  Debug Info for: SAPEngine_System_Thread[impl:6]_Manager");
    sb.append("\n-----------------------------------------");
    sb.append(new StringBuffer().append("\n              flag: ").append(flag).toString());
    sb.append(new StringBuffer().append("\n   Instances Count: ").append(threadStartCounter).toString());
    sb.append("\n-----------------------------------------");
    sb.append(new StringBuffer().append("\n           MinSize: ").append(minThreadCount).toString());
    sb.append(new StringBuffer().append("\n       CurrentSize: ").append(super.size()).toString());
    sb.append(new StringBuffer().append("\n           MaxSize: ").append(limit).toString());
    sb.append(new StringBuffer().append("\n         queueSize: ").append(queue.size()).toString());
    sb.append(new StringBuffer().append("\n      dequeueCount: ").append(queue.getWaitingDequeueThreadsCount()).toString());
    sb.append(new StringBuffer().append("\n      enqueueCount: ").append(queue.getWaitingEnqueueThreadsCount()).toString());
    sb.append("\n-----------------------------------------");
    return sb.toString();
  }

  public ThreadContext getThreadContext() {
    throw new com.sap.engine.lib.util.NotSupportedException("Dispatcher does not support ThreadContexts");
  }

  public int registerContextObject(String name, ContextObject object) {
    throw new com.sap.engine.lib.util.NotSupportedException();
  }

  public int getContextObjectId(String name) {
    throw new com.sap.engine.lib.util.NotSupportedException();
  }

  public void unregisterContextObject(String name) {
    throw new com.sap.engine.lib.util.NotSupportedException();
  }

  public ManagementInterface getManagementInterface() {
    return tManagement;
  }

  public SingleThread newInstance() {
    // Only builds the thread; the caller must add it with addLastItem and start it. The name takes
    // the next value of the static counter, so the eighth thread created ends in _7.
    return new SingleThread(this, queue, new StringBuffer().append(threadsNameHeader).append(threadStartCounter++).toString());
  }

  /**
   * Lets a worker leave only while more than minThreadCount threads remain; being synchronized,
   * two callers cannot both pass the check. With a minimum of 50 and 51 threads, the first caller
   * is removed and gets true, the next sees 50 and gets false.
   */
  protected synchronized boolean autoKillThread(SingleThread singleThread) {
    if (size() > minThreadCount) {
      removeItem(singleThread);
      singleThread.stopThread();
      return true;
    }
    return false;
  }

}
