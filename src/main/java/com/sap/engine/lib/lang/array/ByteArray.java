package com.sap.engine.lib.lang.array;

import java.io.Serializable;

/**
 * A byte array as one object, so that it can stand in an array of its own kind and travel as a
 * value (the keystore's web administration connector takes and returns file contents as these).
 */
public class ByteArray implements Serializable {

  static final long serialVersionUID = 1L;

  private byte[] array;

  public ByteArray(byte[] array) {
    this.array = array;
  }

  public byte[] getArray() {
    return array;
  }

  /** The number of bytes held. */
  public int getLength() {
    return array.length;
  }

}
