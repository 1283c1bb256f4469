package com.dranero.dtr.client.lib.protocol;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The repository client's connections; here the monitors that are told of every connection's
 * requests and responses, each added with the object that owns it.
 */
public class Connection {

	private static final Map<IConnectionMonitor, Object> monitors = new ConcurrentHashMap<IConnectionMonitor, Object>();

	public static void addMonitor(IConnectionMonitor monitor, Object owner) {
		monitors.put(monitor, owner);
	}

	public static void removeMonitor(IConnectionMonitor monitor) {
		monitors.remove(monitor);
	}
}
