/*
 * Implements the MSConnection interface with no behavior: each void method ignores its arguments,
 * registerService returns 0, and every method that returns an object returns null.
 */
package com.sap.engine.core.cluster.impl6.p2p;

import com.sap.engine.core.cluster.InternalClusterMonitor;
import com.sap.engine.core.cluster.InternalMessageListener;
import com.sap.engine.core.cluster.MessageObject;
import com.sap.engine.core.cluster.impl6.ms.MSConnection;
import com.sap.engine.core.cluster.impl6.ms.MSMonitor;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.event.ClusterEventListener;
import com.sap.engine.frame.cluster.event.ServiceEventListener;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.MultipleAnswer;
import com.sap.engine.lib.util.SetInt;

public class P2PMSConnectionImpl implements MSConnection {

	/**
	 * Returns 0 for any name without recording it.
	 */
	public int registerService(String serviceName) throws ClusterException {
		return 0;
	}

	/**
	 * Stores nothing, so no exception is ever thrown and getMessageListener still returns null
	 * afterwards.
	 */
	public void registerMessageListener(int serviceId,InternalMessageListener messageListener) throws ListenerAlreadyRegisteredException {
	}

	public void unregisterMessageListener(int serviceId) {
	}


	/**
	 * Ignores its arguments, and nothing is written to any connection.
	 */
	public void sendMessage(int serviceId, int clusterNodeId, int messageType, byte[] buffer, int offset, int length) throws ClusterException {
	}


	/**
	 * Returns null without sending anything or waiting on any timeout.
	 */
	public MessageAnswer sendRequest(int serviceId, int clusterNodeId, int messageType, byte[] buffer, int offset, int length, long timeout) throws ClusterException {
		return null;
	}

	public void sendResponse(MessageObject requestMessage, byte[] buffer, int offset, int length) throws ClusterException {
	}

	public void sendMessage(int serviceId, int messagingType, byte notifyType, int messageType, byte[] buffer, int offset, int length) {
	}

	public MultipleAnswer sendRequest(int serviceId, int messagingType, byte notifyType, int messageType, byte[] buffer, int offset, int length, long timeout) throws ClusterException {
		return null;
	}

	public void registerClusterListener(ClusterEventListener clusterEventListener) throws ListenerAlreadyRegisteredException {
	}

	public void unregisterClusterListener() {
	}

	public void stateChanged(byte state) {
	}

	public void registerServiceListener(String serviceName, ServiceEventListener serviceEventListener) throws ListenerAlreadyRegisteredException {
	}

	public void unregisterServiceListener(String serviceName) {
	}

	/**
	 * Returns null, not an empty set, for every service name.
	 */
	public SetInt getServiceNodes(String serviceName) {
		return null;
	}

	public SetInt getBroadcastDestinations(int serviceId, int messagingType, byte notifyType) {
		return null;
	}

	/**
	 * Returns null for every service id, whatever was passed to registerMessageListener.
	 */
	public InternalMessageListener getMessageListener(int serviceId) {
		return null;
	}

	/**
	 * Does nothing; no connection is opened and no listener is started.
	 */
	public void attachToCluster() throws ClusterException {
	}

	public void detachFromCluster() {
	}

	public InternalClusterMonitor getClusterMonitor() {
		return null;
	}

	public MSMonitor getMonitor() {
		return null;
	}

	public void isServiceRunning(int clusterNodeId, int serviceId)throws ClusterException {
	}

	public void putLogonInfo(int protocol, int port, int serverCount) throws ClusterException {
	}
	
}
