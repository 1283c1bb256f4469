package com.sap.engine.services.ejb.util.pool;

import com.sap.engine.services.ejb.Environment;
import com.sap.engine.services.ejb.exceptions.ExceptionWrapperException;
import com.sap.engine.services.ejb.util.ThrowableFilter;
import com.sap.tc.logging.Location;

import java.util.Properties;

/**
 * This is a ContainerPool implementation that receives it's data from a 
 * PoolUser instance during initialization.
 */
public class ContainerPoolImpl extends ContainerPool {

  private static final Location LOCATION = Location.getLocation(ContainerPoolImpl.class);
	
  private Object[] elementData;
  /**
   * Overflow list of objects returned while the array was full; the garbage collector may reclaim
   * them under memory pressure.
   */
  private SoftEntry softs;
  private int count;
  private int csize;
  private int used;
  private int countFailed;
  private int countCreated;
	
  /* Class Constructor */
	
  /**
   *	Somple Constructor.
   *
   *	@param _poolUser An instance of the observer. 
   */
  public ContainerPoolImpl (PoolUser _poolUser, Environment _env, Properties _properties) {
    super(_poolUser,_env, _properties);
    count = 0;
    elementData = new Object[maxSize];
  }
	
  /* Basic Methods */
	
  /**
   *	Creates the content of the pool. If for example the pool should 
   *	contain a specific amount of conections (initial amount) then this is the method 
   *	that creates them.
   */
  public void init() throws PoolException {
	try {
	  count = 0;
	  for (int i = 0; i < initialCapacity; i++){
		elementData[i] = poolUser.createObject();
		count++;
	  }
	} catch (Throwable t) {
		throw translate(t);
	} finally {
		countCreated = count;
		csize = count;
	}
  }
	
  /**
   * Destroyes the content if the pool.
   */
  public void destroy(){
	for (int i = 0; i < count; i++) {
	  try{
	    poolUser.destroyObject(elementData[i]);
	  } catch (Throwable ex) {
		ThrowableFilter.throwUnstoppableThrowable(ex);
		ExceptionWrapperException toLog = new ExceptionWrapperException(500, ex);
		toLog.log();
	  }
	}
	// Entries already cleared by the garbage collector are skipped, since there is nothing left to
	// destroy.
	while (softs != null) {
	  Object obj = null;
	  if((obj = softs.get()) == null) {
	  	softs = softs.next;
		continue;
	  }	
	  try {
		poolUser.destroyObject(obj);
	  }catch (Throwable ex) {
		ThrowableFilter.throwUnstoppableThrowable(ex);
		ExceptionWrapperException toLog = new ExceptionWrapperException(500, ex);
		toLog.log();
	  }
	  softs = softs.next;
	}
	  
	for (int i = 0; i < elementData.length; i++){
	  elementData[i] = null;
	}
	count = 0;
	elementData = null;
  }
  
  /**
   * Closes all the connections in the pool. If some of them are
   * active, or there is no way to close them then you should decide
   * what to do.
   */
  public synchronized void clear(){
    if (used > 0) {
      LOCATION.logT(400, "clear", 
        "Clear() method is invoked on the ContainerPool but there are {0} object(s) in use.", 
        new Object[] {new Integer(used)});
    }
	
    for (int i = 0; i < count; i++) {
      try{
        poolUser.destroyObject(elementData[i]);
      } catch (Throwable exc) {
        LOCATION.traceThrowableT(200, "Exception in " +
          "ContainerPoolImpl.clear()", exc);
      } finally {
        countFailed++;
        elementData[i] = null;
      }
    }
    while (softs != null) {
      Object obj = softs.get();
      softs = softs.next;
      if (obj != null) {
        try {
          poolUser.destroyObject(obj);
        } catch (Throwable exc) {
          LOCATION.traceThrowableT(200, "Exception in " +
            "ContainerPoolImpl.clear()", exc);
        }
      }
      countFailed++;
    }
    count = 0;
    csize = 0;
  }
	
  public synchronized void fail(){
	used--;
	countFailed++;
  }
	
  public int failed() {
	return countFailed;
  }
	
  public int created() {
	return countCreated;
  }
	
  /**
   * Inserts obj in the pool.
   *
   * @param obj Object to be inserted.
   */
  public synchronized void push(Object obj) throws PoolException {
	if (LOCATION.beDebug()) {
      LOCATION.logT(100,"push", "obj : {0}", new Object[] {obj});
	}
	used--;
	// With the array full, the object is kept only through a soft reference instead of being
	// dropped.
	if (count != maxSize) {
	  elementData[count] = obj;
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
		
  /**
   * Returns the initial used (active) objects
   *
   * @return Initial occupied objects.
   */
  public int used() {
	return used;
  }
		
  /**
   * Returns the current size of the pool (totall available objects in the pool).
   *
   * @return Current count of the objects in the container.
   */
  public int size() {
	return csize;
  }

  /**
   * Returns the objects count currently available.
   *
   * @return Actual available objects in the pool.
   */
  public int available(){
    return count;
  }
	
  /**
   * Extracts object from the pool.
   *
   * @return Object from the pool.
   * @exception PoolException It's thrown if a new object cannot be created for an empty pool.
   */
  public synchronized Object pop() throws PoolException {
	ensureNotEmpty();
	int address = --count;
	Object ret = elementData[address];
	elementData[address] = null;
	used++;
	if (LOCATION.beDebug()) {
      LOCATION.logT(100, "pop", "obj : {0}", new Object[] {ret});
	}
	return ret;
  }

  private void ensureNotEmpty() throws PoolException {
	if (count == 0) {
	  // Soft entries are reused before anything new is created; each cleared entry found on the
	  // way is counted as failed.
	  while (softs != null) {
	    Object obj = null;
		if ((obj = softs.get()) != null) {
		  softs = softs.next;
		  elementData[count] = obj;
		  count++;
		  return;
		} 
		softs = softs.next;
		countFailed++;
	  }
	  doResizeOneStepUp();
	}
  }
	
  private void doResizeOneStepUp() throws PoolException{
	int maxs = maxSize;
	int toCreate;
	if (maxs <= csize) {
	  // At or beyond maxSize it still creates one object, so pop never blocks; such objects do not
	  // raise csize.
	  toCreate = 1;
	} else {
	  toCreate = resizeStep;
	  toCreate = toCreate > maxs - csize ? maxs - csize : toCreate;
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
		// csize stays unchanged for objects created past the limit, so it never grows above
		// maxSize.
		if(maxs > csize) {
		  csize += i;
		}
		countCreated += i;
	}
  }
}
