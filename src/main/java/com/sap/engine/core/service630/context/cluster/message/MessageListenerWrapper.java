/*
 * Adapts a service's MessageListener to the cluster manager's internal listener interface. One-way
 * messages go to receive, and listener failures there are only logged. Requests go to receiveWait,
 * and the answer is sent back through the manager. When the listener throws or returns no answer,
 * an exception is wrapped in a RemoteClusterException and serialized into the answer, and the
 * message is flagged as carrying a remote exception.
 */
package com.sap.engine.core.service630.context.cluster.message;

import com.sap.engine.core.cluster.InternalMessageListener;
import com.sap.engine.core.cluster.MessageObject;
import com.sap.engine.core.cluster.impl6.ms.MSUtil;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.message.ClassloaderNameOutputStream;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.MessageListener;
import com.sap.engine.frame.cluster.message.NullAnswerException;
import com.sap.engine.frame.cluster.message.RemoteClusterException;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class MessageListenerWrapper implements InternalMessageListener {
	protected static final Location loc = Location.getLocation(MessageListenerWrapper.class);
	protected static final Category category = LoggingHelper.SYS_SERVER;

	private MessageListener listener;
	private MessageContextImpl messageContext;
	/**
	 * Local node's cluster id, read once from the current participant at construction; it is put
	 * into every remote exception as the answering node.
	 */
	private int thisClusterId;

	/**
	 * @param messageContext
	 * @param listener
	 */
	public MessageListenerWrapper(MessageContextImpl messageContext, MessageListener listener) {
		this.messageContext = messageContext;
		this.listener = listener;
		this.thisClusterId = messageContext.clusterManager.getClusterMonitor().getCurrentParticipant().getClusterId();
	}

	public MessageListener getListener() {
		return listener;
	}

	public void process(int clusterId, MessageObject message) {
		String method = "process(int, com.sap.engine.core.cluster.MessageObject)";
		// Declared but not read in the code shown.
		RuntimeException catchedRuntimeException = null;

		if (message.isRequest()) {
			MessageAnswer answer = null;


			try {
				answer = listener.receiveWait(clusterId, message.getMessageType(), message.getBody(), message.getOffset(), message.getLength());
			} catch (Exception e) {
				LoggingHelper.traceThrowable(Severity.ERROR, loc, method, e);
				category.errorT(loc, method,  MSUtil.getLocalizedMessage("kernel_2216"), new Object[]{e.getMessage()});

				byte[] serialized = serializeException(e, clusterId);
				answer = new MessageAnswer(serialized);
				message.setRemoteException(true);
			}

			// Also reached when receiveWait returns null normally; a NullAnswerException naming
			// the service, sender and local node is sent in place of an answer.
			if (answer == null) {
				// Create exception for non existing answer
				NullAnswerException exc = new NullAnswerException(messageContext.serviceName, clusterId, this.thisClusterId);

				loc.errorT(method, exc.getLocalizedMessage());

				byte[] serialized = serializeException(exc, clusterId);

				answer = new MessageAnswer(serialized);
				message.setRemoteException(true);
			}

			try {
				// A failed response is only traced, so the requester learns of it only through its
				// own timeout or error handling.
				messageContext.clusterManager.ms_sendResponse(message, answer.getMessage(), answer.getOffset(), answer.getLength());
			} catch (ClusterException e) {
				LoggingHelper.traceThrowable(Severity.ERROR, loc, method, e);
			}
		} else {
			// Messages that are not requests expect no reply, so exceptions here are logged and
			// nothing is sent back.
			try {
				listener.receive(clusterId, message.getMessageType(), message.getBody(), message.getOffset(), message.getLength());
			} catch (Exception t) {
				LoggingHelper.traceThrowable(Severity.ERROR, loc, method, t);
				category.errorT(loc, method,  MSUtil.getLocalizedMessage("kernel_2216"), new Object[]{t.getMessage()});
			}
		}
	}

	public String toString() {
		return listener.toString();
	}

	private byte[] serializeException(Exception e, int clusterId) {
		String method = "serializeException(java.lang.Exception, int)";
		byte[] result = null;

		try {
			// The wrapper records the service name, this node's id and the sender's id so the
			// receiving side can tell where the failure happened.
			RemoteClusterException exc = new RemoteClusterException(e, messageContext.serviceName, thisClusterId, clusterId);

			ByteArrayOutputStream bout = null;
			bout = new ByteArrayOutputStream();
			// Serializes into memory through ClassloaderNameOutputStream; the resulting bytes
			// become the answer body.
			ClassloaderNameOutputStream cnout = new ClassloaderNameOutputStream(bout);
			cnout.writeObject(exc);
			result = bout.toByteArray();
		} catch (IOException ioe) {
			LoggingHelper.traceThrowable(Severity.ERROR, loc, method, ioe);
		}

		return result;
	}
}
