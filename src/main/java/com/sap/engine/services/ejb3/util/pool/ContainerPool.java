package com.sap.engine.services.ejb3.util.pool;

import java.lang.reflect.InvocationTargetException;
import java.util.Properties;

/**
 * The <CODE>ContainerPool</CODE> class is a root of pooling classes. The pooling
 * it self is done in ways, defined by its derivates.
 */
public abstract class ContainerPool implements PoolConstants {

	protected int initialCapacity;
	protected int resizeStep;
	protected int resizeBoundary;
	protected int minSize;
	protected int maxSize;
	protected PoolUser poolUser;
	/**
	 * Flag guarded by this object's monitor through setResizing and clearResizing.
	 */
	protected boolean resizing;
	
	/**
	 * Creates the pool and initializes its properties. Missing or invalid
	 * properties are replaced with default values.
	 *
	 * @param		_poolUser		The user of this pool.
	 * @param		_properties		Pool properties, may be null.
	 */
	public ContainerPool(PoolUser _poolUser, Properties _properties) {
		poolUser = _poolUser;
		resizing = false;
    initProperties(_properties);
	}

	public abstract void init() throws PoolException;

	/**
	 * Destroys all pool objects. After calling this method, pool object cannot work.
	 */
	public abstract void destroy();

	/**
	 * This method is used to destroy all objects in this pool, but they may be used. 
	 * Use this method carefully.
	 */
	public abstract void clear();

	/**
	 * This method is used by the Container to notify the pool that the last used object
	 * was not correctly used and is no more usable.
	 */
	public abstract void fail();


	public abstract void push(Object obj) throws PoolException;
	
	public abstract Object pop() throws PoolException;

	/**
	 * Returns the number of object that are used from this pool.
	 *
	 * @return		Number of used objects of this pool.
	 */
	public abstract int used();

	/**
	 * Returns the size of this pool. That is the total number of objects
	 * including used and available objects.
	 *
	 * @return		The size of this pool.
	 */
	public abstract int size();

	/**
	 * Returns the number of currently available objects. Those objects
	 * are stored in this pool and ready for use.
	 *
	 * @return		Available objects.
	 */
	public abstract int available();

	/**
	 * Returns the number of objects that were corrupted and to be
	 * destroyed.
	 * 
	 * @return		Number of failed objects corrupted and destroyed.
	 */
	public abstract int failed();

	/**
	 * Returns the number of objects created from this pool.
	 *
	 * @return		Number of created objects from this pool.
	 */
	public abstract int created();

	// -----------------------------------------------------------
	// Empty
	// -----------------------------------------------------------

	/**
	 * @return true if the size of the pool is zero.
	 */
	public final boolean empty() {
		// Uses size(), so a pool with all objects handed out is still not empty.
		return size() == 0;
	}

	// -----------------------------------------------------------
	// Helpers
	// -----------------------------------------------------------


    /**
     * The method checks whether properties are correct and if they are not, the method returns false.
     * @return false, if at least one of the properties is wrong. Returns true, otherwise.
     */
    protected boolean checkProperties() {
        // Example: min 0, max 10, initial 20 is rejected because initial exceeds max.
        return !((getMinSize() < 0) || (getMaxSize() < 0) || (getMinSize() > getMaxSize())
				|| (getInitialCapacity() < getMinSize()) || (getInitialCapacity() > getMaxSize()));
    }

    protected PoolUser getUser() { return poolUser; }

	public final int getInitialCapacity() {	return initialCapacity; }

	protected void setInitialCapacity(int initialCapacity) {
		this.initialCapacity = initialCapacity;
	}

	protected void setResizeBoundary(int resizeBoundary) {
		this.resizeBoundary = resizeBoundary;
	}

	public final int getResizeBoundary() { return resizeBoundary;}

	public final int getResizeStep() {	return resizeStep; }

	protected void setResizeStep(int resizeStep) {
		this.resizeStep = resizeStep;
	}

	public final int getMinSize() {	return minSize; }

	protected void setMinSize(int minSize) {
		this.minSize = minSize;
	}

	public final int getMaxSize() {	return maxSize; }

	protected void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}

	/**
	 * Initializes the pool properties, falling back to the defaults
	 * for missing or unparsable values.
	 *
	 * @param		properties		Pool properties.
	 */
	protected void initProperties(Properties properties) {
		if (properties==null) {
			properties = new Properties();
		}
		try {
			// A missing key gives parseInt(null), which throws and so falls back to the default,
			// like any unparsable value.
			initialCapacity = Integer.parseInt(properties.getProperty(CP_INITIAL_SIZE));
		} catch (Exception ex) { initialCapacity = DEFAULT_INITIAL_SIZE;}

		try {
			resizeStep = Integer.parseInt(properties.getProperty(CP_RESIZE_STEP));
		} catch (Exception ex) { resizeStep =   DEFAULT_RESIZE_STEP;}

		try {
			resizeBoundary = Integer.parseInt(properties.getProperty(CP_RESIZE_BOUNDARY));
		} catch (Exception ex) { resizeBoundary =   DEFAULT_RESIZE_BOUNDARY;}

		try {
			minSize = Integer.parseInt(properties.getProperty(CP_MIN_SIZE));
		} catch (Exception ex) { minSize = DEFAULT_MIN_SIZE;}

		try {
			maxSize = Integer.parseInt(properties.getProperty(CP_MAX_SIZE));
		} catch (Exception ex) { maxSize = DEFAULT_MAX_SIZE;}

    // Inconsistent size values are replaced with the defaults.
    if (!checkProperties()) {
      initialCapacity = DEFAULT_INITIAL_SIZE;
      minSize = DEFAULT_MIN_SIZE;
      maxSize = DEFAULT_MAX_SIZE;
    }

	}

	/**
	 * Wraps the throwable in a <code>PoolException</code>. <code>ThreadDeath</code>
	 * and <code>OutOfMemoryError</code> are rethrown.
	 *
	 * @param		t			The thrown new <code>Throwable</code>.
	 */
	protected PoolException translate(Throwable t) {


    // Unwraps the target so the PoolException carries the real creation failure.
    if(t instanceof InvocationTargetException){
         //unwrap the exception thrown by a reflectively invoked creation
        Throwable t1 = ((InvocationTargetException) t).getTargetException();
        if (t1 != null)
            t = t1;
    }

		// These errors are thrown straight from translate, not returned, so callers' throw
		// statements never see them.
		if (t instanceof ThreadDeath || t instanceof OutOfMemoryError)
            throw (Error) t;
		else
			return new PoolException(t);
	}

    /**
     * Test-and-set: returns true only for the caller that switched resizing from false to true.
     */
    protected synchronized boolean setResizing(){
        boolean ret = !resizing;
        resizing = true;
        return ret;
    }

    protected synchronized void clearResizing(){
        resizing = false;
        // notifyAll wakes every thread waiting on this pool's monitor, not just resizers.
        notifyAll();
    }

}
