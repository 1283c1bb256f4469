package com.sap.engine.services.deploy.timestat;

/**
 * A node of the deploy service's time statistics: a named step of an operation on an application.
 * Whether its values were measured as given or calculated from other nodes is left to the kind of
 * node.
 */
public abstract class TimeStatisticNode {

	private final String sNodeName;
	private final String sAppName;

	public TimeStatisticNode(String sNodeName, String sAppName) {
		this.sNodeName = sNodeName;
		this.sAppName = sAppName;
	}

	public String getNodeName() {
		return sNodeName;
	}

	public String getAppName() {
		return sAppName;
	}

	/**
	 * @return true if the node's values are calculated from other nodes, false if they are given.
	 */
	public abstract boolean getIsCalculated();
}
