package com.sap.engine.services.ejb3.util.pool;

import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.util.Properties;

/**
 * Pool that blocks pop() while all maxSize objects are in use, instead of creating extra ones.
 */
public class BlockingContainerPoolImpl extends ContainerPool {


  private static final Location LOCATION = Location.getLocation(BlockingContainerPoolImpl.class);


  /**
   * Available objects are kept in a stack in slots 0..count-1, so pop takes from the top.
   */
  private Object[] elementData;
  private int count = 0; 
  /**
   * Invariant: csize == count + used. csize never exceeds maxSize.
   */
  private int csize;
  private int used;
  private int countFailed;
  private int countCreated;


	public BlockingContainerPoolImpl(PoolUser poolUser, Properties properties) {
		super(poolUser, properties);
		// Sized from maxSize once; initProperties keeps initialCapacity within maxSize.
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
      // Runs even when a creation fails, so csize and countCreated count only the objects actually
      // stored.
      csize = countCreated = count;
    }
  }

  @Override
  public synchronized void destroy() {
    // Objects currently held by clients are not destroyed here.
    for(int i = 0; i < count; i++) {
      try {
        poolUser.destroyObject(elementData[i]);
      } catch(Exception ex) {
          SimpleLogger.traceThrowable(Severity.ERROR, LOCATION, ex, "ASJ.ejb.000040", "destroy()", new Object[0]);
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
          LOCATION.traceThrowableT(Severity.PATH, "clear", "Exception in BlockingContainerPoolImpl.clear()", exc);
      } finally {
        // Every discarded available object counts as failed, even when destroyObject succeeds.
        countFailed++;
        elementData[i] = null;
      }
    }
    count = 0;
    // Objects still held by clients keep counting towards csize until they are pushed or failed.
    csize = used;
  }

  @Override
  public synchronized void fail() {
    // Shrinks csize, which lets a blocked pop create a replacement instead of waiting forever.
    used--;
    countFailed++;
    csize--; //Object was removed from the pool.
    // notify wakes one waiter, which matches the single slot freed.
    notify(); //As at least one object was removed waiting thread/s will be notified.
  }

  @Override
  public synchronized void push(Object obj) throws PoolException {

	  LOCATION.logT(Severity.DEBUG, "BlockingContainerPoolImpl.push obj = " + obj + ", count = " + count + ", csize = " + csize + ", maxSize = " + maxSize);
	  
	  // When count is already maxSize, the object is dropped without being destroyed.
	  used--;
    
	  if(count < maxSize) {
      elementData[count]=obj;
      count++;
      notify(); //As a new instance becomes available, waiting thread/s will be notified.
      return;
    }
  }

  /**
   * If the pool contains objects that can be reused, one of them is returned to 
   * the caller. Otherwise if the actual size of the pool does not exceed max allowed,
   * new instances are created and one of them is returned. At last, if the max size is reached and 
   * no instance available for usage, the current thread suspends until someone calls
   * <tt>push(Object)</tt> or <tt>fail()</tt> so a blocking behavior is ensured.  
   * 
   * @throws PoolException
   */
  @Override
  public synchronized Object pop() throws PoolException {
	  
	  LOCATION.logT(Severity.DEBUG, "BlockingContainerPoolImpl.pop count = " + count + ", csize = " + csize + ", maxSize = " + maxSize);

	  //count is considered as equal to the number of usable instances and csize is equal to the sum of 
    //usable and used (by clients) instances.
	  while(count == 0) {
       if(csize < maxSize) {
        //The current size of the pool does not exceed max allowed and no usable instances are available. 
		   //New instances are created.
        doResizeOneStepUp();
       } else {
        try {
          //The current size has reached max allowed and no usable instances are available. 
		     //As there is no way to satisfy the pop() method call, the current thread suspends 
    		 //until someone calls push() or fail() method and  thus a blocking behavior is ensured.    
    		 wait();
        } catch (InterruptedException iexc) {
            // The interrupt status is restored and pop is abandoned.
            LOCATION.traceThrowableT(Severity.DEBUG, "pop()", iexc);
            Thread.currentThread().interrupt();
            throw translate(iexc);
        }
    	}
    } 
		// LIFO: the most recently pushed object is reused first.
		int address = --count; 
    Object ret = elementData[address];
    elementData[address] = null;
    used++; //Instance retrieved by the pool is handed to client.
    return ret;
  }
  
  
  //Called when no instances are available. Creates up to resizeStep new 
  //instances without exceeding the max size defined in the settings. 
  private void doResizeOneStepUp() throws PoolException {
    // Example: maxSize 10, csize 8, resizeStep 5 gives toCreate 2.
    int toCreate = (resizeStep > maxSize - csize)?maxSize - csize:Math.max(resizeStep, 1);
    int i = 0;
	  try {
	      for(i = 0; i < toCreate; i++) {
               elementData[count] = poolUser.createObject();
               count++;
      }        
    } catch(Throwable t) {
        throw translate(t);
    } finally {
	      // i counts only successful creations, so after a partial failure the counters still
	      // match the objects stored.
	      csize+=i;
		    countCreated+=i;
    }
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
  public int available() { 
    return count;
  }

  @Override
  public int failed() {
    return countFailed;
  }

  @Override
  public int created() {
    return countCreated;
  }



}
