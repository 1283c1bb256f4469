/*
 * Stand-in for the extension API of the vendor JVM that the server was built for (VM monitoring,
 * VM option and class loader information). On a standard JVM these extensions are not there; the
 * stand-in says so through Capabilities and does the plain part of the work with the standard
 * management API.
 */
package com.sap.jvm;

/** Which extensions of the vendor JVM this JVM has: none of them. */
public final class Capabilities {

	private Capabilities() {
	}

	/** Whether the JVM has the VM monitoring extension (VmTrace with full effect). */
	public static boolean hasVmMonitoring() {
		return false;
	}

	/** Whether the JVM can list its VM options with their usage (VMOption.getVMOptions()). */
	public static boolean hasVMOptionAPI() {
		return false;
	}
}
