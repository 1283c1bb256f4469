/*
 * MBean view of a frequency monitor that exposes its current, maximum and minimum frequency.
 */
package com.sap.engine.services.monitor.mbeans;

public interface FrequencyMonitorMBean extends PerformanceMBean {
    
  double getFrequency();
  
  double getMaxFrequency();
  
  double getMinFrequency();
  
}
