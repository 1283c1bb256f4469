/*
 * Captures context from the current thread, reloads it into another, clears it, and exposes its
 * access control context and class loader.
 */
package com.sap.engine.frame.core.thread;

import java.security.AccessControlContext;

public interface ContextData {
  void inheritFromCurrentThread(boolean notify);
  
  void loadDataInTheCurrentThread();
  
  void empty();
  
  AccessControlContext getAccessControlContext();
  
  ClassLoader getContextClassLoader();
  
  boolean isSystem();
  
  void startInSystemThread(boolean system);
}
