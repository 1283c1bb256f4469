/*
 * Stand-in for the extension API of the vendor JVM that the server was built for (VM monitoring,
 * VM option and class loader information). On a standard JVM these extensions are not there; the
 * stand-in says so through Capabilities and does the plain part of the work with the standard
 * management API.
 */
package com.sap.jvm.monitor.vm;

/**
 * The dumps and collections the VM monitoring extension offers. A standard JVM has no such
 * extension (Capabilities.hasVmMonitoring() is false), so every request is refused.
 */
public final class Vm {

	Vm() {
	}

	public void dumpClassStatistic() throws InvalidVmException {
		throw notAvailable();
	}

	public void dumpDetailedClassStatistic() throws InvalidVmException {
		throw notAvailable();
	}

	public void dumpDllInformation() throws InvalidVmException {
		throw notAvailable();
	}

	public void dumpGcHistory() throws InvalidVmException {
		throw notAvailable();
	}

	public void dumpHeap() throws InvalidVmException {
		throw notAvailable();
	}

	public void dumpHeap(String location) throws InvalidVmException {
		throw notAvailable();
	}

	public void forceGc() throws InvalidVmException {
		throw notAvailable();
	}

	public void forceMaxGc() throws InvalidVmException {
		throw notAvailable();
	}

	public void printStackDump() throws InvalidVmException {
		throw notAvailable();
	}

	public void printStackDump(String location) throws InvalidVmException {
		throw notAvailable();
	}

	private static InvalidVmException notAvailable() {
		return new InvalidVmException("The VM monitoring extension is not available in this JVM.");
	}
}
