/*
 * Stand-in for the extension API of the vendor JVM that the server was built for (VM monitoring,
 * VM option and class loader information). On a standard JVM these extensions are not there; the
 * stand-in says so through Capabilities and does the plain part of the work with the standard
 * management API.
 */
package com.sap.jvm.monitor.vm;

/**
 * I/O counters of one thread: bytes read and written on files, network and other channels, files
 * and sockets opened and still open. No standard JVM counts these per thread, so all are 0.
 */
public final class ThreadIoInfo {

	ThreadIoInfo() {
	}

	public long getFileBytesRead() {
		return 0;
	}

	public long getFileBytesWritten() {
		return 0;
	}

	public long getNetworkBytesRead() {
		return 0;
	}

	public long getNetworkBytesWritten() {
		return 0;
	}

	public long getOtherBytesRead() {
		return 0;
	}

	public long getOtherBytesWritten() {
		return 0;
	}

	public long getNumberOfFilesOpened() {
		return 0;
	}

	public long getNumberOfFilesStillOpen() {
		return 0;
	}

	public long getNumberOfSocketsOpened() {
		return 0;
	}

	public long getNumberOfSocketsStillOpen() {
		return 0;
	}
}
