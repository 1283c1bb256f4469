package com.sap.engine.frame.cluster.session;

import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;

/**
 * The session context of a server service: receives the requests of client connections through
 * its processor, and replies through the communication connection.
 */
public interface ApplicationSessionContext {

  public CommunicationConnection getConnection();

  public void registerProcessor(ApplicationSessionProcessor processor) throws ListenerAlreadyRegisteredException;

  public void unregisterProcessor();
}
