package com.sap.engine.library.monitor.impl0;

import com.sap.engine.library.monitor.IGeneralProperties;

/**
 * The general properties of a monitor (MonitorObjectFactory.createGeneralProperties).
 */
public class GeneralProperties implements IGeneralProperties {

  static final long serialVersionUID = 1L;

  private int alertsSeverity;
  private int maxAlertsCount;
  private int alertsToKeep;
  private int warmUpTime;
  private int inactiveTimeBeforeDeactivation;
  private boolean triggerHeartbeatAlert;

  GeneralProperties(int alertsSeverity, int maxAlertsCount, int alertsToKeep, int warmUpTime,
      int inactiveTimeBeforeDeactivation, boolean triggerHeartbeatAlert) {
    this.alertsSeverity = alertsSeverity;
    this.maxAlertsCount = maxAlertsCount;
    this.alertsToKeep = alertsToKeep;
    this.warmUpTime = warmUpTime;
    this.inactiveTimeBeforeDeactivation = inactiveTimeBeforeDeactivation;
    this.triggerHeartbeatAlert = triggerHeartbeatAlert;
  }

  public void setAlertsSeverity(int alertsSeverity) {
    this.alertsSeverity = alertsSeverity;
  }

  public void setMaxAlertsCount(int maxAlertsCount) {
    this.maxAlertsCount = maxAlertsCount;
  }

  public void setAlertsToKeep(int alertsToKeep) {
    this.alertsToKeep = alertsToKeep;
  }

  public void setWarmUpTime(int warmUpTime) {
    this.warmUpTime = warmUpTime;
  }

  public void setInactiveTimeBeforeDeactivation(int inactiveTimeBeforeDeactivation) {
    this.inactiveTimeBeforeDeactivation = inactiveTimeBeforeDeactivation;
  }

  public void setTriggerHeartbeatAlert(boolean triggerHeartbeatAlert) {
    this.triggerHeartbeatAlert = triggerHeartbeatAlert;
  }

  /** The lines the monitor service's info command shows. */
  public String toString() {
    return "alerts severity: " + alertsSeverity + "\nmax alerts count: " + maxAlertsCount
        + "\nalerts to keep: " + (alertsToKeep == 0 ? "all" : (alertsToKeep == 1 ? "oldest" : "newest"))
        + "\nwarm-up time: " + warmUpTime + "\ntime before deactivation: " + inactiveTimeBeforeDeactivation
        + "\nheartbeat alert: " + triggerHeartbeatAlert + "\n";
  }
}
