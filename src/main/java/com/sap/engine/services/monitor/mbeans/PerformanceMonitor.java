/*
 * Base for monitors whose node is a performance node: it casts the shared monitorNode field to
 * IPerformanceMonitorNode and pushes unit, history and alert settings into it. Configuration first
 * derives the history settings from runtime flags and the installation's configuration group,
 * applies them, and then lets Monitor do its general configuration. Subclasses build thresholds
 * from the configured group or, when that fails, from fixed fallback values.
 */
package com.sap.engine.services.monitor.mbeans;

import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.IPerformanceMonitorNode;
import com.sap.engine.library.monitor.IThresholds;
import com.sap.engine.library.monitor.MonitorException;
import com.sap.engine.services.monitor.common.MonitorServiceRuntime;
import com.sap.engine.services.monitor.config.PerformanceMonitorConfigurationGroup;
import com.sap.engine.services.monitor.config.SimpleConfigurationGroup;
import com.sap.engine.services.monitor.install.MonitorInstallationInfo;
import com.sap.tc.logging.Severity;

public abstract class PerformanceMonitor extends Monitor implements IPerformanceMonitor {

  /**
   * Each setter casts monitorNode, so it works only once a performance node has been created.
   */
  public void setThresholds(IThresholds thresholds) {
    ((IPerformanceMonitorNode) monitorNode).setThresholds(thresholds);
  }
  
  public void setAlertOnRed(boolean alertOnRed) {
    ((IPerformanceMonitorNode) monitorNode).setAlertOnRed(alertOnRed);
  }

  public void setHistory(boolean keepHistory, int averagingMode, boolean isPersistent) {
    ((IPerformanceMonitorNode) monitorNode).setKeepingHistory(keepHistory, averagingMode, isPersistent);
  }

  public void setUnit(String unit) {
    ((IPerformanceMonitorNode) monitorNode).setUnit(unit);
  }

  /**
   *		Applies the new configuration information and changes the content of the monitor
   *		that extends the monitor node.
   */
  protected void configureMonitorNode(IMonitorNode monitorNode, MonitorInstallationInfo installInfo) throws MonitorException {
    // configure monitor performance node

    SimpleConfigurationGroup configuration = installInfo.getConfigurationGroup();
    // History is kept only when the service-wide flag is on and the group exists and is active;
    // for example, the flag on with an inactive group gives false.
    boolean keepHistory = (MonitorServiceRuntime.isKeepingHistory && (configuration != null) && configuration.isActive());
    // Alert-on-red is always passed as true here, and persistence comes from the runtime flag
    // rather than from the group.
    performanceConfiguration(
      keepHistory,
      ((PerformanceMonitorConfigurationGroup) installInfo.getConfigurationGroup()).getHistory().getAveragingMode(),
      true,
      ((PerformanceMonitorConfigurationGroup) installInfo.getConfigurationGroup()).getUnit(),
      MonitorServiceRuntime.isPersistentHistory
    );

    // configure monitor node
    super.configureMonitorNode(monitorNode, installInfo);
  }

  /**
   *		Configures the monitor node with performance specific applications.
   */
  protected void performanceConfiguration(
    boolean keepHistory,
    int averagingMode,
    boolean alertOnRed,
    String unit,
    boolean isPersistent) {
    // set unit, history and alert behaviour
    setUnit(unit);
    setHistory(keepHistory, averagingMode, isPersistent);
    setAlertOnRed(alertOnRed);
  }

  /**
   * Creates a thresholds instance with the hardcoded fallback thresholds
   * g2y = 0
   * y2r = 1
   * r2y = 1
   * y2g = 0
   *
   */
  protected IThresholds createFallbackThresholds() {
    IThresholds result = null;
    try {
      // The two-argument form is given 0 and 1. On failure the error is traced and null is
      // returned, so callers must cope with a null thresholds object.
      result = monitorObjectFactory.createThresholds(0,1);
    } catch (MonitorException me) {
      String msg = "Caught an exception while trying to create fallback thresholds: g2y=0, y2r=1, r2y=1, y2g=0.";
      location.traceThrowableT(Severity.ERROR, msg, me);
    }
    return result;
  }
  
  protected IThresholds getThresholds(MonitorInstallationInfo installInfo) throws MonitorException {
    // Any MonitorException goes to the caller; PoolMonitor catches it and falls back to
    // createFallbackThresholds.
    return monitorObjectFactory.createThresholds(
      ((PerformanceMonitorConfigurationGroup) installInfo.getConfigurationGroup()).getThresholds().getGreen2Yellow(),
      ((PerformanceMonitorConfigurationGroup) installInfo.getConfigurationGroup()).getThresholds().getYellow2Red(),
      ((PerformanceMonitorConfigurationGroup) installInfo.getConfigurationGroup()).getThresholds().getYellow2Green(),
      ((PerformanceMonitorConfigurationGroup) installInfo.getConfigurationGroup()).getThresholds().getRed2Yellow()
    );
  }
}
