/*
 * MBean interface that returns configuration lists, looked up either by path or by service name,
 * each call taking an array of pattern strings.
 */
package com.sap.engine.services.monitor.mbeans;

import com.sap.jmx.monitoring.api.ConfigurationList;

public interface GenericConfigurationResourceMBean {
  
  ConfigurationList getConfigurationForPath(String path, String[] pattern);

  ConfigurationList getConfigurationForServiceName(String serviceName, String[] pattern);   
}
