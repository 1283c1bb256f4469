/*
 * Holds the property keys and fallback values that ContainerPool.initProperties reads when
 * building a pool, so a key that is missing or not a valid integer takes the matching DEFAULT_
 * value.
 */
package com.sap.engine.services.ejb.util.pool;

public  interface  PoolConstants {

  public static final String CP_INITIAL_SIZE             = "InitialSize";
  public static final String CP_MIN_SIZE                 = "MinSize";
  public static final String CP_MAX_SIZE                 = "MaxSize";
  public static final String CP_RESIZE_STEP              = "ResizeStep";
  public static final String CP_RESIZE_BOUNDARY          = "ResizeBoundary";
  public static final String CP_TYPE                     = "Type";
  public static final String CP_POOL_CLASS               = "PoolClass";

  public static final int DEFAULT_INITIAL_SIZE           = 0;
  public static final int DEFAULT_MIN_SIZE               = 0;
  /**
   * Both pool implementations allocate their element array with maxSize slots, so this default
   * reserves 1000 slots up front.
   */
  public static final int DEFAULT_MAX_SIZE               = 1000;
  /**
   * With step 1, a pop on an empty pool creates one object.
   */
  public static final int DEFAULT_RESIZE_STEP            = 1;
  public static final int DEFAULT_RESIZE_BOUNDARY        = 0;
  public static final int SINGLE_THREADED                = 0;
  public static final int MULTY_THREADED                 = 1;
  public static final int DEFAULT_TYPE                   = SINGLE_THREADED;
  public static final String DEFAULT_POOL_CLASS          = "com.sap.engine.services.ejb.util.pool.ContainerPoolImpl";
}
