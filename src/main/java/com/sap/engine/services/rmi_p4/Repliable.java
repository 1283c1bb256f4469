package com.sap.engine.services.rmi_p4;

/**
 * What the reply to a message goes back through: a P4 connection of the dispatcher design (a
 * Connection, or a ConnectionProxy through the dispatcher node), or the session processor of a
 * server node for the messages passed on to it.
 */
public interface Repliable {

  /** The transport profile (type, host, port: an all.ConnectionProfile) of the connection. */
  public Object getConnectionProfile();

  /**
   * Sends the reply to the message: reply is its body (call id, type, ...); the header names the
   * cluster element of the message.
   */
  public void reply(Message msg, byte[] reply) throws P4IOException;

}
