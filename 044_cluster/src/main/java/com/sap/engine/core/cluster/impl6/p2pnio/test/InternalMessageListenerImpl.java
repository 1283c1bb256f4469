/*
 * Routes each incoming cluster message to a wrapped MessageListener and, for requests, sends the
 * listener's answer back through the P2PConnector. A failure in the listener, a null answer or a
 * response the connector rejects becomes an error answer. For a local P2PMessage the exception is
 * attached to the message and an empty answer is sent. Otherwise it is sent as a serialized
 * RemoteClusterException. OutOfMemoryError and ThreadDeath are held back until a response has gone
 * out, then rethrown.
 */
package com.sap.engine.core.cluster.impl6.p2pnio.test;

import com.sap.engine.core.cluster.InternalMessageListener;
import com.sap.engine.core.cluster.MessageObject;
import com.sap.engine.core.cluster.impl6.p2pnio.P2PConnector;
import com.sap.engine.core.cluster.impl6.p2pnio.P2PMessage;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.MessageListener;
import com.sap.engine.frame.cluster.message.NullAnswerException;
import com.sap.engine.frame.cluster.message.RemoteClusterException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class InternalMessageListenerImpl implements InternalMessageListener {

	private MessageListener listener;

	private int thisClusterId;

	private String serviceName = "no_service_name";

	private P2PConnector p2PConnector;

	public InternalMessageListenerImpl(P2PConnector p2PConnector, MessageListener listener, int thisClusterId) {
		this.p2PConnector = p2PConnector;
		this.listener = listener;
		this.thisClusterId = thisClusterId;
	}

	/**
	 * @return the listener
	 */
	public MessageListener getListener() {
		return listener;
	}

	public void process(int clusterId, final MessageObject message) {
		if (message.isRequest()) {
			// Holds a fatal error caught from the listener, so the caller still gets a response
			// before the error is rethrown.
			Error forRethrow = null;
			MessageAnswer answer;
			try {
				answer = listener.receiveWait(clusterId, message.getMessageType(), message.getBody(), message.getOffset(), message.getLength());
			} catch (Throwable e) {
				if (e instanceof OutOfMemoryError || e instanceof ThreadDeath) {
					forRethrow = (Error) e;
				}
				// A local message gets the exception object itself and an empty answer, without
				// serialization; any other message gets the exception serialized into the answer
				// bytes.
				if (message instanceof P2PMessage && ((P2PMessage) message).isLocal()) {
					answer = new MessageAnswer();
					((P2PMessage) message).setLocalException(e);
				} else {
					// Wrapping is on here, so the listener's exception and each of its causes are
					// replaced by ThrowableWrapper copies before serialization.
					byte[] serialized = serializeException(e, clusterId, true);
					answer = new MessageAnswer(serialized);
				}
				// Marks the answer as carrying an exception rather than a normal result.
				message.setRemoteException(true);
			}
			// A listener that returns null without throwing is answered with a
			// NullAnswerException, handled in the same local-or-serialized way.
			if (answer == null) {
				NullAnswerException exc = new NullAnswerException(serviceName, clusterId, thisClusterId);
				if (message instanceof P2PMessage && ((P2PMessage) message).isLocal()) {
					answer = new MessageAnswer();
					((P2PMessage) message).setLocalException(exc);
				} else {
					// NullAnswerException is serialized unwrapped, since it comes from this class,
					// not from the listener.
					byte[] serialized = serializeException(exc, clusterId, false);
					answer = new MessageAnswer(serialized);
				}
				message.setRemoteException(true);
			}
			try {
				p2PConnector.sendResponse(message, answer.getMessage(), answer.getOffset(), answer.getLength());
			} catch (ClusterException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException iae) {
				/* the answer was rejected; send the exception back instead */
				if (message instanceof P2PMessage && ((P2PMessage) message).isLocal()) {
					answer = new MessageAnswer();
					((P2PMessage) message).setLocalException(iae);
				} else {
					byte[] serialized = serializeException(iae, clusterId, false);
					answer = new MessageAnswer(serialized);
				}
				// Only one retry is made; if the exception answer also fails to send, the failure
				// is just printed.
				message.setRemoteException(true);
				try {
					p2PConnector.sendResponse(message, answer.getMessage(), answer.getOffset(), answer.getLength());
				} catch (Exception fe) {
					fe.printStackTrace();
				}
			}
			// Rethrown only after a response attempt, so the sender is not left waiting for an
			// answer.
			if (forRethrow != null) {
				throw forRethrow;
			}
		} else {
			// One-way message: no answer is sent, and any exception from the listener propagates
			// to the caller of process.
			listener.receive(clusterId, message.getMessageType(), message.getBody(), message.getOffset(), message.getLength());
		}
	}

	public String toString() {
		return listener.toString();
	}

	/**
	 * Returns null if writing to the object stream throws IOException; the stack trace is printed
	 * and no exception propagates.
	 */
	private byte[] serializeException(Throwable e, int clusterId, boolean wrap) {
		byte[] result = null;
		try {
			RemoteClusterException exc = new RemoteClusterException(wrap ? wrapThrowable(e) : e, serviceName, thisClusterId, clusterId);
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			ObjectOutputStream cnout = new ObjectOutputStream(bout);
			cnout.writeObject(exc);
			result = bout.toByteArray();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		return result;
	}

    /**
     * Recurses down the cause chain: an IOException caused by a SocketException becomes
     * ThrowableWrapper(IOException, ThrowableWrapper(SocketException)).
     */
    private ThrowableWrapper wrapThrowable(Throwable t) {
    	if (t.getCause() != null) {
    		return new ThrowableWrapper(t, wrapThrowable(t.getCause()));
    	} 

        return new ThrowableWrapper(t);
    }

    /**
     * Copies the message, stack trace and class name of a throwable into a plain Exception, with
     * the original class kept only as a name string.
     */
    private static class ThrowableWrapper extends Exception {
        private final String className;

        public ThrowableWrapper(Throwable t) {
            super(t.getMessage());
            setStackTrace(t.getStackTrace());
            className = t.getClass().getName();
        }
        
        public ThrowableWrapper(Throwable t, Throwable cause) {
        	super(t.getMessage(), cause);
            setStackTrace(t.getStackTrace());
            className = t.getClass().getName();
        }

        /**
         * For example, a wrapped IllegalStateException with message "closed" prints as "Wrapped
         * remote exception: java.lang.IllegalStateException: closed"; with no message only the
         * class name follows the prefix.
         */
        @Override
        public String toString() {
            String s = className;
            String message = getLocalizedMessage();
            return "Wrapped remote exception: " + (message != null ? s + ": " + message : s);
        }
    }
}
