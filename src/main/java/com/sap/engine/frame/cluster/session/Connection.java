package com.sap.engine.frame.cluster.session;

/**
 * A client connection held by the dispatcher, as a communication session processor sees it: its
 * id, the server it is dispatched to, the data read from the client and the replies to be written
 * back.
 */
public interface Connection {

  /**
   * @return the id of the connection
   */
  public int getConnectionId();

  /**
   * @return the cluster id of the server the requests of this connection go to
   */
  public int getDestinationId();

  public void setDestinationId(int destinationId);

  /**
   * @return the object the processor keeps with this connection
   */
  public Object getPrivateData();

  public void setPrivateData(Object privateData);

  /**
   * @return the data read from the client
   */
  public Data getRequestData();

  /**
   * @return the next reply to write to the client, or <code>null</code> if there is none
   */
  public Data getReplyData();

  /**
   * @return whether the current request is longer than one block
   */
  public boolean isLongData();

  /**
   * Tells that the request data was processed and the buffer may be reused.
   */
  public void dataProcessed();

  /**
   * Drops the request data.
   */
  public void nullData();

  public void setPackSize(int size);

  public void startClientRequestReader();

  public void stopClientRequestReader();

  /**
   * Closes the connection after the given timeout.
   */
  public void markForClose(int timeout);

  public void closeConnection();
}
