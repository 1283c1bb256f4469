/*
 * Setter through which callers push a list of configuration parameters into a configuration
 * monitor.
 */
package com.sap.engine.services.monitor.mbeans;

import com.sap.jmx.monitoring.api.ConfigurationList;

public interface IConfigurationMonitor {
    
  public void setConfigurationParameters(ConfigurationList params);
}
