package com.sap.engine.services.httptunneling;

import java.io.IOException;

/**
 * The sending side of a tunneled socket, which its output stream writes through.
 */
public interface HttpTunnelingWriter {
  
  public void send(byte b[], int offset, int length, int id) throws IOException;
  public void close();
  public void notifyAboutKill();
  public void closeLocally() throws IOException;
  
}
