/*
 * Declares the calls an application uses to build a monitor tree: summary and object nodes placed
 * by path, monitors attached to a path and bound to a resource type and name, configuration groups
 * created by node path and name, and removal by path or by owner. Each install method comes in a
 * pair whose longer form adds a trailing isConfigurationAllowed flag. The install, create and
 * delete calls return a boolean, while the uninstall calls and setTemplateParams return nothing.
 */
package com.sap.engine.interfaces.monitor;

import java.util.Vector;

/**
 * The applications that use the capabilities of the SAP EE Monitor service
 * must implement this interface to communicate with the SAP EE Monitor service.
 * For more information about resulting function calls, please refer to the
 * Application Server Monitor Installation Guide.
 */
public interface MonitorContext {

	/**
	 * The four-argument overload differs only by the trailing isConfigurationAllowed flag, and the
	 * same pairing repeats for object nodes, monitors, state monitors and table monitors.
	 */
	public boolean installSummaryNode(String pathesPath, String nodeName, String sapHELPKey);
    public boolean installSummaryNode(String pathesPath, String nodeName, String sapHELPKey, boolean isConfigurationAllowed);
	/**
	 * Object nodes are placed under parentNodePath, while summary nodes and monitors take a
	 * pathesPath.
	 */
	public boolean installObjectNode(String parentNodePath, String nodeName, String nodeSapHELPKey);
    public boolean installObjectNode(String parentNodePath, String nodeName, String nodeSapHELPKey, boolean isConfigurationAllowed);
	/**
	 * The monitor type is an int, so a byte constant such as MonitorConstants.TEXT_MONITOR widens
	 * to it without a cast. resourceType is a String, like the RESOURCE_SERVICE, RESOURCE_MBEAN
	 * and RESOURCE_APPLICATION values. callInfoVector is a raw Vector whose element type the
	 * compiler does not check.
	 */
	public boolean installMonitor(int monitorType, String pathesPath, String monitorName, String sapHELPKey, String resourceType, String resourceName, Vector callInfoVector);
    public boolean installMonitor(int monitorType, String pathesPath, String monitorName, String sapHELPKey, String resourceType, String resourceName, Vector callInfoVector, boolean isConfigurationAllowed);
	/**
	 * State monitors have their own install call, which adds an isSuspendable flag that the
	 * generic installMonitor has no parameter for.
	 */
	public boolean installStateMonitor(String pathesPath, String stateName, String sapHELPKey, String resourceType, String resourceName, Vector callInfoVector, boolean isSuspendable);
    public boolean installStateMonitor(String pathesPath, String stateName, String sapHELPKey, String resourceType, String resourceName, Vector callInfoVector, boolean isSuspendable, boolean isConfigurationAllowed);
	/**
	 * Table monitors add a tableEntryProperty string that the generic installMonitor has no
	 * parameter for.
	 */
	public boolean installTableMonitor(String pathesPath, String tableName, String sapHELPKey, String resourceType, String resourceName, Vector callInfoVector, String tableEntryProperty);
    public boolean installTableMonitor(String pathesPath, String tableName, String sapHELPKey, String resourceType, String resourceName, Vector callInfoVector, String tableEntryProperty, boolean isConfigurationAllowed);
 	
	/**
	 * The value is passed as a plain Object, so the signature fixes no type for any given
	 * paramName.
	 */
	public void setTemplateParams(String paramName, Object paramValue);

	/**
	 * Removal is by starting node path here and by owner instance ID in uninstallMonitorsByOwner.
	 * Both take a force flag and return no result, unlike the boolean install calls.
	 */
	public void uninstallMonitorsByPath(String startingNodePath, boolean force);
	public void uninstallMonitorsByOwner(String instanceID, boolean force);

	/* configuration components begin */	
	public boolean createSimpleConfigGroup(	String ConfigGrNodePath, 
											String ConfigGroupName, 
											String SAPHELPKey);

	/**
	 * Configuration groups share a base of node path, group name, help key, type, poll mode, poll
	 * interval time and poll interval horizon. createSimpleConfigGroup takes only the first three
	 * of these.
	 */
	public boolean createConfigConfigurationGroup(	String ConfigGrNodePath, 
													String ConfigGroupName, 
													String SAPHELPKey, 
													int type, 
													int integerPollMode, 
													int PollIntervalTime, 
													int PollIntervalHorizon);
								
	/**
	 * Text and version groups, like createConfigConfigurationGroup, take only the shared
	 * seven-argument base.
	 */
	public boolean createTextConfigurationGroup(	String ConfigGrNodePath, 
													String ConfigGroupName, 
													String SAPHELPKey, 
													int type, 
													int PollMode, 
													int PollIntervalTime, 
													int PollIntervalHorizon);
  		
	public boolean createVersionConfigurationGroup(	String ConfigGrNodePath, 
													String ConfigGroupName, 
													String SAPHELPKey, 
													int type, 
													int PollMode, 
													int PollIntervalTime, 
													int PollIntervalHorizon);
  		
	/**
	 * Only the table group adds a raw Vector of parameters on top of the shared base.
	 */
	public boolean createTableConfigurationGroup(	String ConfigGrNodePath, 
													String ConfigGroupName, 
													String SAPHELPKey, 
													int type, 
													int PollMode, 
													int PollIntervalTime, 
													int PollIntervalHorizon, 
													Vector parameters);
  		
  	/**
  	 * Duration, frequency, integer, long, quality rate and availability groups all take the same
  	 * fourteen arguments: the seven-argument base, five rating ints, a component name and an
  	 * inActiveAllOnStartup int.
  	 */
  	public boolean createDurationConfigurationGroup(String ConfigGrNodePath, 
													String ConfigGroupName, 
													String SAPHELPKey, 
													int type, 
													int PollMode, 
													int PollIntervalTime, 
													int PollIntervalHorizon, 
													int RatingRawDataExact, 
													int RatingTimeDistribution, 
													int RatingAveraing, 
													int RatingRawDataResults, 
													int RatingRawDataStoragePeriod, 
													String componentName, 
													int inActiveAllOnStartup);
		
	public boolean createFrequencyConfigurationGroup(String ConfigGrNodePath, 
														String ConfigGroupName, 
														String SAPHELPKey, 
														int type, 
														int PollMode, 
														int PollIntervalTime, 
														int PollIntervalHorizon, 
														int RatingRawDataExact, 
														int RatingTimeDistribution, 
														int RatingAveraing, 
														int RatingRawDataResults, 
														int RatingRawDataStoragePeriod, 
														String componentName, 
														int inActiveAllOnStartup);
		
	public boolean createIntegerConfigurationGroup(	String ConfigGrNodePath, 
													String ConfigGroupName, 
													String SAPHELPKey, 
													int type, 
													int PollMode, 
													int PollIntervalTime, 
													int PollIntervalHorizon, 
													int RatingRawDataExact, 
													int RatingTimeDistribution, 
													int RatingAveraing, 
													int RatingRawDataResults, 
													int RatingRawDataStoragePeriod, 
													String componentName, 
													int inActiveAllOnStartup);
		
	public boolean createLongConfigurationGroup(	String ConfigGrNodePath, 
													String ConfigGroupName, 
													String SAPHELPKey,
													int type, 
													int PollMode, 
													int PollIntervalTime, 
													int PollIntervalHorizon, 
													int RatingRawDataExact,
													int RatingTimeDistribution, 
													int RatingAveraing, 
													int RatingRawDataResults, 
													int RatingRawDataStoragePeriod, 
													String componentName, 
													int inActiveAllOnStartup);
	
	public boolean createQualityRateConfigurationGroup(	String ConfigGrNodePath, 
														String ConfigGroupName, 
														String SAPHELPKey, 
														int type, 
														int PollMode, 
														int PollIntervalTime, 
														int PollIntervalHorizon, 
														int RatingRawDataExact, 
														int RatingTimeDistribution, 
														int RatingAveraing, 
														int RatingRawDataResults, 
														int RatingRawDataStoragePeriod, 
														String componentName, 
														int inActiveAllOnStartup);
		
	/**
	 * The state group replaces the five rating ints with three String arrays for alert colors,
	 * alert texts and tool tips, then takes the same componentName and inActiveAllOnStartup, for
	 * twelve arguments in all.
	 */
	public boolean createStateConfigurationGroup(	String ConfigGrNodePath, 
													String ConfigGroupName, 
													String SAPHELPKey, 
													int type, 
													int PollMode, 
													int PollIntervalTime, 
													int PollIntervalHorizon, 
													String[] SAPAlertConventionColors,
													String[] SAPAlertConventionTexts, 
													String[] ToolTip, 
													String componentName, 
													int inActiveAllOnStartup);

  	
	public boolean createAvailabilityConfigurationGroup(String ConfigGrNodePath, 
														String ConfigGroupName, 
														String SAPHELPKey, 
														int type, 
														int PollMode, 
														int PollIntervalTime, 
														int PollIntervalHorizon, 
														int RatingRawDataExact, 
														int RatingTimeDistribution, 
														int RatingAveraing, 
														int RatingRawDataResults, 
														int RatingRawDataStoragePeriod, 
														String componentName, 
														int inActiveAllOnStartup);

	
								
	/**
	 * Takes only the group name, without the node path that every create method requires.
	 */
	public boolean deleteConfigurationGroup(String ConfigGroupName);

	/* configuration components end */
}
