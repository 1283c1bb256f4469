/*
 * Abstract TimeStatisticNode, built from a node name and an application name, whose
 * getIsCalculated returns false.
 */
package com.sap.engine.services.deploy.timestat;

public abstract class FixedTimeStatisticNode extends TimeStatisticNode {

	public FixedTimeStatisticNode(String sNodeName, String sAppName) {
		super(sNodeName, sAppName);
	}

	@Override
	public boolean getIsCalculated() {
		return false;
	}
	
}
