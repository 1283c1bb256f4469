/*
 * Gives a service a message channel through the cluster manager, keyed by the numeric id the
 * manager returns when the service name is registered during construction. At most one listener is
 * held at a time, wrapped in a MessageListenerWrapper so the manager can deliver this service's
 * incoming messages to it, and unregisterListener frees that slot. Every send and request passes
 * the stored service id to the matching manager call, so service registration must succeed first,
 * which both constructors ensure.
 */
package com.sap.engine.core.service630.context.cluster.message;

import com.sap.engine.core.cluster.ClusterManager;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.MessageContext;
import com.sap.engine.frame.cluster.message.MessageListener;
import com.sap.engine.frame.cluster.message.MultipleAnswer;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

public class MessageContextImpl implements MessageContext {
	/**
	 * Package-visible because MessageListenerWrapper reads clusterManager and serviceName directly
	 * from its context.
	 */
	ClusterManager clusterManager;
	String serviceName;
	/**
	 * Assigned once by registerService in the constructor and used as the key for listener
	 * registration and every message sent.
	 */
	private int serviceId;
	private MessageListenerWrapper wrapper;

    private final static Category category = Category.SYS_NETWORK;  
    private final static Location location = Location.getLocation(MessageContextImpl.class);
	
	/**
	 * @param clusterManager
	 * @param serviceName
	 */
	public MessageContextImpl(ClusterManager clusterManager, String serviceName) {
		this.clusterManager = clusterManager;
		this.serviceName = serviceName;
		registerService();
	}
	/**
	 * @param serviceName
	 * @param listener
	 * @param clusterManager
	 */
	public MessageContextImpl(ClusterManager clusterManager, String serviceName, MessageListener listener) {
		// The service is registered first because the wrapper built next reads clusterManager, and
		// register needs serviceId.
		this(clusterManager, serviceName);
		wrapper = new MessageListenerWrapper(this, listener);
		register();
	}

	private void registerService() {
		try {
			serviceId = clusterManager.ms_registerService(serviceName);
		} catch (ClusterException e) {
			// Only the exception's message is passed on, so the original ClusterException is not
			// attached as the cause.
			throw new RuntimeException(e.getMessage());
		}
	}

	public void registerListener(MessageListener listener) throws ListenerAlreadyRegisteredException {
		// Registering twice without unregisterListener in between throws, naming the listener
		// already held.
		if(wrapper == null) {
			wrapper = new MessageListenerWrapper(this, listener);
			register();
		} else {
			throw new ListenerAlreadyRegisteredException(serviceName, wrapper.getListener());
		}
	}

    public void unregisterListener() {
		clusterManager.ms_unregisterMessageListener(serviceId);
		wrapper = null;
	}


	private void register() {
		try {
			// If the manager already has a listener for this id, the exception is logged and
			// printed, not rethrown, and the wrapper field stays set.
			clusterManager.ms_registerMessageListener(serviceId, wrapper);
		} catch (ListenerAlreadyRegisteredException e) {
		    category.logThrowableT(Severity.WARNING, location, "register()", e);
		    e.printStackTrace();
		}
	}

    public void send(int clusterId, int messageType, byte[] body, int offset, int length) throws ClusterException {
		// Targets one cluster id, while the overload below addresses a group id together with a
		// node type.
		clusterManager.ms_sendMessage(serviceId, clusterId, messageType, body, offset, length);
	}

	public void send(int groupId, byte nodeType, int messageType, byte[] body, int offset, int length) throws ClusterException {
		clusterManager.ms_sendMessage(serviceId, groupId, nodeType, messageType, body, offset, length);
	}

	public MessageAnswer sendAndWaitForAnswer(int clusterId, int messageType, byte[] body, int offset, int length, long timeout) throws ClusterException {
		// Returns the manager's single answer for one node; the group overload below returns a
		// MultipleAnswer instead.
		return clusterManager.ms_sendRequest(serviceId, clusterId, messageType, body, offset, length, timeout);
	}
	
	public MultipleAnswer sendAndWaitForAnswer(int groupId, byte nodeType, int messageType, byte[] body, int offset, int length, long timeout) throws ClusterException {
		return clusterManager.ms_sendRequest(serviceId, groupId, nodeType, messageType, body, offset, length, timeout);
	}
}
