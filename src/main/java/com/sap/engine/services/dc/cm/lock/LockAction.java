package com.sap.engine.services.dc.cm.lock;

/**
 * The operation a lock of the Deploy Controller is taken for. Each value is
 * known by its name.
 */
public enum LockAction {

	DEPLOY("DEPLOY"),
	UNDEPLOY("UNDEPLOY");

	private final String name;

	private LockAction(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String toString() {
		return name;
	}
}
