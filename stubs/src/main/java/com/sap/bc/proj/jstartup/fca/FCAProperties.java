/*
 * Stand-in for the launcher's fast channel (FCA), through which the web front end hands the
 * connections of its clients to a server process. Here the channel is kept in this JVM: a server
 * process opens a named queue, and whatever hands it a connection (FCAServer.connect) must run in
 * the same JVM; no web front end runs here.
 */
package com.sap.bc.proj.jstartup.fca;

/** The settings of the fast channel. */
public class FCAProperties {

	/** The bytes each direction of a connection holds before its writer waits for the reader. */
	static final int BUFFER_SIZE = 65536;

	/**
	 * Sets the channel up for this process (the server processes pass 1). The launcher's library
	 * reads its settings here; this channel has none but its fixed buffer size.
	 */
	public static void init(int mode) {
	}

	public static int getBufferSize() {
		return BUFFER_SIZE;
	}
}
