package com.sap.engine.library.monitor;

import java.io.Serializable;

/**
 * The general properties of a monitor as its configuration group carries them: the severity of its
 * alerts, how many alerts it raises and which it keeps, its warm-up time, its inactive time before
 * it is deactivated and whether it sends a heartbeat alert (the monitor service sets them from the
 * group's XML and from a customizing change).
 */
public interface IGeneralProperties extends Serializable {

  public void setAlertsSeverity(int alertsSeverity);

  public void setMaxAlertsCount(int maxAlertsCount);

  /** Which alerts are kept: all (0), the oldest (1) or the newest (2). */
  public void setAlertsToKeep(int alertsToKeep);

  public void setWarmUpTime(int warmUpTime);

  public void setInactiveTimeBeforeDeactivation(int inactiveTimeBeforeDeactivation);

  public void setTriggerHeartbeatAlert(boolean triggerHeartbeatAlert);
}
