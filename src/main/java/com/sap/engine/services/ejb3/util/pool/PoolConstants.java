package com.sap.engine.services.ejb3.util.pool;

/**
 * This interfaces provide constants for each key for container pool's properties.
 * It is not necessary to give all the values, but only those used in settings.
 *
 */
public interface PoolConstants {


    public static final String CP_INITIAL_SIZE = "InitialSize";
    public static final String CP_MIN_SIZE = "MinSize";
    public static final String CP_MAX_SIZE = "MaxSize";
    public static final String CP_RESIZE_STEP = "ResizeStep";
    public static final String CP_RESIZE_BOUNDARY = "ResizeBoundary";
	public static final String CP_TYPE = "Type";

	public static final String CP_POOL_CLASS = "PoolClass";

    /** Pool properties default initial size. */
    public static final int DEFAULT_INITIAL_SIZE = 0;

    /** Pool properties default minimal pool size. */
    public static final int DEFAULT_MIN_SIZE = 0;

    /** Pool properties default maximal pool size. */
    public static final int DEFAULT_MAX_SIZE = 1000;

    /** Pool properties default resize step. */
    public static final int DEFAULT_RESIZE_STEP = 1;

    /** Pool properties default resize boundary. */
    public static final int DEFAULT_RESIZE_BOUNDARY = 0;

	/**
	 * SINGLE_THREADED and MULTY_THREADED are values for the Type property. DEFAULT_TYPE selects
	 * SINGLE_THREADED.
	 */
	public static final int SINGLE_THREADED = 0;

	public static final int MULTY_THREADED = 1;

	public static final int DEFAULT_TYPE = SINGLE_THREADED;

	public static final String DEFAULT_POOL_CLASS = "com.sap.engine.services.ejb3.util.pool.ContainerPoolImpl"; 

}
