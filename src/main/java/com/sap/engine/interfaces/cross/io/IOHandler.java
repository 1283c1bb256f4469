package com.sap.engine.interfaces.cross.io;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Writes and reads the bytes of one connection (a socket channel, the ICM, the cluster, or the
 * same process).
 */
public interface IOHandler {

  /**
   * Writes the data of the message.
   */
  public void send(Message message) throws IOException;

  /**
   * Reads into the buffer up to its limit.
   */
  public void read(ByteBuffer buffer) throws IOException;

  /**
   * The number of bytes that can be read now.
   */
  public int getAvailable();

  public void close();

}
