package com.sap.engine.services.ejb3.util.pool;

import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.util.Properties;

/**
 * ObjectPool implementation that keeps up to <tt>maxSize</tt> available objects.
 * Objects pushed back when that limit is reached are cached through soft references,
 * so they can be reused while the garbage collector has not reclaimed them.
 */

public class ContainerPoolImpl extends ContainerPool {

  private static final Location LOCATION = Location.getLocation(ContainerPoolImpl.class);
  private Object[] elementData;
  /**
   * Singly linked stack of soft entries, newest first.
   */
  private SoftEntry softs;
  private int count = 0; 
  /**
   * Here csize counts only objects created while under maxSize. Soft-cached and overflow objects
   * are not included.
   */
  private int csize;
  private int used;
  private int countFailed; 
  private int countCreated; 

  public ContainerPoolImpl(PoolUser _poolUser, Properties _properties) {
    super(_poolUser, _properties);
    elementData = new Object[maxSize];
  }

  // -----------------------------------------------------------
	// Object Pool Implementation.
	// -----------------------------------------------------------

  @Override
  public void init() throws PoolException {
    try {
      count = 0;
      for(int i = 0; i < initialCapacity; i++) {
        elementData[i] = poolUser.createObject();
        count++;
      }
    } catch(Throwable t) {
      throw translate(t);
    } finally {
      csize = countCreated = count;
    }
  }

  @Override
  public synchronized void destroy() {
    for(int i = 0; i < count; i++) {
      try {
        poolUser.destroyObject(elementData[i]);
      } catch(Exception ex) {
          SimpleLogger.traceThrowable(Severity.ERROR, LOCATION, ex, "ASJ.ejb.000041", "", new Object[0]);
      }
    }
    // Entries already reclaimed are skipped, because the referent cannot be destroyed once it is
    // gone.
    for(; softs != null; ) {
      Object obj = null;
      if((obj = softs.get()) == null) {
        softs = softs.next;
        continue;
      }
      try {
        poolUser.destroyObject(obj);
      } catch(Exception ex) {
          SimpleLogger.traceThrowable(Severity.ERROR, LOCATION, ex, "ASJ.ejb.000042", "", new Object[0]);
      } finally {
        softs = softs.next;
      }
    }
    for(int i = 0; i < elementData.length; i++) {
      elementData[i] = null;
    }
    count = 0;
    elementData = null;
  }

  @Override
  public synchronized void clear() {
    if (used>0) {
        LOCATION.logT(Severity.WARNING, 
                "clear", 
                "Clear() method is invoked on the ContainerPool but there are {0} object(s) in use.", 
                new Object[] {new Integer(used) });
    }
    for(int i = 0; i < count; i++) {
      try {
        poolUser.destroyObject(elementData[i]);
      } catch (Throwable exc) {
          LOCATION.traceThrowableT(Severity.PATH, "Exception in ContainerPoolImpl.clear()", exc);
      } finally {
        countFailed++;
        elementData[i] = null;
      }
    }
    // The soft cache is left intact, so its objects can still be reused after clear.
    count = 0;
    csize = 0;
  }

  @Override
  public synchronized void fail() {
    // Unlike the blocking pool, csize is not reduced here, so a failed object's slot is never
    // freed for regrowth below maxSize.
    used--;
    countFailed++;
  }

  @Override
  public int failed() {
    return countFailed;
  }

  @Override
  public int created() {
    return countCreated;
  }

  @Override
  public synchronized void push(Object obj) throws PoolException {
    
    if (LOCATION.beDebug()){
        LOCATION.logT(Severity.DEBUG,
                "push", 
                "obj : {0}", 
                new Object[] {obj});
        
    }
  
    used--;
    // With count == maxSize the array is full, so the object goes to the soft cache instead.
    if(count != maxSize) {
      elementData[count] = obj;
      count++;
    } else {
      try {
        SoftEntry se = new SoftEntry(obj);
        se.next = softs;
        softs = se;
      } catch(Throwable t) {
          throw translate(t);
      }
    }
    
    return ;
  }

  @Override
  public int used() { //returns the objects handed to clients.
    return used;
  }

  @Override
  public int size() {
    return csize;
  }

  @Override
  public int available() { //returns the usable objects.
    return count;
  }

  @Override
  public synchronized Object pop() throws PoolException {
    
    // After this call count is at least 1, or a PoolException has been thrown.
    ensureNotEmpty();
		int address = --count; 
    Object ret = elementData[address];
    elementData[address] = null;
    
    used++; //Instance retrieved by the pool is handed to client.
    if (LOCATION.beDebug()){
        LOCATION.logT(Severity.DEBUG,
                "pop", 
                "obj : {0}", 
                new Object[] {ret});
        
    }
    return ret;
  }

  /**
   * If no objects are available, reuses one that is still reachable through
   * the soft cache, or else creates new ones.
   * @throws PoolException
   */
  private void ensureNotEmpty() throws PoolException {
	  if(count == 0) { //No available objects. 
	      // Reclaimed entries are discarded along the way and counted as failed.
	      while(softs != null){
	    	  Object obj = null;
	    	  if ((obj = softs.get()) != null) {
	    		  // Reuse. One object have been found.
	    		  softs = softs.next;
	    		  elementData[count] = obj;
	    		  count++;
	                  return;
	    	  }
	    	  // The object was reclaimed by the garbage collector,
	    	  // so the next entry is checked.
	    	  softs = softs.next;
	    	  countFailed++;
	      }
		   doResizeOneStepUp();
	  }
    }

  /**
   * Creates up to <tt>resizeStep</tt> new objects without exceeding <tt>maxSize</tt>,
   * or a single one if <tt>maxSize</tt> has already been reached.
   * @throws PoolException 
   */
  private void doResizeOneStepUp() throws PoolException {
	  int maxs = maxSize;
	  int toCreate;
	  // Past maxSize the pool still grows one object at a time, so pop never blocks. Those objects
	  // go only to the soft cache on push.
	  if (maxs <= csize) {
		  //The pool has reached its max size: one new instance is created 
		  //when all previous are in use and no instance remains in the soft cache.
		  toCreate = 1;
	  } else {
		  toCreate = Math.max(resizeStep, 1); 
                  toCreate = (toCreate>maxs - csize)?maxs - csize:toCreate;
	  }
          int i = 0;
	  try {
           for(i = 0; i < toCreate; i++) {
               elementData[count] = poolUser.createObject();
               count++;
           }
	  } catch(Throwable t) {
          throw translate(t);
	  } finally {
		  // Overflow creations bump countCreated but not csize.
		  if(maxs > csize) {
              csize+=i;
          }
		  countCreated+=i;
	  }
  }

}
