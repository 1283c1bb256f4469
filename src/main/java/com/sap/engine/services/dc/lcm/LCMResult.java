package com.sap.engine.services.dc.lcm;

import java.io.Serializable;

/**
 * The outcome of starting or stopping a component, with the description of what went wrong
 * where it is not a success.
 */
public class LCMResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private final LCMResultStatus lcmResultStatus;
	private final String description;

	public LCMResult(LCMResultStatus lcmResultStatus, String description) {
		this.lcmResultStatus = lcmResultStatus;
		this.description = description == null ? "" : description;
	}

	public LCMResultStatus getLCMResultStatus() {
		return lcmResultStatus;
	}

	public String getDescription() {
		return description;
	}

	public String toString() {
		return lcmResultStatus + (description.length() == 0 ? "" : ": " + description);
	}
}
