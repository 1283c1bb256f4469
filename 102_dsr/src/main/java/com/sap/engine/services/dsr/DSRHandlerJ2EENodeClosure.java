/*
 * Per-thread holder that lazily creates each thread's HTTPRequestContextForDSR as an inner
 * instance of the given handler.
 */
package com.sap.engine.services.dsr;

class DSRHandlerJ2EENodeClosure extends ThreadLocal {
  DSRHandlerJ2EENodeClosure(final DSRHandlerJ2EENode handler) {
    this.handler = handler;
  }

  protected Object initialValue() {
    return handler.new HTTPRequestContextForDSR();
  }
  private final DSRHandlerJ2EENode handler;

}
