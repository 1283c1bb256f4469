/*
 * Declares how monitor MBeans are built: three accessors return root nodes for services, kernel
 * and applications, and each create method turns installation info into one kind of monitor. Most
 * creators take a MonitorInstallationInfo, while the variable-state and table monitors need their
 * own info subtypes. Every create method may throw InvalidNameException, so callers must handle a
 * rejected monitor name.
 */
package com.sap.engine.services.monitor.mbeans;

import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.InvalidNameException;
import com.sap.engine.services.monitor.install.InstallationInfo;
import com.sap.engine.services.monitor.install.MonitorInstallationInfo;
import com.sap.engine.services.monitor.install.StateMonitorInstallationInfo;
import com.sap.engine.services.monitor.install.TableMonitorInstallationInfo;

public interface IMonitorFactory {

	public IMonitorNode getServicesRootNode();
	public IMonitorNode getKernelRootNode();
	public IMonitorNode getApplicationsRootNode();
	
	/**
	 * Each creator returns the MBean type for its monitor kind, but the version and configuration
	 * creators return the classes VersionMonitor and ConfigurationMonitor rather than MBean
	 * interfaces.
	 */
	public StringMonitorMBean createStringMonitor(MonitorInstallationInfo installInfo) throws InvalidNameException;
	public StateMonitorMBean createStateMonitor(MonitorInstallationInfo installInfo) throws InvalidNameException;
	public VariableStateMonitorMBean createVariableStateMonitor(StateMonitorInstallationInfo installInfo) throws InvalidNameException;
	public TableMonitorMBean createTableMonitor(TableMonitorInstallationInfo installInfo) throws InvalidNameException;
	public VersionMonitor createVersionMonitor(MonitorInstallationInfo installInfo) throws InvalidNameException;
	public ConfigurationMonitor createConfigurationMonitor(MonitorInstallationInfo installInfo) throws InvalidNameException;
	public AvailabilityMonitorMBean createAvailabilityMonitor(MonitorInstallationInfo installInfo) throws InvalidNameException;	
	public IntegerMonitorMBean createIntegerMonitor(MonitorInstallationInfo installInfo) throws InvalidNameException;
	public LongMonitorMBean createLongMonitor(MonitorInstallationInfo installInfo) throws InvalidNameException;	
	public FrequencyMonitorMBean createFrequencyMonitor(MonitorInstallationInfo installInfo) throws InvalidNameException;
	public QualityRateMonitorMBean createQualityRateMonitor(MonitorInstallationInfo installInfo) throws InvalidNameException;
	public DurationMonitorMBean createDurationMonitor(MonitorInstallationInfo installInfo) throws InvalidNameException;
	public CacheMonitorMBean createCacheMonitor(MonitorInstallationInfo installInfo) throws InvalidNameException;
	public PoolMonitorMBean createPoolMonitor(MonitorInstallationInfo installInfo) throws InvalidNameException;
	
	/**
	 * These two creators take the base InstallationInfo rather than MonitorInstallationInfo, so
	 * they accept installation data that is not one of the monitor-specific subtypes.
	 */
	public AbstractMonitorMBean createAbstractMonitor(InstallationInfo installInfo) throws InvalidNameException;
	public ObjectMonitorMBean createObjectMonitor(InstallationInfo installInfo) throws InvalidNameException;
	
}
