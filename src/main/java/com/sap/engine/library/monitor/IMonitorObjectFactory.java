package com.sap.engine.library.monitor;

/**
 * Entry point for building monitor trees. Every node creation method takes the parent explicitly
 * and throws InvalidNameException. NotUniqueNameException is a subclass of it, so catching the
 * base type also covers duplicate names. The threshold builders throw MonitorException instead,
 * when the levels they are given cannot produce a sensible color. uninstallMonitorNode takes a
 * Boolean, not a boolean, for the direction of removal.
 */
public interface IMonitorObjectFactory {

	public IMonitorNode getRootNode();

	public IMonitorNode getKernelRootNode();

	public IMonitorNode getServicesRootNode();

	public IMonitorNode getApplicationsRootNode();

	/**
	 * Registry through which structure changes and alerts from nodes are passed on to listeners.
	 */
	public IMonitorTreeListenerRegistry getMonitorTreeListenerRegistry();

	/**
	 * Creates a simple node whose interpretation depends solely on the path name containing '#'
	 * @param aName
	 * @param aParentNode
	 * @return
	 * @throws InvalidNameException
	 */
	public IMonitorNode createSimpleMonitorNode(String aName, IMonitorNode aParentNode) throws InvalidNameException;

	/**
	 * Creates a summary node. The summary name has to be qualified by an '*' character at the end.
	 * Don't use this method for building the subtree, but use it as an indicator for that type of node.
	 * @param aName
	 * @param aParentNode
	 * @return
	 * @throws InvalidNameException
	 */
	public IMonitorNode createSummaryMonitorNode(String aName, IMonitorNode aParentNode) throws InvalidNameException;

	/**
	 * This method creates an MonitorNode that does not hold a value by itself.
	 * Use this node as an label for an entire subbranch, for e.g. the
	 * SAP_MONITOR_ROOT.
	 * 
	 * @param aName
	 * @param aParentNode
	 * @return
	 * @throws InvalidNameException
	 */
	public IMonitorNode createObjectMonitorNode(String aName, IMonitorNode aParentNode) throws InvalidNameException;

	/**
	 * This method creates an StringMonitorNode that takes Strings as values.
	 * 
	 * @param aName
	 * @param aParentNode
	 * @return
	 * @throws InvalidNameException
	 */
	public IStringMonitorNode createStringMonitorNode(String aName, IMonitorNode aParentNode) throws InvalidNameException;

	/**
	 * This method creates an state node. The type of the node is
	 * S_TYPE_STATE
	 * 
	 * @param aName
	 *            The new node's name
	 * @param aParentNode
	 *            The new node's parent node
	 * @param aRedAlert
	 *            String array containing strings that indicate a display of an
	 *            red status line
	 * @param aGreenAlert
	 *            String array containing strings that indicate a display of an
	 *            green status line. When left out (meaning null), this
	 *            MonitorNode will ignore the color of its sub-tree.
	 * @param aYellowAlert
	 *            String array containing strings that indicate a display of an
	 *            yellow status line. Since a yellow status line has a very high
	 *            significance it should only be assigned when there is no doubt
	 *            about the state.
	 * @return The newly created StateMonitorNode.
	 * @throws NotUniqueNameException
	 *             The AbstractMonitorNode-syntax restricts the first character
	 *             to be one of [0-9] or [a-z] or [A-Z] (case insensitive). Even
	 *             for state nodes the content has be one of the possible values
	 *             otherwise a nullPointer will occur on receiving the state.
	 */
	public IStateMonitorNode createStateMonitorNode(String aName, IMonitorNode aParentNode, String[] aRedAlert, String[] aGreenAlert,
			String[] aYellowAlert) throws InvalidNameException;

	/**
	 * This method creates an MonitorNode that takes String arrays as values.
	 * 
	 * @param aName
	 * @param aParentNode
	 * @return
	 * @throws NotUniqueNameException
	 */
	public ITableMonitorNode createTableMonitorNode(String aName, IMonitorNode aParentNode) throws InvalidNameException;

	/**
	 * Creates a state node whose colour is reported with each state.
	 */
	public IVariableStateMonitorNode createVariableStateMonitorNode(String aName, IMonitorNode aParentNode, boolean onlyExplicitAutoGreen)
			throws InvalidNameException;

	/**
	 * Creates a node watching a pool; the number of used objects is checked against the thresholds.
	 */
	public IPoolMonitorNode createPoolMonitorNode(String aName, IMonitorNode aParentNode, IThresholds aThresholds)
			throws InvalidNameException;

	/**
	 * This method creates a MonitorNode containing name value pairs
	 * 
	 * @param aName
	 * @param aParentNode
	 * @return
	 * @throws InvalidNameException
	 */
	public IPropertiesMonitorNode createPropertiesMonitorNode(String aName, IMonitorNode aParentNode) throws InvalidNameException;

	/**
	 * This method creates a MonitorNode containing name value pairs
	 * 
	 * @param aName
	 * @param aParentNode
	 * @return
	 * @throws InvalidNameException
	 */
	public IPropertiesMonitorNode createConfigurationMonitorNode(String aName, IMonitorNode aParentNode)
			throws InvalidNameException;

	/**
	 * This method creates a MonitorNode containing version values and other Strings.
	 * 
	 * @param aName
	 * @param aParentNode
	 * @return
	 * @throws InvalidNameException
	 */
	public IPropertiesMonitorNode createVersionMonitorNode(String aName, IMonitorNode aParentNode)
			throws InvalidNameException;
	
	/**
	 * This method creates an availability node. The type of the node is
	 * S_TYPE_AVAILABILITY_RATE
	 * 
	 * @param aName
	 *            The new node's name
	 * @param aParentNode
	 *            The new node's parent node
	 * @return The newly created AvailabilityRateMonitorNode.
	 * @throws InvalidNameException
	 */
	public IAvailabilityMonitorNode createAvailabilityMonitorNode(String aName, IMonitorNode aParentNode, IThresholds aThresholds)
			throws InvalidNameException;

	/**
	 * This method creates an MonitorNode that takes Integers as values.
	 * Additionally the extremes will be held back.
	 * 
	 * @param aName
	 * @param aParentNode
	 * @return
	 * @throws NotUniqueNameException
	 */
	public IIntegerMonitorNode createIntegerMonitorNode(String aName, IMonitorNode aParentNode, IThresholds aThresholds)
			throws InvalidNameException;

	/**
	 * This method creates an MonitorNode that takes Longs as values.
	 * Additionally the extremes will be held back.
	 * 
	 * @param aName
	 * @param aParentNode
	 * @return
	 * @throws NotUniqueNameException
	 */
	public ILongMonitorNode createLongMonitorNode(String aName, IMonitorNode aParentNode, IThresholds aThresholds)
			throws InvalidNameException;

	/**
	 * This method creates a FrequencyMonitorNode. It provides functionality for
	 * reporting events and the frequency is being calculated over the
	 * monitor-intervals.
	 * 
	 * @param aName
	 * @param aParent
	 * @return An instance of FrequencyMonitorNode
	 * @throws InvalidNameException
	 *             if the frequency node already exists.
	 */
	public IFrequencyMonitorNode createFrequencyMonitorNode(String aName, IMonitorNode aParent, IThresholds aThresholds)
			throws InvalidNameException;

	/**
	 * This method creates a QualityRateMonitorNode. It provides functionality
	 * for reporting tries and failed tries and the success-rate is being
	 * calculated.
	 * 
	 * @param aName
	 * @param aParent
	 * @param aThresholds
	 * @return An instance of QualityRateMonitorNode
	 * @throws InvalidNameException
	 *             if the quality rate node already exists.
	 */
	public IQualityRateMonitorNode createQualityRateMonitorNode(String aName, IMonitorNode aParent, IThresholds aThresholds)
			throws InvalidNameException;
	
	/**
	 * This method creates a DurationMonitorNode. It provides functionality
	 * for reporting values with their execution time and the duration is being
	 * calculated.
	 * 
	 * @param aName
	 * @param aParent
	 * @param aThresholds
	 * @return An instance of DurationMonitorNode
	 * @throws InvalidNameException
	 *             if the duration node already exists.
	 */
	public IDurationMonitorNode createDurationMonitorNode(String aName, IMonitorNode aParent, IThresholds aThresholds)
			throws InvalidNameException;	

	/**
	 * This method creates a thresholds-object. With the help of this object the
	 * color of a red/green node is determined. In addition the direction of the
	 * threshold-setting is determined.
	 * 
	 * @param thresholdGreenToYellow
	 *            the threshold from which on the calculated value is considered
	 *            to be yellow.
	 * @param thresholdYellowToRed
	 *            the threshold from which on the calculated value is considered
	 *            to be red.
	 * @param thresholdRedToYellow
	 *            the threshold from which on the calculated value is considered
	 *            to be yellow.
	 * @param thresholdYellowToGreen
	 *            the threshold from which on the calculated value is considered
	 *            to be green.
	 * @return The new thresholds-object
	 * @throws MonitorException
	 *             if the specified thresholds would cause the value to be both
	 *             yellow and red or if they would renounce any result other
	 *             than green.
	 */
	public IThresholds createThresholds(int thresholdGreenToYellow, int thresholdYellowToRed,
			int thresholdRedToYellow, int thresholdYellowToGreen) throws MonitorException;

	/**
	 * This method creates a thresholds-object. With the help of this object the
	 * color of a red/green node is determined. This method determines the
	 * direction automatically: If the thresholds for red and yellow are higher,
	 * the set is up, in contrast if both are lower, the set is down.
	 * 
	 * @param thresholdGreenToYellow
	 * @param thresholdYellowToRed
	 * @return
	 * @throws MonitorException
	 *             if the thresholds specify a direction in which no red alert
	 *             would take place.
	 */
	public IThresholds createThresholds(int thresholdGreenToYellow, int thresholdYellowToRed) throws MonitorException;

	/**
	 * This method uninstalls a monitortree and deregisters from Ccms.
	 * Furthermore it propagates this update to all listeners
	 * @param aNode
	 * @param aDown whether the monitor tree should be uninstalled from below (e.g. when container is stopped)
	 * 							or from above (e.g. when a few nodes are forced to be removed)
	 */
	public void uninstallMonitorNode (IMonitorNode aNode, Boolean aDown);
	

}
