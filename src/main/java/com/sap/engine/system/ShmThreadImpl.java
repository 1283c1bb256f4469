/*
 * Mirrors one thread's monitoring data (names, task and subtask, user, state, times) into a
 * shared-memory slot held in aggregate, while keeping a local copy of every value in its own
 * fields. Each getter reads the slot while one exists and falls back to the local field once the
 * slot is closed or was never created, and each setter writes both. store() pushes the slot and
 * can also dump the local copy to a file, and clean() resets both so the thread can be reused.
 * Static switches read from system properties at class load, and an optional shared logger, apply
 * to every instance.
 */
package com.sap.engine.system;

import com.sap.bc.proj.jstartup.sadm.ShmException;
import com.sap.bc.proj.jstartup.sadm.ShmNoMemoryException;
import com.sap.bc.proj.jstartup.sadm.ShmTableInfo;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Date;

/**
 * This class is wrapper for the ShmThread class.
 *
 */
public class ShmThreadImpl implements ShmThread
{
  /**
   * Name that clean() writes into the slot, so a reset slot shows as idle instead of keeping the
   * last thread's name.
   */
  public static final String DEFAULT_SHM_THREAD_NAME = "<Free pool thread>";
  
  /**
   * Shared-memory slot; stays null when creation failed and is set to null by a successful
   * close(), after which only the local fields are used.
   */
  private com.sap.bc.proj.jstartup.sadm.ShmThread aggregate = null;
  
  private String className;
  private long creationTime;
  private String poolName;
  private int processIdx;
  private String subtaskName;
  private long subtaskTime;
  private String taskName;
  private long taskTime;
  private String threadName;
  private long updateTime;
  private String userName;
  private int state = 0;
  
  /**
   * Next value handed to index; guarded by the class lock in the constructor, so instances get 0,
   * 1, 2, ... in creation order.
   */
  private static long counter;
  private static long storeCounter;
  private long index;
  
  /**
   * Copied into processIdx when an instance is built, so changing it later does not affect
   * existing instances.
   */
  static int procIndex;
  
  private static boolean storeShmData;
  private static boolean countStores;
  
  private static ShmThreadLogger logger = null;
  
  
  static
  {
    // Only the exact, case-sensitive value "true" turns a switch on; any other value, or no
    // property, leaves it off. Both switches are read once, at class load.
    if (!"true".equals(System.getProperty("thread.STORE_SHM_DATA")))
      storeShmData = false;
    else
      storeShmData = true;
    
    if (!"true".equals(System.getProperty("thread.COUNT_STORE_INVOCATIONS")))
      countStores = false;
    else
      countStores = true;
  }

  
  public static void setLoggerToUse(ShmThreadLogger log)
  {
    // The first non-null logger wins; later calls, and calls with null, are ignored.
    if (log != null && logger == null)
      logger = log;
  }

  
  public ShmThreadImpl() 
  {
    this(null);
  }
  
  public ShmThreadImpl(ShmThreadCallback callback) 
  {
    // The class lock makes index unique and also serializes the creation of slots.
    synchronized(ShmThreadImpl.class)
    {
      index = counter;
      counter++;
    
      try
      {
        if (callback != null)
          aggregate = new com.sap.bc.proj.jstartup.sadm.ShmThread(callback);
        else
          aggregate = new com.sap.bc.proj.jstartup.sadm.ShmThread();
      }
      catch(ShmNoMemoryException nme)
      {
        // A full slot table is not fatal: aggregate stays null and the instance keeps working on
        // its local fields only. Size, used and type print as "n/a" when the exception carries no
        // table info.
        if(logger != null)
        {
          ShmTableInfo tableInfo = nme.getInfo();
          
          if(logger.toLogWarningInLocation())
          {
            logger.warningT
            (
              "The predefined size of the shared memory monitoring slots for the " + 
              "thread system is reached: size[" +
              (tableInfo != null ? String.valueOf(tableInfo.size) : "n/a") + "], " + 
              "used[" + (tableInfo != null ? String.valueOf(tableInfo.used) : "n/a") + "], " + 
              "type[" + (tableInfo != null ? ShmTableInfo.getName(tableInfo.type) : "n/a") + "]. " + 
              "Every thread started from now on will be fully functional but " + 
              "will not be visible in the MMC thread monitoring. " + 
              "You need to reconfigure the shared memory monitoring slots for threads."
            );
          }
  
          if(logger.toLogPathInLocation())
          {
            logger.pathT
            (
              "Caught " + nme + " Exception when trying to " + 
              "create new shared memory thread for monitoring purposes."
            );

            logger.catching(nme);
          }
        }
      }
      catch(ShmException e)
      {
        // Other failures, up to any Throwable, are only logged at path level and likewise leave
        // aggregate null.
        if(logger != null && logger.toLogPathInLocation())
          logger.catching(e);
      }
      catch(Throwable t)
      {
        if(logger != null && logger.toLogPathInLocation())
          logger.catching(t);
      }
    }

    // Set after the slot attempt and outside the lock, so these hold even when no slot could be
    // made.
    creationTime = System.currentTimeMillis();
    processIdx = procIndex;
  }

  
  public void close()
  {
    if (aggregate != null)
    {
      try
      {
        aggregate.close();
        // aggregate is cleared only when close succeeds; after a ShmException it is kept and the
        // getters keep reading from it.
        aggregate = null;

        if(logger != null && logger.toLogPathInLocation())
          logger.pathT("ShmThread is closed successfully");
      }  
      catch(ShmException e)
      {
        if(logger != null && logger.toLogPathInLocation())
          logger.catching(e);
      }
    }
  }

  public String getClassName() 
  {
    if (aggregate != null)
      return aggregate.getClassName();
    
    return className;
  }
  
  public long getCreationTime() 
  {  
    return creationTime;
  }

  public String getPoolName() 
  { 
    if (aggregate != null)
      return aggregate.getPoolName();
    
    return poolName;
  }

  public int getProcessIdx() 
  {
    return processIdx;
  }

  public String getSubtaskName() 
  {
    if (aggregate != null)
      return aggregate.getSubtaskName();
    
    return subtaskName;
  }

  /**
   * Unlike the other getters, returns the local time stamped by setSubtaskName in both branches.
   */
  public long getSubtaskTime() 
  {
    if (aggregate != null)
      return subtaskTime;
    
    return subtaskTime;
  }

  public String getTaskName() 
  { 
    if (aggregate != null)
      return aggregate.getTaskName();
    
    return taskName;
  }

  public long getTaskTime() 
  {
    // With a slot, the slot's own task time is returned, not the local stamp from setTaskName.
    if (aggregate != null)
      return aggregate.getTaskTime();
    
    return taskTime;
  }

  public String getThreadName() 
  {
    if (aggregate != null)
      return aggregate.getThreadName();
    
    return threadName;
  }

  public long getUpdateTime() 
  {
    if (aggregate != null)
      return aggregate.getUpdateTime();
    
    // updateTime is stamped only by store() when STORE_SHM_DATA is on, so without a slot it
    // otherwise stays 0.
    return updateTime;
  }

  public String getUserName() 
  {
    if (aggregate != null)
      return aggregate.getUserName();
    
    return userName;
  }

  public boolean isClosed()
  {
    if (aggregate != null)
      return aggregate.isClosed();
    
    // Without a slot this reports false, even after close() has run.
    return false;
  }
  
  public void setClassName(String name)
  {
    if (aggregate != null)
      aggregate.setClassName(name);
    
    // The local copy is updated even when a slot exists, so the value survives a later close() or
    // a missing slot.
    className = name;
  }
  
  public void setPoolName(String name)
  { 
    if (aggregate != null)
      aggregate.setPoolName(name);
    
    poolName = name;
  }
  
  public void setSubtaskName(String name)
  {
    if (aggregate != null)
      aggregate.setSubtaskName(name);
    
    subtaskTime = System.currentTimeMillis();
    
    subtaskName = name;
  }
  
  public void setTaskName(String name)
  {
    if (aggregate != null)
      aggregate.setTaskName(name);
    
    taskTime = System.currentTimeMillis();

    taskName = name;
  }

  public void setThreadName(String name)
  {
    if (aggregate != null)
       aggregate.setThreadName(name);
    
    threadName = name;
  }
  
  
  public void setUserName(String name)
  {
    if (aggregate != null)
      aggregate.setUserName(name);
    
    userName = name;
  }

  /**
   * Formats epoch milliseconds with Date.toString in the default time zone; 0, as for a task never
   * set, prints the epoch.
   */
  public String toTime(long ms)
  {
    return new Date(ms).toString();
  }


  public void store()
  {
    try
    {
      if(aggregate != null)
      {
        if(countStores)
        {
          // The counter is static and guarded by the class lock;
          // it overwrites the slot's pool name, but the local poolName stays the same.
          long storeCount;
          synchronized(ShmThreadImpl.class)
          {
            storeCount = ++storeCounter;
          }
          aggregate.setPoolName("proc: " + ShmThreadImpl.procIndex + "; count: " + storeCount); 
        }

        // Slot failures are only logged, so the file dump below still runs.
        aggregate.store();
      }
    }  
    catch(ShmException e)
    {
      if(logger != null && logger.toLogPathInLocation())
        logger.catching(e);
    }

    if(storeShmData)
    {
      updateTime = System.currentTimeMillis();

      try
      {
        // One file per instance, named after index in the working directory, e.g. "7.data.txt";
        // each store() overwrites it with the local values, not the slot's.
        PrintWriter w = new PrintWriter(new FileOutputStream(""+index + ".data.txt"));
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
      }
      catch(FileNotFoundException e)
      {
        // Only a file-open failure is caught; its trace goes to standard error and store() returns
        // normally.
        e.printStackTrace();
      }
    }
  }


  public void clean()
  {
    className = null;
    poolName = null;
    subtaskName = null;
    taskName = null;
    threadName = null;
    userName = null;
    // Local fields return to their initial values; the local threadName becomes null, not the
    // default name.
    state = 0;
    
    try
    {
      if(aggregate != null)
      {
        aggregate.clean();
        // The default name is stored at once so the slot shows as free before the thread is
        // reused.
        aggregate.setThreadName(ShmThreadImpl.DEFAULT_SHM_THREAD_NAME);
       
        aggregate.store();
        
        if(logger != null && logger.toLogPathInLocation())
          logger.pathT("ShmThread.clean() cleanning finished successfully");
      }
    }
    catch(ShmException e)
    {
      if(logger != null && logger.toLogPathInLocation())
        logger.catching(e);
    }
  }
  
  
  public int getState()   
  {
    if(aggregate != null)
      return aggregate.getState();
    
    return state;
  }
  
  public void setState(int state)
  {
    if(aggregate != null)
      aggregate.setState(state);
        
    this.state = state;
  }

  protected void finalize()
    throws Throwable
  {
    // Releases the slot when the object is collected without an explicit close(); close() does
    // nothing if aggregate is already null.
    close();
    super.finalize();
  }
}
