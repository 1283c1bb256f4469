package com.sap.engine.lib.io.hash;

import java.io.IOException;

/**
 * Thrown when encoded hash data (an index or version record) cannot be decoded.
 */
public class CorruptedHashException extends IOException {

  public CorruptedHashException() {
    super("Corrupted hash data");
  }
}
