/*
 * Forwards JMX notifications received on this node to a listener on the node named by clusterID.
 * It sends the listener id and the notification as request type 29 through a lazily obtained
 * node-to-node message client. It also keeps the set of MBean names it is registered with, so a
 * registry can tell whether it is still in use. Synchronous notifications wait for the remote
 * reply; others are sent one-way.
 */
package com.sap.engine.services.jmx;

import com.sap.engine.services.jmx.connector.notification.ListenerID;
import com.sap.engine.services.jmx.connector.notification.ServerSideNotificationListener;
import com.sap.engine.services.jmx.server.SynchronousNotification;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.management.Notification;
import javax.management.ObjectName;

public class JmxServiceServerSideListener implements ServerSideNotificationListener {
	private String clusterID;
	private ListenerID id;
	/**
	 * The client is transient, so a deserialized listener looks up its client again on its first
	 * send.
	 */
	private transient JmxServiceMessageClient msgClient;
	private static final Location LOCATION = Location.getLocation(JmxServiceServerSideListener.class);

	public JmxServiceServerSideListener(String clusterID, ListenerID id) {
		this.clusterID = clusterID;
		this.id = id;
	}

	/**
	 * A listener the server side keeps for a client node; serverID, this node's id, is not sent on.
	 */
	public JmxServiceServerSideListener(String clusterID, ListenerID id, String serverID) {
		// serverID is ignored entirely, so this builds the same object as the two-argument
		// constructor.
		this(clusterID, id);
	}

	// the MBeans this listener is added to, kept by JmxServiceServerSideListenerRegistry
	private final Set registrations = new HashSet();

	public ListenerID getID() {
		return id;
	}

	boolean isRegisteredWith(ObjectName name) {
		return registrations.contains(name);
	}

	/**
	 * The set ignores duplicates: adding the same name twice and removing it once leaves no
	 * registration for it, and isRegistered turns false if it was the only one.
	 */
	void addRegistrationWith(ObjectName name) {
		registrations.add(name);
	}

	void removeRegistrationWith(ObjectName name) {
		registrations.remove(name);
	}

	boolean isRegistered() {
		return !registrations.isEmpty();
	}

	Iterator iterateRegistrations() {
		return registrations.iterator();
	}

	void clearRegistrations() {
		registrations.clear();
	}

	/**
	 * The handback is ignored, and the id fixed at construction is used.
	 */
	public void handleNotification(Notification notification, Object handback) {
		sendNotification(id, notification);
	}

	private JmxServiceMessageClient getMessageClient() throws IOException {
		if (msgClient == null) {
			JmxServiceConnectorClient connector = (JmxServiceConnectorClient)JmxClientFactory.getJmxClient().
				getConnector("service:jmx:com.sap.engine.services.jmx.connector.n2n:" + clusterID);
			msgClient = connector.getMessageClient();
		}
		return msgClient;
	}

	public void sendNotification(final ListenerID id, Notification notification) {
		try {
			if (notification instanceof SynchronousNotification) {
				// The remote reply is discarded; the call only waits for it, so an error carried
				// in the reply is not reported here.
				getMessageClient().invokeMbs(new RequestMessage(29, new Object[] {id, notification}));
			} else {
				getMessageClient().invokeMbsAsync(new RequestMessage(29, new Object[] {id, notification}));
			}
		} catch (IOException e) {
			//show at least the type of notification
			LOCATION.traceThrowableT(500, "sendNotification(ListenerID, Notification)", "Unable to send " + (notification == null ? "" : 
				notification.getType()) + " notification " + (notification == null ? "" : " from " + notification.getSource()) + " to a remote JMX notification listener.", e);
		}
	}
}
