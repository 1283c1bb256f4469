/*
 * Stand-in for the client library of the CCMS monitoring agent (a host program with its shared
 * memory segment, not rebuilt). No agent runs here: attaching fails, so no monitoring node can be
 * created or reported to.
 */
package com.sap.mona.api;

/** The process's attachment to the monitoring agent. */
public final class MonitoringAgent {

	private MonitoringAgent() {
	}

	/** Whether this process is attached to an agent's segment. Never, here. */
	public static boolean isConnected() {
		return false;
	}

	/** The id of the attached segment. */
	public static int getConnection() throws JMonException {
		throw notConnected();
	}

	/** Attaches to the agent; there is none here. */
	public static void connect(String owner) throws JMonException {
		throw new JMonException("No CCMS monitoring agent is available to " + owner + ".");
	}

	/** Detaches from the agent; nothing is attached here. */
	public static void disconnect() {
	}

	/** The host name the agent reports under. */
	public static String getHostName() throws JMonException {
		throw notConnected();
	}

	static JMonException notConnected() {
		return new JMonException("Not attached to a CCMS monitoring agent.");
	}
}
