/*
 * Container whose applications can be listed, started, stopped and handed a tracing context.
 */
package com.sap.engine.services.apptracing.server.container;

public interface ApplicationContainer {
  String getContainerInfo();
  ApplicationInfo[] getApplicationInfos();

  void startApplication(String applicationName);
  void stopApplication(String applicationName);
  
  void setAppTracingContext(AppTracingContext context);
}
