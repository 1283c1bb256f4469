package com.sap.engine.services.apptracing.server.container;

public interface AppTracingContext {

  /**
   * Returns the class bytes to load in place of the given slice of the buffer.
   */
  byte[] replace(byte[] buffer, int offset, int length, ClassLoader loader, String componentName, String applicationName);
  
  /**
   * Should be called when the components have changed,
   * e.g. when an application is started or stopped.
   */
  void applicationChanged();

}
