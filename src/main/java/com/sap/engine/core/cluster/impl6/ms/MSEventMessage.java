/*
 * Pairs an operation code with the cluster element it concerns; both are set once in the
 * constructor and only read afterwards.
 */
package com.sap.engine.core.cluster.impl6.ms;

import com.sap.engine.frame.cluster.ClusterElement;

public class MSEventMessage {

	private int opCode;
	private ClusterElement clusterElement;

	public MSEventMessage(int opCode, ClusterElement clusterElement) {
		this.opCode = opCode;
		this.clusterElement = clusterElement;
	}
	
	public ClusterElement getClusterElement() {
		return clusterElement;
	}
	
	public int getOpCode() {
		return opCode;
	}
}
