package com.sap.engine.services.leakdetector.common;

import java.io.Serializable;

/**
 * A wrapper for a deflated file of known inflated size.
 */
public final class LDZippedFile implements Serializable {

  /** Original size of the file. */
  private int inflatedSize;
  /** Zipped contents of the file. */
  private byte[] contents;

  /** Constructs a new wrapper for deflated file. */
  public LDZippedFile(int inflatedSize, byte[] contents) {
    // The inflated size is stored as given; nothing here checks it against the contents.
    this.inflatedSize = inflatedSize;
    this.contents = contents;
  }


  /** Returns deflated contents of file. */
  public byte[] getContents () {
    return contents;
  }

  /** Returns inflated size of the file. */
  public int getInflatedSize () {
    return inflatedSize;
  }

}
