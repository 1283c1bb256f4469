/*
 * This connector stays within this node: both getMBeanServerConnection overloads return the outer
 * MBeanServer taken from the frame at construction, with no remote hop.
 */
package com.sap.engine.services.jmx;

import com.sap.engine.services.jmx.exception.JmxConnectorException;
import com.sap.jmx.remote.JmxConnector;

import javax.management.MBeanServer;
import javax.management.MBeanServerConnection;

public class LocalConnectorClient implements JmxConnector, com.sap.engine.services.jmx.client.JmxConnector {
	public static final String ADDRESS_PREFIX = "service:jmx:com.sap.engine.services.jmx.connector.local:";
	private final MBeanServer server;
	
	public LocalConnectorClient(JmxFrame frame) {
		this.server = frame.getOuterMBeanServer();
	}

	public MBeanServerConnection getMBeanServerConnection()
			throws JmxConnectorException {
		return server;
	}
	
	/**
	 * The class loader is ignored, and the same server as the no-argument form is returned.
	 */
	public MBeanServerConnection getMBeanServerConnection(ClassLoader classLoader)
	throws JmxConnectorException {
		return server;
	}
}
