package com.sap.engine.services.dc.manage;

/**
 * Keeps the state of the Deploy Controller on this node: working, or
 * restarting the server for an operation.
 */
public final class DCManager {

	private static final DCManager INSTANCE = new DCManager();

	private volatile DCState dcState = DCState.WORKING;

	private DCManager() {
	}

	public static DCManager getInstance() {
		return INSTANCE;
	}

	public DCState getDCState() {
		return dcState;
	}

	public void setDCState(DCState dcState) {
		this.dcState = dcState;
	}
}
