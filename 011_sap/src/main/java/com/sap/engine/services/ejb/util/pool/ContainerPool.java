package com.sap.engine.services.ejb.util.pool;

import com.sap.engine.services.ejb.Environment;

import java.lang.reflect.InvocationTargetException;
import java.util.Properties;

/**
 *	This is the interface that should be implemented from any other pool and should have
 *	all the specified methods!
 */
public abstract class ContainerPool implements PoolConstants {
		
  protected int initialCapacity;
  protected int resizeStep;
  protected int resizeBoundary;

  protected int minSize;
  protected int maxSize;
	
  protected PoolUser poolUser;
  protected Environment env;
	
  /**
   * Flag guarded by the instance monitor through setResizing and clearResizing.
   */
  protected boolean resizing;
		
  /**
   * A simple constructor.
   */ 
  public ContainerPool(PoolUser _poolUser, Environment _env, Properties _properties) {
    poolUser = _poolUser;
    env = _env;
    resizing = false;
	initProperties(_properties);
  }
	  
  /**
   * <code>abstract</code> Creates the content of the pool. If for example the pool should 
   * contain a specific amount of connections (initial amount) then this is the method 
   * that creates them!
   */
  public abstract void init() throws PoolException;
	  
  /**
   * <code>abstract</code> Destroys the content if the pool.
   *
   */
  public abstract void destroy();
	  
  /**
   * <code>abstract</code> Closes all the connection in the pool. If some of them are
   * active, or there is no way to close them then you should decide
   * what to do.
   */
  public abstract void clear();
    
  public abstract void fail();
	  
	  	
  /**
   * <code>abstract</code> Inserts obj in the pool. If obj is not usefull or the operation
   * of inserting onbj in the pool cannot be performed then this should 
   * be specified how.
   */
  public abstract void push(Object obj) throws PoolException;
	  
  /**
   * <code>abstract</code> Extracts one object from the pool. If there aren't
   * any objects (the pool is empty) then by a flag you can determine
   * what to do: 1)Wait until there is something instered in the pool;
   * 2)Create new object and return it; 3) Throw PoolException
   */
  public abstract Object pop() throws PoolException;
	  
  /**
   * Returns the initial used (active) objects
   *
   * @return Initial occupied objects.
   */
  public abstract int used();
	  
  /**
   * Returns the current size of the pool (totall available objects in the pool).
   *
   * @return Current count of the objects in the container.
   */
  public abstract int size();
	  
  /**
   * Returns the objects count currently available.
   *
   * @return Actual available objects in the pool.
   */
  public abstract int available();
	  
  public abstract int failed();

  public abstract int created();
  	
  /**
   *  Returns true if the internal list is empty otherwise returns false
   *
   *  @return true if the internal list is empty otherwise returns false
   */
  public final boolean empty() {
    // Tests the pool's size, not the number of idle objects, so an exhausted but populated pool is
    // not empty.
    return (size() == 0);
  }
	  
  protected boolean checkProperties() {
	// The result is ignored by initProperties, so invalid combinations are accepted as parsed.
	return (getMinSize() >= 0) && (getMaxSize() >= 0) && (getMaxSize() >= getMinSize())
	  && (getInitialCapacity() >= getMinSize()) && (getInitialCapacity() <= getMaxSize());
  }
	  	  
  protected PoolUser getUser() {
	return poolUser;
  }
	  
  final public int getInitialCapacity() {
	return initialCapacity;
  }

  protected void setInitialCapacity(int initialCapacity) {
    this.initialCapacity = initialCapacity;
  }

  protected void setResizeBoundary(int resizeBoundary) {
    this.resizeBoundary = resizeBoundary;
  }

  final public int getResizeBoundary() {
    return resizeBoundary;
  }

  final public int getResizeStep() {
    return resizeStep;
  }

  protected void setResizeStep(int resizeStep) {
    this.resizeStep = resizeStep;
  }

  final public int getMinSize() {
    return minSize;
  }

  protected void setMinSize(int minSize) {
    this.minSize = minSize;
  }

  final public int getMaxSize() {
	return maxSize;
  }

  protected void setMaxSize(int maxSize) {
    this.maxSize = maxSize;
  }
	  
  protected void initProperties(Properties properties) {
	if (properties == null) {
	  properties = new Properties();
	}
	
	try {
	  // A missing or non-numeric value makes parseInt throw, and the default is used instead.
	  initialCapacity = Integer.parseInt(properties.getProperty(CP_INITIAL_SIZE));
    } catch(Exception ex) {
      initialCapacity = DEFAULT_INITIAL_SIZE;
    }
	  
    try {
	  resizeStep = Integer.parseInt(properties.getProperty(CP_RESIZE_STEP));
    }catch(Exception ex){
	  resizeStep = DEFAULT_RESIZE_STEP;
	}
	  
    try {
	  resizeBoundary = Integer.parseInt(properties.getProperty(CP_RESIZE_BOUNDARY));
    } catch(Exception ex) {
	  resizeBoundary = DEFAULT_RESIZE_BOUNDARY;
    }
	  
    try {
	  minSize = Integer.parseInt(properties.getProperty(CP_MIN_SIZE));
	} catch(Exception ex){
	  minSize = DEFAULT_MIN_SIZE;
	}

	try {
	  maxSize = Integer.parseInt(properties.getProperty(CP_MAX_SIZE));
	} catch(Exception ex) {
	  maxSize = DEFAULT_MAX_SIZE;
	}
	  
	checkProperties();
  }
	  
  /**
   * Unwraps reflection wrappers so the PoolException carries the real cause.
   */
  protected PoolException translate(Throwable t) {
    if (t instanceof InvocationTargetException) {
      Throwable t1 = ((InvocationTargetException)t).getTargetException();
      if (t1 != null) {
	    t = t1;
      }
    }
	// ThreadDeath and OutOfMemoryError are rethrown instead of being wrapped.
	if ((t instanceof ThreadDeath) || (t instanceof OutOfMemoryError)) {
	  throw (Error) t;
    }
	return new PoolException(t);
  }

  /**
   * Returns true only for the caller that changes the flag from false to true.
   */
  protected synchronized boolean setResizing() {
	boolean ret = !resizing;
	resizing = true;
	return ret;
  }
	  
  protected synchronized void clearResizing() {
	resizing = false;
	// Wakes all threads that may be waiting for a resize to finish.
	notifyAll();
  }

}
