package com.sap.engine.frame.cluster.session;

import com.sap.engine.frame.cluster.ClusterException;

/**
 * Used on the server to send replies back to a client connection held by a dispatcher.
 */
public interface CommunicationConnection {

  public void send(int communicationContainerId, int connectionId, byte[] data, int offset, int length) throws ClusterException;

  public void send(int communicationContainerId, int connectionId, byte[] data, int offset, int length, byte flag) throws ClusterException;

  public void sendPart(int communicationContainerId, int connectionId, byte[] data, int offset, int length) throws ClusterException;

  public void sendPart(int communicationContainerId, int connectionId, byte[] data, int offset, int length, byte flag) throws ClusterException;
}
