/*
 * Declares the configuration group for summary monitors; it adds nothing to
 * TemplateMonitorConfigurationGroup and forwards every constructor argument unchanged.
 */
package com.sap.engine.services.monitor.config;

/**
 * Configuration group for summary monitors.
 *
 */
public class SummaryMonitorConfigurationGroup extends TemplateMonitorConfigurationGroup {
  public SummaryMonitorConfigurationGroup(String globalgroupname,Description description,DataCollection dataCollection,String owner,boolean isCustomized) {
    super(globalgroupname,description,dataCollection,owner,isCustomized);
  }
}
