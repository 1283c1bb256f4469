/*
 * Spreads connection-error notices across the cluster. broadcastConnectionErrorOccured sends a
 * connection factory's search name as the whole message payload. On each node that gets it,
 * receive looks up the registered AdapterCache by that name and validates its connection set. The
 * constructor registers this instance as the message listener of the cluster message context, and
 * unregister removes it again. Synchronous requests get no answer, because receiveWait returns
 * null.
 */
package com.sap.engine.services.connector.cluster;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.MessageContext;
import com.sap.engine.frame.cluster.message.MessageListener;
import com.sap.engine.services.connector.LogUtil;
import com.sap.engine.services.connector.ResourceObjectFactory;
import com.sap.engine.services.connector.jca.AdapterCache;
import com.sap.engine.services.connector.jca.ConnectionHashSet;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import javax.resource.ResourceException;

public class ClusterCommunicator implements MessageListener {

	private static Location location
					= Location.getLocation(ClusterCommunicator.class);

	ApplicationServiceContext appCtx = null;

	MessageContext messageCtx = null;

	/**
	 * The message context is fetched once here and reused by broadcast and unregister. A failed
	 * registration is only logged, so the object is still built and can still send, but it will
	 * not receive.
	 */
	public ClusterCommunicator(ApplicationServiceContext pAppCtx) {
		appCtx = pAppCtx;
		messageCtx = appCtx.getClusterContext().getMessageContext();
		try {
			messageCtx.registerListener(this);
		} catch (ListenerAlreadyRegisteredException larex) {
			SimpleLogger.trace(Severity.ERROR, location,
					LogUtil.getDCName(messageCtx),
					LogUtil.getCSNComponent(messageCtx), new Object[] { larex,
							"ASJ.conn.000054",
							">>> {0}(). MessageListener already registered.",
							new Object[] { this } });
		}
	}

	public void broadcastConnectionErrorOccured(String searchName) {
		// getBytes and the decoding in receive both use the platform default charset, so sender
		// and receiver must share it for the looked-up name to match the registered key.
		byte[] messageByteArray = searchName.getBytes();

		try {
			// The full byte array, from offset 0 to its length, is the payload.
			messageCtx.send(0, (byte) 2, 1,
					messageByteArray, 0, messageByteArray.length);
		} catch (ClusterException cex) {
			// A send failure is only traced, so the caller gets no sign that other nodes were not
			// told.
			SimpleLogger
					.trace(Severity.ERROR, location,
							LogUtil.getDCName(messageCtx),
							LogUtil.getCSNComponent(messageCtx),
							new Object[] {
									cex,
									"ASJ.conn.000055",
									">>> {0}.broadcastConnectionErrorOccurred(). Error while sending message to the cluster.",
									new Object[] { this } });
		}
	}

	public void unregister() {
		messageCtx.unregisterListener(); 
	}

	public MessageAnswer receiveWait(int senderId, int payloadType, byte[] payloadList, int off, int len) {
		return null;
	}

	/**
	 * The payload holds only the factory search name. A name with no registered factory makes the
	 * lookup return null and the message is ignored.
	 */
	public void receive(int senderId, int payloadType, byte[] payloadList, int off, int len) {
		// Only the slice from off for len bytes is decoded, since the buffer may hold more than
		// this payload.
		String searchName = new String(payloadList, off, len);
		AdapterCache ac =
			(AdapterCache)ResourceObjectFactory.getRegisteredFactories().get(searchName);
		if (ac == null) {
			return;
		}
		ConnectionHashSet conSet = ac.getConnectionSet(); 
		try {
			conSet.validateConnections();
		} catch (ResourceException rex) {
			// A validation failure is traced and not rethrown, so the listener returns normally to
			// the cluster framework.
			SimpleLogger.traceThrowable(Severity.ERROR, 
										location, 
					rex, "ASJ.conn.000056",
					">>> {0}.receive(). Error while validating connections.",
					new Object[] { this });
		}
	}
}
