package com.sap.engine.services.monitor.mbeans;

 /**
  * A JMX-compatible interface for Helix configuration monitor MBeans.
  *
  */
public interface ConfigurationMonitorMBean extends NonPerformanceMBean
{
    /**
     * @return 
     *      the configuration parameters of the monitor node represented by this MBean
     */
    public String[][] getConfigurationParameters();
}
