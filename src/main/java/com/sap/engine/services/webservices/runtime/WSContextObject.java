package com.sap.engine.services.webservices.runtime;

import com.sap.engine.frame.core.thread.ContextObject;
import com.sap.engine.interfaces.webservices.runtime.RuntimeContext;

/**
 * The thread's slot for the web service runtime context, registered with the thread system as
 * "webservices_contextObject" by ApplicationWebServiceContextImpl; the runtime processor attaches
 * the context of the request the thread is serving.
 */
public class WSContextObject implements ContextObject {

  RuntimeContext runtimeContext;

  public ContextObject childValue(ContextObject parent, ContextObject child) {
    // A child thread starts with its own empty slot.
    return child == null ? new WSContextObject() : child;
  }

  public ContextObject getInitialValue() {
    return new WSContextObject();
  }

  public void empty() {
    runtimeContext = null;
  }
}
