package com.sap.engine.frame.cluster.session;

/**
 * A block of data of a client connection: a buffer with the offset and length of the bytes that
 * are valid, and the flag it arrived with.
 */
public interface Data {

  public byte[] getBytes();

  public int getOffset();

  public int getLength();

  /**
   * @return the flag the data was sent with
   */
  public byte getFlag();

  /**
   * @return whether the data is only a part of a longer request
   */
  public boolean isLongData();

  /**
   * Appends bytes to the data.
   */
  public void addBytes(byte[] bytes);
}
