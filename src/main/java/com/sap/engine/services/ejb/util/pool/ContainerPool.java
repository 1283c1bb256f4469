/*
 * Abstract base for object pools that reads sizing limits from Properties and leaves storage to
 * subclasses through push, pop and the counter methods. Instances are made and destroyed by a
 * PoolUser. translate turns creation failures into StackException. A synchronized resizing flag
 * lets one caller at a time claim a resize.
 */
package com.sap.engine.services.ejb.util.pool;

import com.sap.engine.services.ejb.Environment;

import java.lang.reflect.InvocationTargetException;
import java.util.Properties;

public abstract class ContainerPool implements PoolConstants {
  
  protected int initialCapacity;
  protected int resizeStep;
  protected int resizeBoundary;
  protected int minSize;
  protected int maxSize;
  protected PoolUser poolUser;
  protected Environment env;
  protected boolean resizing;
  
  public ContainerPool(PoolUser _poolUser, Environment _env, Properties _properties) {
    poolUser = _poolUser;
    env = _env;
    resizing = false;
    // Limits are parsed here, before any subclass constructor body runs, so a subclass can size
    // its storage from maxSize.
    initProperties(_properties);
  }
  
  public abstract void init() throws StackException;
  
  public abstract void destroy();
  
  public abstract void fail();
  
  public abstract void push(Object instance);
  
  public abstract Object pop() throws StackException;
  
  public abstract int used();
  
  public abstract int size();
  
  public abstract int available();
  
  public abstract int failed();
  
  public abstract int created();
  
  /**
   * In ContainerPoolImpl size() counts created instances, not idle ones, so this differs from
   * available() == 0.
   */
  public final boolean empty() {
    return (size() == 0);
  }
  
  /**
   * Requires 0 <= minSize <= initialCapacity <= maxSize; for example min 5, initial 3 and max 10
   * fails.
   */
  protected boolean checkProperties() {
    return (getMinSize() >= 0 && getMaxSize() >= 0 && getMaxSize() >= getMinSize() 
        && getInitialCapacity() >= getMinSize() && getInitialCapacity() <= getMaxSize());
  }
  
  protected PoolUser getUser() {
    return poolUser;
  }
  
  public final int getInitialCapacity() {
    return initialCapacity;
  }
  
  protected void setInitialCapacity(int _initialCapacity) {
    initialCapacity = _initialCapacity;
  }
  
  protected void setResizeBoundary(int _resizeBoundary) {
    resizeBoundary = _resizeBoundary;
  }
  
  public final int getResizeBoundary() {
    return resizeBoundary;
  }
  
  public final int getResizeStep() {
    return resizeStep;
  }
  
  protected void setResizeStep(int _resizeStep) {
    resizeStep = _resizeStep;
  }
  
  public final int getMinSize() {
    return minSize;
  }
  
  protected void setMinSize(int _minSize) {
    minSize = _minSize;
  }
  
  public final int getMaxSize() {
    return maxSize;
  }
  
  protected void setMaxSize(int _maxSize) {
    maxSize = _maxSize;
  }
  
  /**
   * A null Properties behaves like an empty one, so every limit falls back to its default.
   */
  protected void initProperties(Properties _properties) {
    Properties properties =_properties;
    if (properties == null) {
      properties = new Properties();
    }
    
    try {
      // A missing key gives null, parseInt then throws, and the catch supplies the default; each
      // key below works the same way.
      initialCapacity = Integer.parseInt(properties.getProperty("InitialSize"));
    } catch (Exception ex) {
      initialCapacity = 0;
    }
    
    try {
      resizeStep = Integer.parseInt(properties.getProperty("ResizeStep"));
    } catch (Exception ex) {
      resizeStep = 1;
    }
    
    try {
      resizeBoundary = Integer.parseInt(properties.getProperty("ResizeBoundary"));
    } catch (Exception ex) {
      resizeBoundary = 0;
    }
    
    try {
      minSize = Integer.parseInt(properties.getProperty("MinSize"));
    } catch (Exception ex) {
      minSize = 0;
    }
    
    try {
      maxSize = Integer.parseInt(properties.getProperty("MaxSize"));
    } catch (Exception ex) {
      maxSize = 1000;
    }
    
    // Inconsistent size values are replaced with the defaults.
    if (!checkProperties()) {
      // resizeStep and resizeBoundary keep their parsed values; for example InitialSize 50 with
      // MaxSize 20 fails the check and resets only these three.
      initialCapacity = DEFAULT_INITIAL_SIZE;
      minSize = DEFAULT_MIN_SIZE;
      maxSize = DEFAULT_MAX_SIZE;
    }
  }
  
  protected StackException translate(Throwable t) {
    // A reflective call failure is unwrapped so the wrapped cause is the exception the target
    // actually threw.
    Throwable target = (t instanceof InvocationTargetException) ?
                               ((InvocationTargetException) t).getTargetException() : null;
    if (target != null) {              
      t = target;
    }
    
    // These errors are rethrown as they are rather than wrapped in a StackException.
    if (t instanceof ThreadDeath || t instanceof OutOfMemoryError) {
      throw (Error) t;
    } else {
      String message = "";
      return new StackException(message, null, t);
    }
  }
  
  /**
   * Returns true only to the caller that switches the flag from false to true; any later caller
   * gets false until clearResizing runs.
   */
  protected synchronized boolean setResizing() {
    boolean ret = !resizing;
    resizing = true;
    return ret;
  }
  
  protected synchronized void clearResizing() {
    resizing = false;
    // Wakes any threads waiting on this pool's monitor.
    notifyAll();
  }
  
}
