package com.sap.engine.services.ejb.util.pool;

import com.sap.engine.services.ejb.Environment;
import com.sap.engine.services.ejb.util.ThrowableFilter;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.util.Properties;

/**
 * This is a ContainerPool implementation that receives it's data from a 
 * PoolUser instance during initialization. If the pool is <i>empty</i>(which is the correct 
 * state of the pool when a threads are trying to pop() every single object created
 * during initialization and created during resize operation and there are even more threads 
 * that are all <i>blocked</i> at the <i>empty</i> call waiting for one of the initialy 
 * created objects to be released. This state is reached if every thread that has taken
 * one of the objects in the pool is blocked in this pool because of another pop() operation)
 */
public class BlockingContainerPoolImpl extends ContainerPool {
		
	private static final Location LOCATION = Location.getLocation(BlockingContainerPoolImpl.class);
	
    /**
     * Slots 0..count-1 hold idle objects and are used as a stack; the array is sized to maxSize,
     * which bounds count.
     */
    private Object[] elementData;
	private int count;
	/**
	 * Number of objects the pool has created and still counts as its own; growth stops once this
	 * reaches maxSize.
	 */
	private int csize;
	/**
	 * Objects handed out by pop and not yet returned by push or fail.
	 */
	private int used;
	private int countFailed;
	private int countCreated;
	
/* Class Constructor */
	
	/**
	 *	Somple Constructor.
	 *
	 *	@param _poolUser An instance of the observer. 
	 */
	public BlockingContainerPoolImpl (PoolUser _poolUser, Environment env,  Properties _properties) {
		super(_poolUser,env,_properties);
		count = 0;
		// maxSize must already be set by the superclass constructor, since it sizes the array
		// here.
		elementData = new Object[maxSize];
	}

/* Basic Methods */

	/**
	 *	Creates the content of the pool. If for example the pool should 
	 *	contain a specific amount of connections (initial amount) then this is the method 
	 *	that creates them.
	 */
	public void init() throws PoolException {
		try {
		  count = 0;
		  for (int i = 0; i < initialCapacity; i++) {
			elementData[i] = poolUser.createObject();
			count++;
		  }
		} catch (Throwable t) {
			throw translate(t);
		} finally {
			// Runs even when creation fails, so objects made before the failure stay counted and
			// pooled.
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
		  // Errors that must not be swallowed are rethrown here; anything else is only traced so
		  // the remaining objects still get destroyed.
		  ThrowableFilter.throwUnstoppableThrowable(ex);
		  SimpleLogger.traceThrowable(500, LOCATION, ex,
		    "ASJ.ejb.000037", "destroy()", new Object[0]);
		}
	  }
	  // Only idle objects are destroyed; objects still in use are dropped from the pool without
	  // destroyObject.
	  for(int i = 0; i < elementData.length; i++){
		elementData[i] = null;
	  }
	  count = 0;
	  elementData = null;
	}
	
	/**
	 *	Closes all the connection in the pool. If some of them are
	 *	active, or there is no way to close them then you should decide
	 *	what to do.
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
		  LOCATION.traceThrowableT(200, "clear", "Exception in " +
			"BlockingContainerPoolImpl.clear()", exc);
		} finally {
		  // Every cleared idle object is counted as failed, whether or not destroyObject
		  // succeeded.
		  countFailed++;
		  elementData[i] = null;
		}
	  }
	  count = 0;
	  csize = 0;
	}
	
	public synchronized void fail() {
	  used--;
	  countFailed++;
	  csize--;
	  notify();
	}
	
	/**
	 *	Inserts obj in the pool and decrimants the current size (the count of
	 *  the used objects).
	 *
	 *	@param obj Object to be inserted.
     *	@throws PoolException
	 */
	public synchronized void push(Object obj) throws PoolException {
      LOCATION.logT(100,"BlockingContainerPoolImpl.push obj = " + obj + 
		", count = " + count + ", csize = " + csize + ", maxSize = " + maxSize);
      // An object is only stored while count < maxSize; otherwise it is dropped but still counted
      // as returned.
      used--;
	  if (count < maxSize) {
		elementData[count] = obj;
		count++;
		// Wakes one thread blocked in pop; each push adds at most one object, so one waiter is
		// enough.
		notify();
	  }
	}

	/**
	 *	Extracts the last inserted object in the container and decrimants 
	 *  the current size (the count of the used objects). Blocks while the pool
	 *  is empty and cannot grow any more.
	 *
	 *	@return Object from the pool.
	 *	@exception PoolException It's thrown if any throwable is thrown from
	 *  PoolUser.createObject
	 */
	public synchronized Object pop() throws PoolException {
      LOCATION.logT(100,"BlockingContainerPoolImpl.pop count = " + count + 
		", csize = " + csize + ", maxSize = " + maxSize);
	  
	  // A loop, not an if, because a woken thread may find the stack emptied again by another
	  // thread.
	  while(count == 0) {
		if(csize < maxSize){
		  doResizeOneStepUp();
		} else {
          try {
			// Waits only when the pool has reached maxSize; an interrupt is traced and the wait
			// resumes, so pop cannot be interrupted out of.
			wait();
		  } catch(InterruptedException iexc) {
			LOCATION.traceThrowableT(100, "pop()", iexc);
		  }	  
		}
	  }
	  
	  int address = --count;
	  Object ret = elementData[address];
	  elementData[address] = null;
	  used++;
	  return ret;
	}
	
	private void doResizeOneStepUp() throws PoolException{
      // only called while csize < maxSize
	  int toCreate = resizeStep > maxSize - csize ? maxSize - csize : resizeStep;
	  int i = 0;
	  try {
		for (i = 0; i < toCreate; i++) {
		  elementData[count] = poolUser.createObject();
		  count++;
		}
	  } catch (Throwable t) {
		throw translate(t);
	  } finally {
		// Adds only the objects actually created before any failure, so csize stays consistent
		// with the array.
		csize += i;
		countCreated += i;
	  }
	}
		
	/**
	 *	Returns the initial used (active) objects
	 *
	 *	@return Initial occupied objects.
	 */
	public int used() {
	  return used;
	}
		
	/**
	 *	Returns the current size of the pool (totall available objects in the pool).
	 *
	 *	@return Current count of the objects in the container.
	 */
	public int size() {
	  return csize;
	}

	/**
	 *	Returns the objects count currently available.
	 *
	 *	@return Actual available objects in the pool.
	 */
	public int available() {
	  return count;
	}
	
	
	public int failed() {
	  return countFailed;
	}
	
	public int created() {
	  return countCreated;
	}
}
