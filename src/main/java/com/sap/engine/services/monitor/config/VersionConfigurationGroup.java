/*
 * Declares the configuration group for version monitors; it holds no extra state and only forwards
 * constructor arguments to MonitorConfigurationGroup.
 */
package com.sap.engine.services.monitor.config;

/**
 * Configuration group for version monitors.
 *
 */
public class VersionConfigurationGroup extends MonitorConfigurationGroup {

  public VersionConfigurationGroup(String globalgroupname,Description description,DataCollection dataCollection,String owner,boolean isCustomized) {
    super(globalgroupname,description,dataCollection,owner,isCustomized);
  }
}
