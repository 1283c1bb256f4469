/*
 * Stand-in for the launcher's fast channel (FCA), through which the web front end hands the
 * connections of its clients to a server process. Here the channel is kept in this JVM: a server
 * process opens a named queue, and whatever hands it a connection (FCAServer.connect) must run in
 * the same JVM; no web front end runs here.
 */
package com.sap.bc.proj.jstartup.fca;

import java.io.IOException;

/** An operation on a queue of the fast channel failed. */
public class FCAException extends IOException {

	private static final long serialVersionUID = 1L;

	public FCAException(String message) {
		super(message);
	}
}
