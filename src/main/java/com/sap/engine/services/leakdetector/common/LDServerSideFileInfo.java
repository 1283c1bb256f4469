package com.sap.engine.services.leakdetector.common;

import java.io.Serializable;

/**
 * Name and size of one server-side file of the leak detector.
 * Immutable.
 */
public final class LDServerSideFileInfo implements Serializable {

  /** Name of the file in the work directory. */
  private String name;
  /** Size of the file in bytes. */
  private long size;

  public LDServerSideFileInfo(String name, long size) {
    this.name = name;
    this.size = size;
  }

  /** Returns the name of the file. */
  public String getName() {
    return name;
  }

  /** Returns the size of the file in bytes. */
  public long getSize() {
    return size;
  }
}
