/*
 * Declares the text monitor configuration group, which adds nothing and passes every constructor
 * argument unchanged to MonitorConfigurationGroup.
 */
package com.sap.engine.services.monitor.config;

/*
 * Configuration group for text monitors.
 */
public class TextConfigurationGroup extends MonitorConfigurationGroup {
  public TextConfigurationGroup(String globalgroupname,Description description,DataCollection dataCollection,String owner,boolean isCustomized){
    super(globalgroupname,description,dataCollection,owner,isCustomized);
  }
}
