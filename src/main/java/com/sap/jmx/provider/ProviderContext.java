// The JMX provider library's context of one open provider connection, which the provider
// interceptor hands to the connection's init: the connection's id (the ext_conn key of its
// names), its MBeans registered in the MBean server and those made when first asked for, and the
// time after which an unused connection is closed.
package com.sap.jmx.provider;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.management.JMException;
import javax.management.ObjectName;

public class ProviderContext {

	/** The key of a connection's names that holds its id. */
	static final String CONNECTION_ID_KEY = "ext_conn";

	private final String connectionId;
	private final ProviderInterceptor interceptor;
	final ProviderConnection connection;
	final String providerName;

	/** The MBeans the connection registered, and those it made on request, by name. */
	final Map<ObjectName, Object> registered = new HashMap<ObjectName, Object>();
	final Map<ObjectName, Object> made = new HashMap<ObjectName, Object>();

	private long connectionTimeout;
	private long lastUse = System.currentTimeMillis();

	ProviderContext(String connectionId, String providerName, ProviderConnection connection, ProviderInterceptor interceptor) {
		this.connectionId = connectionId;
		this.providerName = providerName;
		this.connection = connection;
		this.interceptor = interceptor;
	}

	public String getConnectionId() {
		return connectionId;
	}

	/** @param timeout milliseconds without a request after which the connection is closed; 0 for never */
	public void setConnectionTimeout(long timeout) {
		this.connectionTimeout = timeout;
	}

	/** The name in the MBean server's default domain of the key properties and the connection's id. */
	public ObjectName createObjectName(Hashtable nameValuePairs) throws JMException {
		nameValuePairs.put(CONNECTION_ID_KEY, connectionId);
		return new ObjectName(interceptor.getDefaultDomain(), nameValuePairs);
	}

	/** Registers an MBean of the connection's start in the MBean server. */
	public void registerMBeanOnStartup(ObjectName name, Object mbean) throws JMException {
		registerMBean(name, mbean);
	}

	public void registerMBean(ObjectName name, Object mbean) throws JMException {
		interceptor.getNext().registerMBean(null, mbean, name);
		synchronized (registered) {
			registered.put(name, mbean);
		}
	}

	public void unregisterMBean(ObjectName name) throws JMException {
		synchronized (registered) {
			registered.remove(name);
		}
		interceptor.getNext().unregisterMBean(null, name);
	}

	/** @return the MBean of the name the connection made, made now if not yet; null if it has none */
	Object getMBean(ObjectName name) {
		synchronized (made) {
			Object mbean = made.get(name);
			if (mbean == null) {
				mbean = connection.instantiateMBean(name);
				if (mbean != null) {
					made.put(name, mbean);
				}
			}
			return mbean;
		}
	}

	/** Marks a request; false if the connection has been unused longer than its timeout. */
	synchronized boolean use() {
		long now = System.currentTimeMillis();
		if (connectionTimeout > 0 && now - lastUse > connectionTimeout) {
			return false;
		}
		lastUse = now;
		return true;
	}
}
