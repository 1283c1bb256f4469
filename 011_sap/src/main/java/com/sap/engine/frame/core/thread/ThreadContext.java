/*
 * Per-thread store of context objects under integer keys resolved from names, with a system flag
 * and a reset.
 */
package com.sap.engine.frame.core.thread;

public interface ThreadContext extends ClientThreadContext {
  int getContextObjectId(String name);

  ContextObject getContextObject(int key);

  void setContextObject(int key, ContextObject value);

  boolean isSystem();
  
  void empty();
}
