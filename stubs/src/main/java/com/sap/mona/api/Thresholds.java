/*
 * Stand-in for the client library of the CCMS monitoring agent (a host program with its shared
 * memory segment, not rebuilt). No agent runs here: attaching fails, so no monitoring node can be
 * created or reported to.
 */
package com.sap.mona.api;

/** The four thresholds of a performance attribute. */
public abstract class Thresholds {

	private final int greenToYellow;
	private final int yellowToRed;
	private final int yellowToGreen;
	private final int redToYellow;

	protected Thresholds(int greenToYellow, int yellowToRed, int yellowToGreen, int redToYellow) {
		this.greenToYellow = greenToYellow;
		this.yellowToRed = yellowToRed;
		this.yellowToGreen = yellowToGreen;
		this.redToYellow = redToYellow;
	}
}
