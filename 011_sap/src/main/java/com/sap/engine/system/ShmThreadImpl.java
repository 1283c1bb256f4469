package com.sap.engine.system;

import com.sap.bc.proj.jstartup.sadm.ShmException;
import com.sap.bc.proj.jstartup.sadm.ShmNoMemoryException;
import com.sap.bc.proj.jstartup.sadm.ShmTableInfo;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Mirrors thread monitoring data into a shared memory slot when one could be allocated, keeping
 * local copies of each value either way.
 */
public class ShmThreadImpl implements ShmThread {
  public static final String DEFAULT_SHM_THREAD_NAME = "<Free pool thread>";
  /**
   * Stays null when no slot could be created; every accessor then falls back to the local fields.
   */
  private com.sap.bc.proj.jstartup.sadm.ShmThread aggregate = null;

  private String threadName;
  private String className;
  private long creationTime;
  private String poolName;
  private int processIdx;
  private String subtaskName;
  private long subtaskTime;
  private String taskName;
  private long taskTime;
  private long updateTime;
  private String userName;

  private int state = 0;

  /**
   * Both counters are static and guarded by the class lock.
   */
  private static long counter = 0;
  private static long storeCounter = 0;

  private long index;



  static int procIndex;
  private static boolean storeShmData = false;
  private static boolean countStores = false;
  static {
    // Read once at class load, so changing the system property later has no effect.
    if("true".equals(System.getProperty("thread.STORE_SHM_DATA"))) {
      storeShmData = true;
    } else {
      storeShmData = false;
    }
    if("true".equals(System.getProperty("thread.COUNT_STORE_INVOCATIONS"))) {
      countStores = true;
    } else {
      countStores = false;
    }
  }
  private static ShmThreadLogger logger = null;

  /**
   * Only the first non-null logger is kept; later calls are ignored.
   */
  public static void setLoggerToUse(ShmThreadLogger log) {
    if (log != null && logger == null)
      logger = log;
  } //end of setLoggerToUse(...)

  public ShmThreadImpl() {
    this(null);
  } //end of ShmThreadImpl()

  public ShmThreadImpl(ShmThreadCallback callback) {
    // The lock gives each instance a distinct index, starting at 0, which store uses for its file
    // name.
    synchronized (ShmThreadImpl.class) {
      index = counter;
      counter++;
      try {
        if (callback != null) {
          aggregate = new com.sap.bc.proj.jstartup.sadm.ShmThread(callback);
        } else {
          aggregate = new com.sap.bc.proj.jstartup.sadm.ShmThread();
        } //end of if (callback != null)
      } catch (ShmNoMemoryException nme) {
        if (logger != null) {
          ShmTableInfo tableInfo = nme.getInfo();
          if (logger.toLogWarningInLocation())
            logger.warningT("The predefined size of the shared memory monitoring slots for the thread system is reached: " +
                "size[" + (tableInfo != null ? String.valueOf(tableInfo.size) : "n/a") + "], " +
                "used[" + (tableInfo != null ? String.valueOf(tableInfo.used) : "n/a") + "], " +
                "type[" + (tableInfo != null ? ShmTableInfo.getName(tableInfo.type) : "n/a") + "]. " +
                "Every thread started from now on will be fully functional but will not be visible in the MMC thread monitoring. " +
                "You need to reconfigure the shared memory monitoring slots for threads.");
          if (logger.toLogPathInLocation()) {
            logger.pathT("Caught " + nme + " Exception when trying to create new shared memory thread for monitoring purposes.");
            logger.catching(nme);
          } //end of if (logger.toLogPathInLocation())
        } //end of if (logger != null)
      } catch (ShmException e) {
        if (logger != null && logger.toLogPathInLocation()) {
          logger.catching(e);
        } //end of if (logger.toLogPathInLocation())
      } catch (Throwable t) { //safe catch
        if (logger != null && logger.toLogPathInLocation()) {
          logger.catching(t);
        } //end of if (logger.toLogPathInLocation())
      } // end of try-catch
    } // end of synchronized
    creationTime = System.currentTimeMillis();
    // Copies the static procIndex at creation; later changes do not affect existing instances.
    processIdx = procIndex;
  } //end of ShmThreadImpl

  public void close() {
    if (aggregate != null) {
      try {
        aggregate.close();
        // Cleared only after a successful close; if close throws, aggregate is kept and used
        // again.
        aggregate = null;
        if (logger != null && logger.toLogPathInLocation()) {
          logger.pathT("ShmThread is closed successfully");
        } //end of if (logger.toLogPathInLocation())
      } catch (ShmException e) {
        if (logger != null && logger.toLogPathInLocation()) {
          logger.catching(e);
        } //end of if (logger.toLogPathInLocation())
      } //end of try-catch
    } //end of if (aggregate != null)
  } //end of close()

  public String getClassName() {
    if (aggregate != null) {
      return aggregate.getClassName();
    } //end of if (aggregate != null)
    return className;
  } //end of getClassName()

  public long getCreationTime() {
    return creationTime;
  } //end of getCreationTime()

  public String getPoolName() {
    if (aggregate != null) {
      return aggregate.getPoolName();
    } //end of if (aggregate != null)
    return poolName;
  } //end of getPoolName()

  public int getProcessIdx() {
    return processIdx;
  } //end of getProcessIdx()

  public String getSubtaskName() {
    if (aggregate != null) {
      return aggregate.getSubtaskName();
    } //end of if (aggregate != null)
    return subtaskName;
  } //end of getSubtaskName()

  public long getSubtaskTime() {
    if (aggregate != null) {
      // Both branches return the local value; the aggregate is not consulted here.
      return subtaskTime;
    } //end of if (aggregate != null)
    return subtaskTime;
  } //end of getSubtaskTime()

  public String getTaskName() {
    if (aggregate != null) {
      return aggregate.getTaskName();
    } //end of if (aggregate != null)
    return taskName;
  } //end of getTaskName()

  public long getTaskTime() {
    if (aggregate != null) {
      return aggregate.getTaskTime();
    } //end of if (aggregate != null)
    return taskTime;
  } //end of getTaskTime()

  public String getThreadName() {
    if (aggregate != null) {
      return aggregate.getThreadName();
    } //end of if (aggregate != null)
    return threadName;
  } //end of getThreadName()

  public long getUpdateTime() {
    if (aggregate != null) {
      return aggregate.getUpdateTime();
    } //end of if (aggregate != null)
    return updateTime;
  } //end of getUpdateTime()

  public String getUserName() {
    if (aggregate != null) {
      return aggregate.getUserName();
    } //end of if (aggregate != null)
    return userName;
  } //end of getUserName()

  public boolean isClosed() {
    if (aggregate != null) {
      return aggregate.isClosed();
    } //end of if (aggregate != null)
    // Without a slot the instance never reports itself closed.
    return false;
  } //end of isClosed()

  public void setClassName(String name) {
    if (aggregate != null) {
      aggregate.setClassName(name);
    } //end of if (aggregate != null)
    // Setters always update the local copy as well, so values survive a later close of the slot.
    className = name;
  } //end of setClassName()

  public void setPoolName(String name) {
    if (aggregate != null) {
      aggregate.setPoolName(name);
    } //end of if (aggregate != null)
    poolName = name;
  } //end of setPoolName()

  public void setSubtaskName(String name) {
    if (aggregate != null) {
      aggregate.setSubtaskName(name);
    } //end of if (aggregate != null)
    // The timestamp is local only and is set even when the slot is absent.
    subtaskTime = System.currentTimeMillis();
    subtaskName = name;
  } //end of setSubtaskName()

  public void setTaskName(String name) {
    if (aggregate != null) {
      aggregate.setTaskName(name);
    } //end of if (aggregate != null)
    taskTime = System.currentTimeMillis();
    taskName = name;
  } //end of setTaskName()

  public void setThreadName(String name) {
    if (aggregate != null) {
      aggregate.setThreadName(name);
    } //end of if (aggregate != null)
    threadName = name;
  } //end of setThreadName()

  public void setUserName(String name) {
    if (aggregate != null) {
      aggregate.setUserName(name);
    } //end of if (aggregate != null)
    userName = name;
  } //end of setUserName()

  public String toTime(long ms) {
    return new Date(ms).toString();
  } //end of toTime(...)

  public void store() {
    try {
      if (aggregate != null) {
        // When counting is on, the pool name in the slot is replaced by the process index and
        // store count, e.g. "proc: 2; count: 15".
        if (countStores) {
          long storeCount;
          synchronized (ShmThreadImpl.class) {
            storeCount = ++storeCounter;
          }
          aggregate.setPoolName("proc: " + procIndex + "; count: " + storeCount);
        }
        aggregate.store();
      }
    } catch (ShmException e) {
      if (logger != null && logger.toLogPathInLocation()) {
        logger.catching(e);
      } //end of if (logger.toLogPathInLocation())
    } //end of try-catch
    if (storeShmData) {
      updateTime = System.currentTimeMillis();
      try {
        // Writes to the working directory as "<index>.data.txt", e.g. 3.data.txt for the fourth
        // instance, overwriting on each store.
        PrintWriter w = new PrintWriter(new FileOutputStream("" + index + ".data.txt"));
        w.println("Thread        : " + threadName);
        w.println("Class         : " + className);
        w.println("Creation Time : " + toTime(creationTime));
        w.println("Pool          : " + poolName);
        w.println("Process       : " + processIdx);
        w.println("Task          : " + taskName);
        w.println("Task Time     : " + toTime(taskTime));
        w.println("Subtask       : " + subtaskName);
        w.println("Subtask Time  : " + toTime(subtaskTime));
        w.println("Update Time   : " + toTime(updateTime));
        w.println("User Name     : " + userName);
        w.flush();
        w.close();
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      }//end of try-catch
    }


  } //end of store()

  /**
   * Resets local values and returns the slot to the free pool name so a reused thread shows as
   * idle.
   */
  public void clean() {
    className = null;
    poolName = null;
    subtaskName = null;
    taskName = null;
    threadName = null;
    userName = null;
    // Slot changes made by clean become visible only through the store call that follows.
    state = 0;
    try {
      if (aggregate != null) {
        aggregate.clean();
        aggregate.setThreadName(DEFAULT_SHM_THREAD_NAME);
        aggregate.store();
        if (logger != null && logger.toLogPathInLocation()) {
          logger.pathT("ShmThread.clean() cleanning finished successfully");
        } //end of if (logger.toLogPathInLocation())
      } //end of if (aggregate != null)
    } catch (ShmException e) {
      if (logger != null && logger.toLogPathInLocation()) {
        logger.catching(e);
      } //end of if (logger.toLogPathInLocation())
    } //end of try-catch
  } //end of clean()

  public int getState() {
    if (aggregate != null) {
      return aggregate.getState();
    } //end of if (aggregate != null)
    return state;
  } //end of getState()

  public void setState(int state) {
    if (aggregate != null) {
      aggregate.setState(state);
    } //end of if (aggregate != null)
    this.state = state;
  } //end of setState()

  /**
   * Releases the shared memory slot when the instance is collected without an explicit close.
   */
  protected void finalize() throws Throwable {
    close();
    super.finalize();
  } //end of finalize()

}
