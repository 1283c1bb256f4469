/*
 * Evaluates a JMX notification filter that lives on another node. Each notification is sent with
 * the listener id as request type 28 through the node-to-node message client for clusterID, and
 * the remote Boolean reply decides delivery. Any failure is traced and counts as not enabled.
 */
package com.sap.engine.services.jmx;

import com.sap.engine.services.jmx.connector.notification.ListenerID;
import com.sap.engine.services.jmx.connector.notification.ServerSideNotificationFilter;
import com.sap.engine.services.jmx.exception.JmxConnectorException;
import com.sap.tc.logging.Location;

import java.io.IOException;

import javax.management.Notification;

public class JmxServiceServerSideFilter implements ServerSideNotificationFilter {
	private String clusterID;
	private ListenerID id;
	/**
	 * The client is transient and created lazily, so after deserialization it is null and is
	 * looked up again on first use.
	 */
	private transient JmxServiceMessageClient msgClient;
	private static final Location LOCATION = Location.getLocation(JmxServiceServerSideFilter.class);

	public JmxServiceServerSideFilter(String clusterID, ListenerID id) {
		this.clusterID = clusterID;
		this.id = id;
	}
	
	public boolean isNotificationEnabled(Notification notification) {
		return checkEnabled(id, notification);
	}
	
	private boolean checkEnabled(final ListenerID id, Notification notification) {
		ResponseMessage response;
		try {
			response = getMessageClient().invokeMbs(new RequestMessage(28, new Object[] {id, notification}));
		} catch (IOException e) {
			LOCATION.traceThrowableT(500, "checkEnabled(ListenerID, Notification)", "Unable to invoke notification filter for a remote JMX notification listener. Sending the notification failed. " + notification, e);
			return false;
		}
		Object result;
		try {
			// The result is decoded before the exception check because, for an exception response,
			// the exception itself is read out as the result and passed to the trace below.
			result = response.getResult(DefaultClassLoader.DEFAULT_STREAM_PARAMS);
		} catch (JmxConnectorException e) {
			LOCATION.traceThrowableT(500, "checkEnabled(ListenerID, Notification)", "Unable to invoke notification filter for a remote JMX notification listener. Sending the notification failed. " + notification, e);
			return false;
		}
		if (response.isException()) {
			LOCATION.traceThrowableT(500, "checkEnabled(ListenerID, Notification)", "Unable to invoke notification filter for a remote JMX notification listener. Sending the notification failed. " + notification, (Throwable)result);
			return false;
		}
		// A result that is not an exception is cast to Boolean; any other type throws
		// ClassCastException to the caller.
		return ((Boolean)result).booleanValue();
	}

	private JmxServiceMessageClient getMessageClient() throws IOException {
		if (msgClient == null) {
			JmxServiceConnectorClient connector = (JmxServiceConnectorClient)JmxClientFactory.getJmxClient().
				getConnector("service:jmx:com.sap.engine.services.jmx.connector.n2n:" + clusterID);
			msgClient = connector.getMessageClient();
		}
		return msgClient;
	}
}
