/*
 * Stand-in for the client library of the CCMS monitoring agent (a host program with its shared
 * memory segment, not rebuilt). No agent runs here: attaching fails, so no monitoring node can be
 * created or reported to.
 */
package com.sap.mona.api;

/** Properties of a performance attribute: thresholds, unit, alert-relevant value, decimals. */
public class PerformanceProperties extends AttributeNodeProperties {

	private final Thresholds thresholds;
	private final String unit;
	private byte relevantValueType;
	private int decimals;

	public PerformanceProperties(String mteClass, MethodSet methods, Thresholds thresholds, String unit) {
		super(mteClass, methods);
		this.thresholds = thresholds;
		this.unit = unit;
	}

	public void setRelevantValueType(byte relevantValueType) {
		this.relevantValueType = relevantValueType;
	}

	public void setDecimals(int decimals) {
		this.decimals = decimals;
	}
}
