/*
 * Declares the configuration group for template monitors; it adds no fields, and
 * SummaryMonitorConfigurationGroup builds on it.
 */
package com.sap.engine.services.monitor.config;

/**
 * Configuration group for template monitors.
 *
 */
public class TemplateMonitorConfigurationGroup extends MonitorConfigurationGroup {
  public TemplateMonitorConfigurationGroup(String globalgroupname,Description description,DataCollection dataCollection,String owner,boolean isCustomized) {
    super(globalgroupname,description,dataCollection,owner,isCustomized);
  }
}
