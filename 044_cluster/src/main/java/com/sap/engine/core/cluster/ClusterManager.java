/*
 * Declares the cluster manager's messaging contract, extending Manager. A service is registered by
 * name to get an integer ID, and the ms_ methods take that ID to register one listener and to send
 * one-way messages, requests and responses. Payloads are always given as a byte array with an
 * offset and a length. Messages go either to one cluster ID or to a node type.
 */
package com.sap.engine.core.cluster;

import com.sap.engine.core.Manager;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.event.ClusterEventListener;
import com.sap.engine.frame.cluster.event.ServiceEventListener;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.MessageContext;
import com.sap.engine.frame.cluster.message.MessageServerBridge;
import com.sap.engine.frame.cluster.message.MultipleAnswer;

/**
 * This interface defines the messaging service provided by the cluster
 * manager.
 */
public interface ClusterManager extends Manager {

    public String getClusterName();

    /**
     * Registers the given service and returns back <code>MessageContext</code>
     * for that service.
     *
     * @param serviceName
     * @return MessageContext for the registered service.
     */
    public MessageContext getMessageContext(String serviceName);

    /**
     * Called from the core to inform cluster manager that shutdown is running.
     */
    public void startShutdown();

    /**
     * Returns the ID that every other ms_ method takes as serviceID; MessageContextImpl calls it
     * once, from its constructor.
     */
    public int ms_registerService(String serviceName) throws ClusterException;

    public void ms_registerMessageListener(int serviceID, InternalMessageListener listener) throws ListenerAlreadyRegisteredException;

    public void ms_unregisterMessageListener(int serviceID);

    /**
     * Targets one cluster ID and declares ClusterException; the overload below targets a server
     * node type plus a node type byte and declares none.
     */
    public void ms_sendMessage(int serviceID, int clusterID, int messageType, byte[] data, int off, int length) throws ClusterException;

    public void ms_sendMessage(int serviceID, int serverNodeType, byte nodeType, int messageType, byte[] data, int off, int length);

    /**
     * Waits up to timeout for a single MessageAnswer; the node-type overload returns a
     * MultipleAnswer instead.
     */
    public MessageAnswer ms_sendRequest(int serviceID, int clusterID, int messageType, byte[] data, int off, int length, long timeout) throws ClusterException;

    /**
     * MessageListenerWrapper passes the received request MessageObject itself as answer, so the
     * response can be matched to its request.
     */
    public void ms_sendResponse(MessageObject answer, byte[] data, int off, int length) throws ClusterException;

    public MultipleAnswer ms_sendRequest(int serviceID, int serverNodeType, byte nodeType, int messageType, byte[] data, int off, int length, long timeout) throws ClusterException;

    /**
     * The listenerChain string is also the key that unregisterClusterListener takes.
     */
    public void registerClusterListener(ClusterEventListener clel, String listenerChain) throws ListenerAlreadyRegisteredException;

    public void registerClusterListenerHighPriority(ClusterEventListener clel, String listenerChain) throws ListenerAlreadyRegisteredException;

    public void unregisterClusterListener(String listenerChain);

    public InternalClusterMonitor getClusterMonitor();

    public void registerServiceListener(String serviceName, ServiceEventListener serviceEventListener) throws ListenerAlreadyRegisteredException;

    public void unregisterServiceListener(String serviceName);

    public void applicationsStarted();

    public MessageServerBridge getMessageServerBridge();
}
