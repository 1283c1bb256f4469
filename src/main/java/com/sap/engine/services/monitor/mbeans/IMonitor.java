/*
 * Monitor contract that joins the JMX MonitorMBean with a monitor node listener and also exposes
 * the monitored node's path.
 */
package com.sap.engine.services.monitor.mbeans;

import com.sap.engine.library.monitor.IMonitorNodeListener;

import javax.management.monitor.MonitorMBean;

public interface IMonitor extends MonitorMBean, IMonitorNodeListener {

  String getPath();
    
}
