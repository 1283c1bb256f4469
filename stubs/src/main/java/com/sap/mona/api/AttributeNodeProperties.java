/*
 * Stand-in for the client library of the CCMS monitoring agent (a host program with its shared
 * memory segment, not rebuilt). No agent runs here: attaching fails, so no monitoring node can be
 * created or reported to.
 */
package com.sap.mona.api;

/** Properties of an attribute: those of a node and its data collection times, in seconds. */
public class AttributeNodeProperties extends MonitoringNodeProperties {

	private int dataCollectionInterval;
	private int inactiveTime;

	public AttributeNodeProperties(String mteClass) {
		super(mteClass, null);
	}

	public AttributeNodeProperties(String mteClass, MethodSet methods) {
		super(mteClass, methods);
	}

	public int getDataCollectionInterval() {
		return dataCollectionInterval;
	}

	public void setDataCollectionInterval(int seconds) {
		dataCollectionInterval = seconds;
	}

	public void setInactiveTime(int seconds) {
		inactiveTime = seconds;
	}
}
