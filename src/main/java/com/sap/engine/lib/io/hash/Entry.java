package com.sap.engine.lib.io.hash;

import com.sap.engine.lib.util.DeepCloneable;

/**
 * One named entry of a hash index: a file, or a folder (Index) whose hash covers its entries.
 * Entries are ordered by their name bytes.
 */
public interface Entry extends Comparable, DeepCloneable {

  String getName();

  byte[] getNameBytes();

  byte[] getHash();

  /**
   * 1 for a file, another value for a folder.
   */
  byte getType();

  /**
   * The entry encoded as a byte record, as the index stores it.
   */
  byte[] toByteArr();

  /**
   * A copy of the entry, a folder with copies of all its entries.
   */
  Object deepClone();
}
