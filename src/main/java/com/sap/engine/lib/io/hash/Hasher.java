package com.sap.engine.lib.io.hash;

/**
 * A message digest that is fed piece by piece; the hash indexes and version files use one to hash
 * their records.
 */
public interface Hasher {

  /**
   * Feeds the four bytes of the number.
   */
  public void updateHash(int data);

  public void updateHash(byte[] data);

  public void updateHash(byte[] data, int offset, int length);

  /**
   * The digest of all that was fed since the last clear.
   */
  public byte[] getHash();

  /**
   * Writes the digest into target at offset.
   */
  public void writeHash(byte[] target, int offset);

  /**
   * Starts a new digest.
   */
  public void clear();

}
