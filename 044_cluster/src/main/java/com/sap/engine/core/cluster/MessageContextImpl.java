/*
 * Gives one named service a MessageContext that works through ClusterManagerImpl. Constructing it
 * registers the service at once and keeps the returned ID. Each send call then passes that ID,
 * with its other arguments unchanged, to the matching ms_ method. At most one listener is held at
 * a time, wrapped in a MessageListenerWrapper before it is handed to the manager.
 */
package com.sap.engine.core.cluster;

import com.sap.engine.core.cluster.impl6.ClusterManagerImpl;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.MessageContext;
import com.sap.engine.frame.cluster.message.MessageListener;
import com.sap.engine.frame.cluster.message.MultipleAnswer;

public class MessageContextImpl implements MessageContext {
    private ClusterManagerImpl clusterManager;
    private String serviceName;
    private int ownClusterID;

    /**
     * Set once by the constructor; every later manager call identifies this service by it.
     */
    private int serviceId;
    /**
     * Non-null exactly while a listener is registered through this context; registerListener uses
     * it to reject a second listener.
     */
    private MessageListenerWrapper wrapper;

    public MessageContextImpl(ClusterManagerImpl clusterManager, int ownClusterId, String serviceName) {
        this.clusterManager = clusterManager;
        this.serviceName = serviceName;
        this.ownClusterID = ownClusterId;
        // Runs inside the constructor, so a failed registration means no context object is ever
        // returned.
        registerService();
    }

    private void registerService() {
        try {
            serviceId = clusterManager.ms_registerService(serviceName);
        } catch (ClusterException e) {
            // Wrapped unchecked because the constructor declares no ClusterException.
            throw new RuntimeException(e);
        }
    }

    public synchronized void registerListener(MessageListener listener) throws ListenerAlreadyRegisteredException {
        // Only a first registration goes through; otherwise the exception names the listener
        // already held.
        if (wrapper == null) {
            wrapper = new MessageListenerWrapper(clusterManager, ownClusterID,
                    serviceId, serviceName, listener);
            clusterManager.ms_registerMessageListener(serviceId, wrapper);
        }  else
            throw new ListenerAlreadyRegisteredException(serviceName, wrapper.getListener());
    }

    /**
     * Synchronized like registerListener, so the wrapper field stays in step with the manager.
     */
    public synchronized void unregisterListener() {
        clusterManager.ms_unregisterMessageListener(serviceId);
        // Cleared after the manager call, so a new listener can then be registered.
        wrapper = null;
    }

    public void send(int serverId, int messageType, byte[] data, int off, int length) throws ClusterException {
        clusterManager.ms_sendMessage(serviceId, serverId, messageType, data, off, length);
    }

    public void send(int clusterId, byte nodeType, int messageType, byte[] data, int off, int length) throws ClusterException {
            // Reaches the node-type overload of ms_sendMessage, which declares no
            // ClusterException, although this method still declares it.
            clusterManager.ms_sendMessage(serviceId, clusterId, nodeType, messageType, data, off, length);
    }

    public MessageAnswer sendAndWaitForAnswer(int serverId, int messageType, byte[] data, int off, int length, long timeout) throws ClusterException {
        return clusterManager.ms_sendRequest(serviceId, serverId, messageType, data, off, length, timeout);
    }

    public MultipleAnswer sendAndWaitForAnswer(int clusterId, byte nodeType, int messageType, byte[] data, int off, int length, long timeout) throws ClusterException {
        return clusterManager.ms_sendRequest(serviceId, clusterId, nodeType, messageType, data, off, length, timeout);
    }
}
