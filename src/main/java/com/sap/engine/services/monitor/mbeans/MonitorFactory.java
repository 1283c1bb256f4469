package com.sap.engine.services.monitor.mbeans;

import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.InvalidNameException;
import com.sap.engine.library.monitor.impl0.MonitorObjectFactory;
import com.sap.engine.services.monitor.install.InstallationInfo;
import com.sap.engine.services.monitor.install.MonitorInstallationInfo;
import com.sap.engine.services.monitor.install.StateMonitorInstallationInfo;
import com.sap.engine.services.monitor.install.TableMonitorInstallationInfo;

/**
 * Hands out one MBean wrapper per call and never caches or shares them, so two calls with the same
 * installation info build two independent monitors.
 */
public class MonitorFactory implements IMonitorFactory {
  /**
   * One factory instance per MonitorFactory, created in the constructor; the three root-node
   * getters only delegate to it.
   */
  private MonitorObjectFactory monitorObjectFactory = null; // the so called monitor object factory

  public MonitorFactory() {
    monitorObjectFactory = new MonitorObjectFactory();
  }

  public IMonitorNode getServicesRootNode() {
    return monitorObjectFactory.getServicesRootNode();
  }

  public IMonitorNode getKernelRootNode() {
    return monitorObjectFactory.getKernelRootNode();
  }

  public IMonitorNode getApplicationsRootNode() {
    return monitorObjectFactory.getApplicationsRootNode();
  }

  /**
   *		Returns a new StringMonitorMBean instance.
   */
  public StringMonitorMBean createStringMonitor(MonitorInstallationInfo installInfo) throws InvalidNameException {
    // Each create method builds a new wrapper whose constructor creates its monitor node, so an
    // invalid name surfaces here as InvalidNameException.
    return new StringMonitor(installInfo);
  }
  /**
   *		Returns a new StateMonitorMBean instance.
   */
  public StateMonitorMBean createStateMonitor(MonitorInstallationInfo installInfo) throws InvalidNameException {
    return new StateMonitor(installInfo);
  }
  /**
   *		Returns a new VariableStateMonitor instance.
   */
  public VariableStateMonitorMBean createVariableStateMonitor(StateMonitorInstallationInfo installInfo) throws InvalidNameException {
    return new VariableStateMonitor(installInfo);
  }
  /**
   *		Returns a new TableMonitorMBean instance.
   */
  public TableMonitorMBean createTableMonitor(TableMonitorInstallationInfo installInfo) throws InvalidNameException {
    return new TableMonitor(installInfo);
  }
  /**
   * Returns a new ConfigurationMonitor instance.
   */
  public ConfigurationMonitor createConfigurationMonitor(MonitorInstallationInfo installInfo) throws InvalidNameException {
    return new ConfigurationMonitor(installInfo);
  }
  /**
   * Returns a new VersionMonitor instance.
   */
  public VersionMonitor createVersionMonitor(MonitorInstallationInfo installInfo) throws InvalidNameException {
    return new VersionMonitor(installInfo);
  }
  /**
   * Returns a new AvailabilityMonitorMBean instance.
   */
  public AvailabilityMonitorMBean createAvailabilityMonitor(MonitorInstallationInfo installInfo) throws InvalidNameException {
    return new AvailabilityMonitor(installInfo);
  }
  /**
   * Returns a new IntegerMonitorMBean instance.
   */
  public IntegerMonitorMBean createIntegerMonitor(MonitorInstallationInfo installInfo) throws InvalidNameException {
    return new IntegerMonitor(installInfo);
  }
  /**
   * Returns a new LongMonitorMBean instance.
   */
  public LongMonitorMBean createLongMonitor(MonitorInstallationInfo installInfo) throws InvalidNameException {
    return new LongMonitor(installInfo);
  }
  /**
   * Returns a new FrequencyMonitorMBean instance.
   */
  public FrequencyMonitorMBean createFrequencyMonitor(MonitorInstallationInfo installInfo) throws InvalidNameException {
    return new FrequencyMonitor(installInfo);
  }
  /**
   * Returns a new QualityRateMonitorMBean instance.
   */
  public QualityRateMonitorMBean createQualityRateMonitor(MonitorInstallationInfo installInfo) throws InvalidNameException {
    return new QualityRateMonitor(installInfo);
  }
  /**
   * Returns a new DurationMonitorMBean instance.
   */
  public DurationMonitorMBean createDurationMonitor(MonitorInstallationInfo installInfo) throws InvalidNameException {
    return new DurationMonitor(installInfo);
  }
  /**
	 * Returns a new CacheMonitorMBean instance.
   */
  public CacheMonitorMBean createCacheMonitor(MonitorInstallationInfo installInfo) throws InvalidNameException {
    return new CacheMonitor(installInfo);
  }
  /**
	 * Returns a new PoolMonitorMBean instance.
   */
  public PoolMonitorMBean createPoolMonitor(MonitorInstallationInfo installInfo) throws InvalidNameException {
    return new PoolMonitor(installInfo);
  }
  /**
   * Creates a new AbstractMonitorMBean instance by InstallationInfo
   */
  public AbstractMonitorMBean createAbstractMonitor(InstallationInfo installInfo) throws InvalidNameException {
    // Takes the general InstallationInfo rather than MonitorInstallationInfo, as does
    // createObjectMonitor below.
    return new AbstractMonitor(installInfo);
  }
	/**
	 * Returns a new ObjectMonitorMBean instance.
	 */
	public ObjectMonitorMBean createObjectMonitor(InstallationInfo installInfo) throws InvalidNameException {
		return new ObjectMonitor(installInfo);
	}

  /**
   * Prints a debug message.
   */
  public static void echo(String s) {
    // Locking on System.out keeps the prefix and message of concurrent callers on one line each.
    synchronized (System.out) {
      System.out.println("MonitorFactory: " + s);
    }
  }
  /**
   * Prints a debug message.
   */
  public static void echoNL(String s) {
    synchronized (System.out) {
      // Same as echo, but with a blank line before the message.
      System.out.println("\nMonitorFactory: " + s);
    }
  }
}
