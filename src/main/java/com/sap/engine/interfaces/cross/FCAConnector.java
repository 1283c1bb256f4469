package com.sap.engine.interfaces.cross;

import java.io.IOException;

/**
 * The TRANSPORT_* constants are the values expected in the transport argument of openConnection
 * and getExistingConnection.
 */
public interface FCAConnector {
  /**
   * Tells the Connector that the new connection 
   * will be established without SSL.
   */
  public static final byte TRANSPORT_PLAIN = 0;
  /**
   * Tells the Connector that the new connection 
   * will be established with SSL.
   */
  public static final byte TRANSPORT_SSL = 1;
  /**
   * Tells the Connector that the new connection 
   * will be established with SAPRouter.
   */
  public static final byte TRANSPORT_NI = 2;
  
  public void registerProcessor(MessageProcessor processor);

  public void unregisterProcessor(MessageProcessor processor);

  public Connection openConnection(byte transport, byte owner, int port, String strHost) throws IOException;
  
  public Connection openConnection(byte transport, byte owner, int port, String strHost, boolean checkTimeout) throws IOException;
  
  /**
   * Returns an already open connection for these values instead of creating one; the opening
   * overloads may create one.
   */
  public Connection getExistingConnection(byte transport, byte owner, int port, String strHost);

  public Connection openConnection(byte transport, int connResID) throws IOException;

  public void requestConnectionInfo(byte[] subConnResID) throws IOException;

  public void closeConnection(byte[] connResourceID);

  public void sendRequest(byte owner, byte[] conn, byte[] buff, int length) throws IOException;

  public void sendReply(byte owner, byte[] conn, byte[] request, int offset, byte[] buff) throws IOException;

  public void executeRequest(AbstractCrossMessage amMessage);
  
  public int getPeerId();

  public boolean isConnected();

  /**
   * Gives a buffer back once the caller is finished with it.
   */
  public void releaseBuffer(byte[] buffer);

}
