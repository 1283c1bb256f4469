/*
 * Exposes over JMX the state text held by a variable state monitor's node.
 */
package com.sap.engine.services.monitor.mbeans;

public interface VariableStateMonitorMBean extends NonPerformanceMBean {

  String getState();
}
