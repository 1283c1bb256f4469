package com.sap.engine.interfaces.cross;

/**
 * A message that came over a connection, made by the message processor of its protocol.
 *
 * @see MessageProcessor#getMessage
 */
public interface CrossMessage {

  /**
   * Handles the message.
   */
  public void process();

  /**
   * The message is handled; its resources may be used again.
   */
  public void release();

  /**
   * The connection the message came over.
   */
  public Connection getConnection();

}
