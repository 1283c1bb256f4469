/*
 * Runs submitted tasks on a growing and shrinking set of worker threads, and configures that set
 * from string properties. init must run first: it checks the properties, then builds the pool of
 * reusable Task objects, the wait queue that idle workers take tasks from, the first batch of
 * workers and the maintaining thread. A task goes to the queue when more workers are waiting there
 * than tasks are queued. Otherwise it gets a new worker, goes to the maintaining thread when its
 * caller's context is marked system, or is queued once the thread limit is reached. The worker
 * list inherited from BaseQueue and the thread counts are guarded by this object's lock, while the
 * idle-worker check locks the queue itself.
 */
package com.sap.engine.core.thread.impl3;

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
import com.sap.engine.lib.util.base.BaseQueue;
import com.sap.engine.lib.util.iterators.RootIterator;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.security.InvalidParameterException;
import java.util.Properties;

/**
 * The inherited queue holds the live SingleThread workers, and its limit, set from MaxThreadCount
 * in init, caps how many may exist.
 */
public class ThreadManagerImpl extends BaseQueue implements ThreadManager {

  /**
   * Passed to the root thread context in the constructor, so the creating thread's context is
   * marked non-system.
   */
  protected final boolean isSystem = false;
  
  /**
   * Message queue implementation.
   */
  WaitQueue queue;
  /**
   * The shared pool of Action objects
   */
  ActionObjectPool pool;
  /**
   * Current properties of the ThreadManager.
   */
  protected int initialThreadCount;
  /**
   * Workers may be retired by autoKillThread only while the worker count stays above this floor.
   */
  protected int minThreadCount;
  protected int maxThreadCount;
  /**
   * Stored in milliseconds: the configured minutes times 60000.
   */
  protected int timeToLiveIdle;
  protected int waitRequestThreads;
  protected boolean isResize = false;
  /*
   * Maintain thread
   */
  private RuntimeMaintainingThread maintainer = null;
  /*
   * Thread context
   */
  private ThreadContextImpl rootThreadContext = (ThreadContextImpl) ThreadContextImpl.getThreadContext();
  /**
   * Wake-up interval of the maintaining thread, in milliseconds, also minutes times 60000.
   */
  private int maintainTimeout;
  /**
   * Volatile so that setProperties, which reads it without the lock, sees a shutdown begun by
   * another thread.
   */
  protected volatile boolean isShutDown = false;
  /*
   * Properties of the manager
   */
  private Properties properties;
  
  protected final String timeToIdleString = Integer.toString(timeToLiveIdle);
  
  /**
   * Base name of the newly created threads. [Manager name_counter]
   */
  protected final static String threadsNameHeader = "SAPEngine_Application_Thread[impl:3]_";
  
  /**
   * Group name of the threads which are managed by this ThreadManager.
   */
  protected static ThreadGroup threadGroup = new ThreadGroup(threadsNameHeader + "Group");  
  /**
   * Counter of the started threads.
   */
  public static int threadStartCounter = 0;
  
  private static final Location location = Location.getLocation(ThreadManagerImpl.class);
  private static final Category category = Category.getCategory("/System/Server");
  
  private static ThreadManagementInterface tManagement = null;
  
  /**
   * Makes this instance the application thread manager for ThreadContextImpl and replaces the
   * static management interface, so the most recently built manager is the one
   * getManagementInterface returns.
   */
  public ThreadManagerImpl(){
    waitRequestThreads = 0;
    rootThreadContext.setSystem(isSystem);
    ThreadContextImpl.setApplicationThreadManager(this);
    tManagement = new ThreadManagementInterfaceImpl(this);
  }

  /**
   * Stops in three passes over the worker list: first each worker and the maintainer are asked to
   * stop, then all are interrupted, and last each worker is given 100 ms to end before being
   * forced.
   */
  public void shutDown(Properties properties) {
    location.pathT("shutDown()", ResourceUtils.getString(13));
    // The flag is set and waiters on this object are woken before the threads are stopped, so code
    // blocked on this monitor can see the shutdown.
    synchronized(this) {
      isShutDown = true;
      notifyAll();
    }
    maintainer.stopThread();
    RootIterator iter = elementsIterator();
    SingleThread th;
    if (!iter.isAtEnd()) {
      th = (SingleThread)iter.next();
      while (th != null) {
        th.stopThread();
        th = iter.isAtEnd() ? null : (SingleThread) iter.next();
      }
    }
    maintainer.interrupt();
    iter = elementsIterator();
    if (!iter.isAtEnd()) {
      th = (SingleThread)iter.next();
      while (th != null) {
        try {
          th.interrupt();
        } catch (Exception ex) {
          // A failed interrupt is traced and the loop goes on, so one bad worker does not block
          // the rest of the shutdown.
          location.traceThrowableT(500, ResourceUtils.getString(0), ex);
        }
        th = iter.isAtEnd() ? null : (SingleThread) iter.next();
      }
    }
    iter = elementsIterator();
    if (!iter.isAtEnd()) {
      th = (SingleThread)iter.next();
      while (th != null) {
        try {
          // as the system thread manager does: Thread.stop only for a thread that did not end after being
          // interrupted, as a thread stopped while it ends kills the JVM's cleaner (System.exit(1))
          th.join(100);
          if (th.isAlive()) {
            th.stop();
          }
        } catch (Exception ex) {
          location.traceThrowableT(200, ResourceUtils.getString(1), ex);
        }
        th = iter.isAtEnd() ? null : (SingleThread) iter.next();
      }
    }
    category.logT(300, location, ResourceUtils.getString(2));
  }

  /**
   * Each group of settings is parsed and checked before anything is built from it, and each
   * failure is logged and rethrown as InvalidParameterException; groups built before the failure
   * stay in place.
   */
  public boolean init(Properties properties) throws java.security.InvalidParameterException {
    // A null argument means every setting falls back to its default.
    if (properties == null) {
      properties = new Properties();
    }
    this.properties = properties;
    int maxSize;
    try {
      // Defaults: free object pool 200 initial and 5000 maximum; checkPoolProperties returns 1 for
      // negative values and 2 when the initial size exceeds the maximum.
      int initialSize = getProperty(properties, "InitialFOQSize", 200);
      maxSize = getProperty(properties, "MaxFOQSize", 5000);
      switch (checkPoolProperties(initialSize, maxSize)) {
      case 1 : {
        String messageWithId = new StringBuffer()
        .append(ResourceUtils.getString(10)).append(ResourceUtils.getString(7)).toString();
        category.errorT(location, messageWithId);
        throw new InvalidParameterException(messageWithId);
      }
      case 2 : {
        String messageWithId = new StringBuffer()
        .append(ResourceUtils.getString(10)).append(ResourceUtils.getString(8)).toString();
        category.errorT(location, messageWithId);
        throw new InvalidParameterException(messageWithId);
      }
      default: {        
        pool = new ActionObjectPool(initialSize, maxSize);
      }
      }
    } catch (NumberFormatException nfException) {
      nfException.printStackTrace();
      String messageWithId = new StringBuffer()
      .append(ResourceUtils.getString(10)).append("\r\n").append(nfException.getMessage()).toString();
      category.errorT(location,messageWithId);
      location.catching("init()", nfException);
      throw new InvalidParameterException(messageWithId);
    }
    try {
      // Request queue maximum defaults to 5000; only a negative value is rejected.
      maxSize = getProperty(properties, "MaxRQSize", 5000);
      if (checkQueueProperties(maxSize) == 1) {
        String messageWithId = new StringBuffer()
        .append(ResourceUtils.getString(9)).append(ResourceUtils.getString(7)).toString();
        category.errorT(location, messageWithId);
        throw new InvalidParameterException(messageWithId);
      }
      queue = new WaitQueue(maxSize);
    } catch (NumberFormatException nfException) {
      String messageWithId = new StringBuffer()
      .append(ResourceUtils.getString(9)).append("\r\n").append(nfException.getMessage()).toString();
      category.errorT(location, messageWithId);
      location.catching(nfException);
      throw new InvalidParameterException(messageWithId);
    }
    try {
      // Defaults 100, 50 and 500 pass checkProperties because 50 <= 100 <= 500; an initial count
      // of 30 with a minimum of 50 would return 2.
      initialThreadCount = getProperty(properties, "InitialThreadCount", 100);
      minThreadCount = getProperty(properties, "MinThreadCount", 50);
      maxThreadCount = getProperty(properties, "MaxThreadCount", 500);
      
      switch (checkProperties(initialThreadCount, minThreadCount, maxThreadCount)) {
      case 1 : {
        String messageWithId = new StringBuffer()
        .append(ResourceUtils.getString(6)).append(ResourceUtils.getString(7)).toString();
        category.errorT(location, messageWithId);
        throw new InvalidParameterException(messageWithId);
      }
      case 2 : {
        String messageWithId = new StringBuffer()
        .append(ResourceUtils.getString(6)).append(ResourceUtils.getString(8)).toString();
        category.errorT(location, messageWithId);
        throw new InvalidParameterException(messageWithId);
      }
      default: {
        // The limit is set before the first workers are added, so canResize and getStatus work
        // against MaxThreadCount from the start.
        setLimit(maxThreadCount);
        SingleThread th;
        for (int i = 0; i < initialThreadCount; i++) {
          th = newInstance();
          addLastItem(th);
          th.start();
        }
      }
      }
    } catch (NumberFormatException nfException) {
      String messageWithId = new StringBuffer()
      .append(ResourceUtils.getString(6)).append("\r\n").append(nfException.getMessage()).toString();
      category.errorT(location, messageWithId);
      location.catching("init()",nfException);
      throw new InvalidParameterException(messageWithId);
    }
    try {
      // Both values are minutes; the default 5 gives 300000 ms. Zero, negative, or a product that
      // overflows to a non-positive int is rejected below.
      maintainTimeout = getProperty(properties, "MaintainWakeupTimeout", 5) * 60000;
      timeToLiveIdle = getProperty(properties, "ThreadsIdleTimeout", 5) * 60000;
      if ((maintainTimeout <= 0) || (timeToLiveIdle <= 0)) {
        String messageWithId = new StringBuffer()
        .append(ResourceUtils.getString(3)).append(ResourceUtils.getString(4)).toString();
        category.errorT(location, messageWithId);
        throw new InvalidParameterException(messageWithId);
      }
      // Started last, since it needs the timeout and works on a list that is already filled.
      maintainer = new RuntimeMaintainingThread(this, maintainTimeout);
      maintainer.setPriority(Thread.MAX_PRIORITY);
      maintainer.setName(threadsNameHeader + "ThreadManager Maintaining thread.");
      maintainer.start();
    } catch (NumberFormatException nfException) {
      String messageWithId = new StringBuffer()
          .append(ResourceUtils.getString(3)).append("\r\n").append(nfException.getMessage()).toString();
      category.errorT(location, messageWithId);
      location.catching("init()", nfException);
      throw new InvalidParameterException(messageWithId);
    }
    location.pathT(ResourceUtils.getString(5));
    return true;
  }

  /**
   * Parses and checks every group first and changes state only inside the final synchronized
   * block, so a rejected value leaves all settings as they were. It returns true after shutdown or
   * for null input without doing anything, and false when a requested change could not be applied.
   */
  public boolean setProperties(Properties properties) throws java.security.InvalidParameterException {
    if ((properties == null) || (isShutDown)) {
      return true;
    }
    int tmpInitialThreadCount;
    int tmpMinThreadCount;
    int tmpMaxThreadCount;
    
    try {
      tmpInitialThreadCount = getProperty(properties, "InitialThreadCount", initialThreadCount);
      tmpMinThreadCount = getProperty(properties, "MinThreadCount", minThreadCount);
      tmpMaxThreadCount = getProperty(properties, "MaxThreadCount", maxThreadCount);
      switch (checkProperties(tmpInitialThreadCount, tmpMinThreadCount, tmpMaxThreadCount)) {
      case 1 : {
        String messageWithId = new StringBuffer()
          .append(ResourceUtils.getString(6)).append(ResourceUtils.getString(7)).toString();
        category.errorT(location, messageWithId);
        throw new InvalidParameterException(messageWithId);
      }
      case 2 : {
        String messageWithId = new StringBuffer()
          .append(ResourceUtils.getString(6)).append(ResourceUtils.getString(8)).toString();
        category.errorT(location, messageWithId);
        throw new InvalidParameterException(messageWithId);
      }
      }
    } catch (NumberFormatException nfException) {
      String messageWithId = new StringBuffer()
        .append(ResourceUtils.getString(6)).append("\r\n").append(nfException.getMessage()).toString();
      category.errorT(location, messageWithId);
      location.catching("changeProperties(Properties)", nfException);
      throw new InvalidParameterException(messageWithId);
    }
    int tmpMaxRQSize;
    try {
      // Missing keys fall back to the current values, so a partial property set changes only what
      // it names.
      tmpMaxRQSize = getProperty(properties, "MaxRQSize", queue.getLimit());
      if (checkQueueProperties(tmpMaxRQSize) == 1) {
        String messageWithId = new StringBuffer()
          .append(ResourceUtils.getString(9)).append(ResourceUtils.getString(7)).toString();
        category.errorT(location, messageWithId);
        throw new InvalidParameterException(messageWithId);
      }
    } catch (NumberFormatException nfException) {
      String messageWithId = new StringBuffer()
        .append(ResourceUtils.getString(9)).append("\r\n").append(nfException.getMessage()).toString();
      category.errorT(location, messageWithId);
      location.catching("changeProperties(Properties)", nfException);
      throw new InvalidParameterException(messageWithId);
    }
    int maxFOQSize;
    try {
      // Unlike the other keys, a missing InitialFOQSize is checked as 200 rather than any current
      // value; the initial size is only validated here and never applied.
      int initialFOQSize = getProperty(properties, "InitialFOQSize", 200);
      maxFOQSize = getProperty(properties, "MaxFOQSize", pool.getLimit());
      switch (checkPoolProperties(initialFOQSize, maxFOQSize)) {
      case 1 : {
        String messageWithId = new StringBuffer()
          .append(ResourceUtils.getString(10)).append(ResourceUtils.getString(7)).toString();
        category.errorT(location, messageWithId);
        throw new InvalidParameterException(messageWithId);
      }
      case 2 : {
        String messageWithId ="ID000125: Incorrect free object queue properties. "
          + "Wrong correlation between min, max and initial values.";
        category.errorT(location, messageWithId);
        throw new InvalidParameterException(messageWithId);
      }
      }
    } catch (NumberFormatException nfException) {
      String messageWithId = new StringBuffer()
        .append(ResourceUtils.getString(10)).append("\r\n").append(nfException.getMessage()).toString();
      category.errorT(location, messageWithId);
      location.catching("changeProperties(Properties)", nfException);
      throw new InvalidParameterException(messageWithId);
    }
    int tmpMaintainTimeout;
    int tmpTimeToLiveIdle;
    try {
      // These two are parsed without the trimming done by getProperty, so surrounding whitespace
      // causes a NumberFormatException here.
      tmpMaintainTimeout = Integer.parseInt(properties.getProperty("MaintainWakeupTimeout", "5")) * 60000;
      tmpTimeToLiveIdle = Integer.parseInt(properties.getProperty("ThreadsIdleTimeout", "5")) * 60000;
      if ((tmpMaintainTimeout <= 0) || (tmpTimeToLiveIdle <= 0)) {
        String messageWithId = new StringBuffer()
          .append(ResourceUtils.getString(3)).append(ResourceUtils.getString(4)).toString();
        category.errorT(location, messageWithId);
        throw new InvalidParameterException(messageWithId);
      }
    } catch (NumberFormatException nfException) {
      String messageWithId = new StringBuffer()
        .append(ResourceUtils.getString(3)).append("\r\n").append(nfException.getMessage()).toString();
      category.errorT(location, messageWithId);
      location.catching("changeProperties(Properties)", nfException);
      throw new InvalidParameterException(messageWithId);
    }
    synchronized (this) {
      boolean endResult = true;
      maintainTimeout = tmpMaintainTimeout;
      timeToLiveIdle = tmpTimeToLiveIdle;
      
      // a changed maximum thread count is not applied at runtime
      if (maxThreadCount != tmpMaxThreadCount) {
        endResult = false;
      }
      maintainer.setProperties(maintainTimeout);
      initialThreadCount = tmpInitialThreadCount;
      // The queue limit is lowered only if the queue already fits: with 40 queued tasks a new
      // limit of 30 returns false and changes nothing, while 50 is applied. A larger limit leaves
      // the queue limit unchanged.
      if (queue.getLimit() != tmpMaxRQSize) {
        if (queue.size() > tmpMaxRQSize) {
          endResult = false;
        } else if (queue.getLimit() > tmpMaxRQSize) {
          queue.setLimit(tmpMaxRQSize);
        }
      }
      // Raising the minimum starts workers at once until the list holds that many; lowering it
      // only lets autoKillThread retire more workers later.
      if (minThreadCount != tmpMinThreadCount) {
        minThreadCount = tmpMinThreadCount;
        if (size() < tmpMinThreadCount) {
          SingleThread st;
          for (int i = size(); i < tmpMinThreadCount; i++) {
            st = newInstance();
            addLastItem(st);
            st.start();
          }
        }
      }
      if (pool.getLimit() != maxFOQSize) {
        pool.setLimit(maxFOQSize);
      }
      return endResult;
    }
  }

  /**
   * Only records the value in the stored properties; nothing is applied until setProperties or
   * updateProperties runs.
   */
  public boolean setProperty(String key, String value) throws java.lang.IllegalArgumentException {
    properties.put(key, value);
    return true;
  }

  public String getCurrentProperty(String key) {
    return properties.getProperty(key);
  }

  /**
   * A copy is returned, so the caller cannot change the stored properties through it.
   */
  public Properties getCurrentProperties() {
    return (Properties) properties.clone();
  }

  public void loadAdditional() {
    
  }
  
  /**
   * Percentage of workers that are not waiting on the queue, measured against the limit: 100
   * workers with 40 idle and a limit of 500 give (100 - 40) * 100 / 500 = 12.
   */
  public byte getStatus() {
    return (byte)((size() - queue.getWaitingDequeueThreadsCount()) * 100 / getLimit());
  }  
  
  /**
   * Same as startThread, except the task inherits the caller's context objects through
   * inheritClean instead of inherit.
   */
  public void startCleanThread(Runnable thread, boolean instantly) {
    if (thread == null) {
      String messageWithId = ResourceUtils.getString(11);
      category.errorT(location, messageWithId);
      throw new NullPointerException(messageWithId);
    }
    // Takes a pooled Task and wraps the runnable in it, so callers can pass plain Runnables.
    Task task = pool.getTask();
    task.init(thread);
    startCleanThread(task, instantly);
  }  
  
  public void startCleanThread(Task task, boolean instantly) {
    if (task == null) {
      String messageWithId = ResourceUtils.getString(11);
      category.errorT(location, messageWithId);
      throw new NullPointerException(messageWithId); 
    }
    task = collectCleanParentData(task);
    // If an idle worker took the task through the queue, nothing else happens; otherwise the task
    // is started at once or, when not instant, given a new worker while below the limit and queued
    // only at the limit.
    if (!suitableForEnqueue(task)) {
      if (instantly) {
        immediateStart(task, task.isParentSystem());
      } else {
        if (! canResize(task)){         
          queue.enqueue(task);
        }
      }
    } 
  }
  
  /**
   * Captures the submitting thread's context class loader and system flag into the task;
   * non-system callers also pass their context objects on through inheritClean.
   */
  private Task collectCleanParentData(Task task) {
    ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
    ThreadContextImpl parentTCtx = (ThreadContextImpl)getThreadContext();
    boolean isParentSystem = parentTCtx.isSystem();
    if (!isParentSystem) {
      ContextObject[] localCoTable = task.getCoTable();
      localCoTable = parentTCtx.inheritClean(parentTCtx, localCoTable);
      task.setCoTable(localCoTable);
    }
    task.setParentData(contextClassLoader, isParentSystem);     
    return task;
  }
  
  public void startThread(Runnable thread) throws NullPointerException {
    startThread(thread, false);
  }

  public void startThread(Runnable thread, boolean instantly) {
    if (thread == null) {
      String messageWithId = ResourceUtils.getString(11);
      category.errorT(location, messageWithId);
      throw new NullPointerException(messageWithId);
    }
    Task task = pool.getTask();
    task.init(thread);
    startThread(task, instantly);
  }

  /**
   * Order of attempts: hand to an idle worker through the queue, then, when instantly is true,
   * start at once regardless of the limit; otherwise start a worker while below the limit, else
   * queue.
   */
  public void startThread(Task task, boolean instantly) {
    if (task == null) {
      String messageWithId = ResourceUtils.getString(11);
      category.errorT(location, messageWithId);
      throw new NullPointerException(messageWithId);
    }
    task = collectParentData(task);
    if (! suitableForEnqueue(task)) {
      if (instantly) {
        immediateStart(task, task.isParentSystem());
      } else {
        if (! canResize(task)){
          queue.enqueue(task);
        }
      }
    } 
  }
  
  
  /**
   * Starts the task in a new thread if the thread limit is not yet reached.
   */
  private synchronized boolean canResize(Task task) {
    // Tasks held by the maintaining thread count toward the limit too: with limit 500, 490 workers
    // and 10 tasks held there, the task is not started here and the caller queues it.
    if ((size() + maintainer.getTasksSize())<limit) {
      immediateStart(task, task.isParentSystem());
      return true;
    }
    return false;
  }
 
  /**
   * Enqueues the task only if there are more idle threads waiting than queued tasks.
   */
  private boolean suitableForEnqueue(Task task) {
    // Locking the queue makes the idle-count check and the enqueue one step, so two callers cannot
    // both count on the same waiting worker.
    synchronized(queue){
      if (queue.getWaitingDequeueThreadsCount() > queue.size()) {
        queue.enqueue(task);
        return true;
      } 
      return false;
    }
  }
  /**
   * Synchronized so counts taken here line up with additions and removals made under this object's
   * lock.
   */
  public synchronized int size() {
    return super.size();
  }  
  
  /**
   * Waits up to timeout for room in the queue and starts the task directly if it could not be
   * queued in time; on interrupt the stack trace is printed and the method returns.
   */
  public void startThread(Task task, long timeout) {
    if (task == null) {
      String messageWithId = ResourceUtils.getString(11);
      category.errorT(location, messageWithId);
      throw new NullPointerException(messageWithId);
    }
    task = collectParentData(task);
    try {
      if (!queue.enqueue(task, timeout)) {
        immediateStart(task, task.isParentSystem());
      }
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }
  
  /**
   * For a non-system caller a new worker is created and added under the lock, then started outside
   * it; addLastItem's result tells the worker whether it is in the managed list. For a system
   * caller (passive true) the task is handed to the maintaining thread instead.
   */
  private void immediateStart(Task task, boolean passive) {
    if (!passive) {
      boolean rezult;
      SingleThread sh;
      synchronized(this) {
        sh = newInstance();
        rezult = addLastItem(sh);
      }
      sh.setRunnable(task, rezult);
      try{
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
    } else {
      maintainer.immediateStart(task);
    }
  }
  
  /**
   * Like the non-passive branch of immediateStart, but first gives an idle worker the chance to
   * take the task through the queue.
   */
  protected void passiveImmediateStart(Task task) throws InterruptedException {

    if (! suitableForEnqueue(task)) {
      boolean rezult;
      SingleThread sh;
      synchronized(this) {
        sh = newInstance();
        rezult = addLastItem(sh);
      }
      sh.setRunnable(task, rezult);
      try{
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
  
  /**
   * Trims the value before parsing, so " 200 " reads as 200; a non-numeric value throws
   * NumberFormatException, which every caller turns into InvalidParameterException.
   */
  private int getProperty(Properties properties, String name, int defaultValue) throws NumberFormatException {
    String tmp = properties.getProperty(name);
    if (tmp != null) {
      tmp = tmp.trim();
      return Integer.parseInt(tmp);
    }
    return defaultValue;
  }
  
  /**
   * Same as collectCleanParentData but calls inherit, which is the path used by startThread.
   */
  private Task collectParentData(Task task) {
    ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
    ThreadContextImpl parentTCtx = (ThreadContextImpl) getThreadContext();
    boolean isParentSystem = parentTCtx.isSystem();
    if (!isParentSystem) {
      ContextObject[] localCoTable = task.getCoTable();
      localCoTable = parentTCtx.inherit(parentTCtx, localCoTable);
      task.setCoTable(localCoTable);
    }
    task.setParentData(contextClassLoader, isParentSystem); 
    return task;
  }
  
  /**
   * Returns 0 when all counts are non-negative and initial lies between min and max inclusive;
   * this also implies min <= max.
   */
  private byte checkProperties(final int initial, final int min, final int max) {
    if ( (min < 0 ) || (max < 0) || (initial < 0) ) {
      return 1; // Negative values are not allowed.
    } else if ( (initial < min) || (initial > max) ) {
      return 2; // Wrong correlation between min, max and current values.
    }
    return 0;
  }

  private byte checkPoolProperties(final int initial, final int max) {
    if ( (max < 0) || (initial < 0) ) {
      return 1; // Negative values are not allowed.
    } else if (initial > max) {
      return 2; // Initial value exceeds the max value.
    }
    return 0;
  }

  /**
   * Only a negative maximum is refused; zero passes.
   */
  private byte checkQueueProperties(final int max) {
    if (max < 0) {
      return 1; // Negative values are not allowed.
    } 
    return 0;
  }
  
  /**
   * Reads the list size through super.size(), without this object's lock.
   */
  public String getDebugInfo(int flag) {
    StringBuffer sb = new StringBuffer();
    sb.append("\n-----------------------------------------");
    sb.append("\n  Debug Info for: " + threadsNameHeader + "Manager");
    sb.append("\n-----------------------------------------");
    sb.append("\n              flag: " + flag);
    sb.append("\n   Instances Count: " + threadStartCounter);
    sb.append("\n-----------------------------------------");
    sb.append("\n           MinSize: " + minThreadCount );
    sb.append("\n       CurrentSize: " + super.size());
    sb.append("\n           MaxSize: " + limit );
    sb.append("\n         queueSize: " + queue.size() );
    sb.append("\n      dequeueCount: " + queue.getWaitingDequeueThreadsCount() );
    sb.append("\n      enqueueCount: " + queue.getWaitingEnqueueThreadsCount() );
    sb.append("\n-----------------------------------------");
    return sb.toString();
  }

  public ThreadContext getThreadContext() {
    return ThreadContextImpl.getThreadContext();
  }

  /**
   * Context object registration is passed to the maintaining thread, so it works only after init
   * has created it.
   */
  public int registerContextObject(String name, ContextObject object) {
    return maintainer.registerContextObject(name, object);
  }

  public int getContextObjectId(String name) {
    return maintainer.getContextObjectId(name);
  }

  public void unregisterContextObject(String name) {
    maintainer.unregisterContextObject(name);    
  }
  
  public ManagementInterface getManagementInterface() {
    return tManagement;
  }
  
  /**
   * Synchronized so that the shared counter gives each worker of this manager a unique name
   * suffix.
   */
  public synchronized SingleThread newInstance() {
    return new SingleThread(this, queue, threadsNameHeader + threadStartCounter++);
  }
  
  /**
   * Called for a worker that may retire; it is removed and stopped only while the list is above
   * minThreadCount, and false tells the worker to keep running.
   */
  protected synchronized boolean autoKillThread(SingleThread singleThread) {
    if (size() > minThreadCount) {
      removeItem(singleThread);
      singleThread.stopThread();
      return true;
    }
    return false;
  }

  /**
   * Drops the boolean from setProperties, so changes that were not applied are not reported here;
   * invalid values still throw.
   */
  public void updateProperties(Properties properties) {
    setProperties(properties);
  }
}
