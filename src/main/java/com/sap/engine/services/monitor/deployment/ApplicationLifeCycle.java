/*
 * Declares the callbacks a monitoring handler receives as an application is deployed, started,
 * modified, stopped and removed. Each callback can fail with MonitorDeploymentException.
 */
package com.sap.engine.services.monitor.deployment;

import java.io.File;
import java.io.InputStream;

/**
 *
 * This interface defines life cycle methods for one application.
 *
 */
public interface ApplicationLifeCycle {
  /**
   * Only deployment receives the archive as a File. Start and modify receive a stream, while stop
   * and remove get just the application name.
   */
  public void applicationDeployed(String applicationName, File monitoringArchive) throws MonitorDeploymentException;

  public void applicationStarted(String applicationName, InputStream monitoringArchive) throws MonitorDeploymentException;

  public void applicationModified(String applicationName, InputStream monitoringArchive) throws MonitorDeploymentException;

  public void applicationStopped(String applicationName) throws MonitorDeploymentException;

  public void applicationRemoved(String applicationName) throws MonitorDeploymentException;

  public boolean isMonitoringConfigurationChanged(InputStream oldMonitorConf, InputStream newMonitorConf) throws MonitorDeploymentException;
}
