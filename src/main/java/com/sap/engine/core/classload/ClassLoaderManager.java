package com.sap.engine.core.classload;

import com.sap.engine.core.Manager;
import com.sap.engine.frame.core.load.LoadContext;

/**
 *  This interface represents the upper part of the Classloading core. It can be
 *  used to discover the class loaders and their dependencies.
 */
public interface ClassLoaderManager extends LoadContext, Manager {
  /**
   * Reports the number of entries in the loader registry; this may include names that have
   * references but no loader yet.
   */
  public int getClassLoadersCount();
  
  /**
   * Runtime mode only switches on; nothing here switches it back off.
   */
  public void setRuntimeMode();
  
  public boolean isRuntimeMode();
  
  /**
   * When Id is true, message is treated as a message key and formatted with params; when false, it
   * is logged as literal text.
   */
  public void logInfo(String subLocation, String message, boolean Id, Object[] params);
  
  public void logError(String subLocation, String message, boolean Id, Object[] params);
}
