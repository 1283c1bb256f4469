/*
 * Stand-in for the extension API of the vendor JVM that the server was built for (VM monitoring,
 * VM option and class loader information). On a standard JVM these extensions are not there; the
 * stand-in says so through Capabilities and does the plain part of the work with the standard
 * management API.
 */
package com.sap.jvm.monitor.vm;

/** Time figures of one thread, read when the object was made. */
public final class ThreadTimeInfo {

	private final long cpuTime;

	ThreadTimeInfo(long cpuTime) {
		this.cpuTime = cpuTime;
	}

	/** CPU time of the thread in nanoseconds. */
	public long getCpuTime() {
		return cpuTime;
	}
}
