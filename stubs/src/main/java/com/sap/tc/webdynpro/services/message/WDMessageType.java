/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.services.message;

/** Severity of a reported message. */
public final class WDMessageType {

	public static final WDMessageType STANDARD = new WDMessageType("standard");
	public static final WDMessageType WARNING = new WDMessageType("warning");
	public static final WDMessageType ERROR = new WDMessageType("error");

	private final String name;

	private WDMessageType(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
