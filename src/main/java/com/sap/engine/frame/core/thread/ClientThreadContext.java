/*
 * Holds a thread's context objects by name, letting callers set, get and unregister them and
 * iterate all names or only transferable ones.
 */
package com.sap.engine.frame.core.thread;

public interface ClientThreadContext {

  public void unregisterContextObject(String contextObjectName);

  public ContextObject getContextObject(String contextObjectName);

  public void setContextObject(String contextObjectName, ContextObject contextObject);

  public ContextObjectNameIterator getContextObjectNames();

  public ContextObjectNameIterator getTransferableContextObjectNames();
}
