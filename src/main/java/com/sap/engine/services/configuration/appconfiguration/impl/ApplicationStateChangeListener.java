/*
 * Notified with the application name when an application stops.
 */
package com.sap.engine.services.configuration.appconfiguration.impl;

public interface ApplicationStateChangeListener {
  
  public void applicationStopped(String appName);

}
