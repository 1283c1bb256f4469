package com.sap.pj.jmx.server;

import javax.management.NotificationBroadcaster;
import javax.management.NotificationListener;
import javax.management.ObjectName;

/**
 * Makes the {@link ProxyListener}s of an MBean server; the system property
 * com.sap.pj.jmx.ProxyListenerFactory names the class to use.
 */
public interface ProxyListenerFactory {

	public ProxyListener createListener(NotificationListener listener, NotificationBroadcaster broadcaster, ObjectName name);
}
