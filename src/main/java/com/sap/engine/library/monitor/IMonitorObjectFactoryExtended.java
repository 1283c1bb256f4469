package com.sap.engine.library.monitor;

/**
 * The monitor object factory with the general properties of the monitor configuration groups.
 */
public interface IMonitorObjectFactoryExtended extends IMonitorObjectFactory {

  /** General properties of a group whose XML names none: every value 0, no heartbeat alert. */
  public IGeneralProperties createGeneralProperties();

  /**
   * @throws MonitorException if the severity is not in 0..255, the alerts to keep not all (0),
   *         oldest (1) or newest (2), or a count or time is negative
   */
  public IGeneralProperties createGeneralProperties(int alertsSeverity, int maxAlertsCount, int alertsToKeep,
      int warmUpTime, int inactiveTimeBeforeDeactivation, boolean triggerHeartbeatAlert) throws MonitorException;
}
