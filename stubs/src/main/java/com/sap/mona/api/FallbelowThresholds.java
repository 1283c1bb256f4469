/*
 * Stand-in for the client library of the CCMS monitoring agent (a host program with its shared
 * memory segment, not rebuilt). No agent runs here: attaching fails, so no monitoring node can be
 * created or reported to.
 */
package com.sap.mona.api;

/** Thresholds alerting when a value falls below them. */
public class FallbelowThresholds extends Thresholds {

	public FallbelowThresholds(int greenToYellow, int yellowToRed, int yellowToGreen, int redToYellow) {
		super(greenToYellow, yellowToRed, yellowToGreen, redToYellow);
	}
}
