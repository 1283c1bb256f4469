/*
 * Creates proxy listeners on demand, passing each new AscynchronousProxyListener the queue
 * returned by NotificationQueue.getQueue() together with the given listener, broadcaster and
 * object name.
 */
package com.sap.engine.services.jmx.server;

import com.sap.pj.jmx.server.ProxyListener;
import com.sap.pj.jmx.server.ProxyListenerFactory;

import javax.management.NotificationBroadcaster;
import javax.management.NotificationListener;
import javax.management.ObjectName;

public class AsynchronousProxyListenerFactory implements ProxyListenerFactory {

	
	public ProxyListener createListener(NotificationListener listener, NotificationBroadcaster broadcaster, ObjectName name) {
		return new AscynchronousProxyListener(NotificationQueue.getQueue(), listener, broadcaster, name);
	}
	
}
