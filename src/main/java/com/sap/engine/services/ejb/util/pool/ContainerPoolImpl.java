/*
 * Array-backed LIFO pool holding up to maxSize idle instances; once the array is full, returned
 * instances go onto a linked list of SoftEntry objects. pop first refills an empty array from that
 * list, then creates new instances through the PoolUser in steps of resizeStep up to maxSize.
 * Counters track instances handed out, created, and failed or lost. init must run before pop, and
 * destroy drops the array.
 */
package com.sap.engine.services.ejb.util.pool;

import com.sap.engine.services.ejb.Environment;
import com.sap.tc.logging.Location;

import java.util.Properties;

public class ContainerPoolImpl extends com.sap.engine.services.ejb.util.pool.ContainerPool {

  private final static Location LOCATION = Location.getLocation(ContainerPoolImpl.class);
  
  /**
   * Slots 0 to count-1 hold idle instances; the length is maxSize.
   */
  private Object[] elementData;
  private SoftEntry softs;
  private int count;
  /**
   * Number of created instances that count toward maxSize; size() reports it.
   */
  private int csize;
  private int used;
  private int countFailed;
  private int countCreated;
  
  public ContainerPoolImpl(PoolUser _poolUser, Environment _env, Properties _properties) {
    super(_poolUser, _env, _properties);
    this.elementData = new Object[maxSize];
    count = 0;
  }

  public void init() throws StackException {
    try {
      count = 0;
      for (int i = 0; i < this.initialCapacity; i++) {
        // If createObject throws partway, the finally block still records how many were made.
        elementData[i] = this.poolUser.createObject();
        this.count++;
      }
    } catch (Throwable t) {
      throw translate(t);
    } finally {
      countCreated = count;
      csize = count;
    }
  }
  
  public synchronized void destroy() {
    for (int i = 0; i < count; i++) {
      try {
        this.poolUser.destroyObject(this.elementData[i]);
      } catch (Throwable ex) {
        LOCATION.traceThrowableT(500, "Exception in ContainerPoolImpl.destroy()", ex);
      }
    }
    
    Object obj = null;
    
    while (softs != null) {
      
      obj = null;
      
      // An entry whose get() returns null is skipped without a destroy call.
      if ((obj = softs.get()) == null) {
        softs = softs.next;
      } else {
        try {
          softs = softs.next;
          this.poolUser.destroyObject(obj);
        } catch (Throwable ex) {
          LOCATION.traceThrowableT(500, null, ex);
        }
      }
    }
    
    for (int i = 0; i < this.elementData.length; i++) {
      this.elementData[i] = null;
    }
    count = 0;
    // With the array gone, the pool cannot take pushes or pops after this call.
    this.elementData = null;
  }

  public synchronized void fail() {
    used--;
    countFailed++;
  }
  
  public int failed() {
    return countFailed;
  }
  
  public int created() {
    return countCreated;
  }

  public synchronized void push(Object obj) {
    used--;
    // When the array is full, the instance goes onto the soft list instead.
    if (count != maxSize) {
      this.elementData[count] = obj;
      count++;
    } else {
      try {
        SoftEntry se = new SoftEntry(obj);
        se.next = softs;
        softs = se;
    } catch (Throwable t) {
        throw translate(t);
      }
    }
  }
  
  public int used() {
    return used;
  }
  
  public int size() {
    return csize;
  }
  
  public int available() {
    return count;
  }
  
  public synchronized Object pop() throws StackException {
    ensureNotEmpty();
    // The most recently pushed instance is returned first.
    int address = --count;
    Object ret = this.elementData[address];
    this.elementData[address] = null;
    used++;
    return ret;
  }
  
  public synchronized void clear() {
    for (int i = 0; i < count; i++) {
      try {
        poolUser.destroyObject(elementData[i]);
      } catch (Throwable exc) {
        LOCATION.traceThrowableT(200, "Exception in ContainerPoolImpl.clear()", exc);
      } finally {
        // Each destroyed array instance goes through fail(), which lowers used and raises
        // countFailed.
        fail();
      }
    }
    while (softs != null) {
      Object obj = softs.get();
      softs = softs.next;
      if (obj != null) {
        try {
          poolUser.destroyObject(obj);
        } catch (Throwable exc) {
          LOCATION.traceThrowableT(200, "Exception in ContainerPoolImpl.clear()", exc);
        }
      }
      // Every list entry counts as failed, whether or not get() still returned an instance.
      countFailed++;
    }

    count = 0;
  }
  
  /**
   * Runs only on an empty array. It moves the first list entry that still returns an instance into
   * the array and counts cleared entries as failed. If none remains, it creates new instances.
   */
  private void ensureNotEmpty() {
    if (count == 0) {
      Object obj = null;
      while (softs != null) {
        obj = null;
        if ((obj = softs.get()) != null) {
          softs = softs.next;
          elementData[count] = obj;
          count++;
          return;
        } else {
          softs = softs.next;
          countFailed++;
        }
      }
      doResizeOneStepUp();
    }
  }
  
  private void doResizeOneStepUp() throws StackException {
    int maxs = maxSize;
    int toCreate;
    // At or above maxSize, one extra instance is still made so pop can return, and csize is not
    // raised.
    if (maxs <= csize) {
      toCreate = 1;
    } else {
      toCreate = Math.max(resizeStep, 1);
      // For example, maxSize 10, csize 8 and resizeStep 5 give 2; resizeStep 0 gives 1.
      toCreate = (toCreate > (maxs - csize))? (maxs - csize) : toCreate;
    }
    int i = 0;
    try {
      for (i = 0; i < toCreate; i++) {
        elementData[count] = poolUser.createObject();
        count++;
      }
    } catch (Throwable t) {
      throw translate(t);
    } finally {
      // i holds how many creations succeeded even when one threw; a failure on the second of 2
      // adds 1.
      if (maxs > csize) {
        csize += i;
      }
      countCreated += i;
    }
  }
  
}
