/*
 * Stand-in for the launcher's forwarder of management requests: the launcher's management
 * console reaches a node's MBeans through the MBean server the node's JMX service hands it. No
 * such console runs here; the forwarder keeps the server handed to it.
 */
package com.sap.bc.proj.jstartup.jmx;

import javax.management.MBeanServer;

public class MBeanServerForwarder {

	private static final MBeanServerForwarder INSTANCE = new MBeanServerForwarder();

	private MBeanServer server;

	public static MBeanServerForwarder getInstance() {
		return INSTANCE;
	}

	/** The server the launcher's requests go to; null when the node's JMX service has stopped. */
	public synchronized void setMBeanServer(MBeanServer server) {
		this.server = server;
	}
}
