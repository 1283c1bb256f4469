/*
 * Stand-in for the extension API of the vendor JVM that the server was built for (VM monitoring,
 * VM option and class loader information). On a standard JVM these extensions are not there; the
 * stand-in says so through Capabilities and does the plain part of the work with the standard
 * management API.
 */
package com.sap.jvm.monitor.vm;

/** Memory figures of one thread, read when the object was made. */
public final class ThreadMemoryInfo {

	private final long memoryConsumption;

	ThreadMemoryInfo(long memoryConsumption) {
		this.memoryConsumption = memoryConsumption;
	}

	/** Bytes allocated by the thread since it started. */
	public long getMemoryConsumption() {
		return memoryConsumption;
	}
}
