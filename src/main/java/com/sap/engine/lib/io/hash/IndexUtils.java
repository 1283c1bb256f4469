/*
 * Helpers shared by the index records: checksums over a record's bytes using pooled MD5Hash
 * hashers, reading a whole stream into memory, record size and version header fields, and a
 * byte-wise order for entry names. One shared instance is handed out by getInstance.
 */
package com.sap.engine.lib.io.hash;

import com.sap.engine.lib.lang.Convert;
import com.sap.engine.lib.util.ArrayByte;
import com.sap.engine.lib.util.PoolInstanceCreator;
import com.sap.engine.lib.util.PoolObjectWithCreator;

import java.io.IOException;
import java.io.InputStream;

/**
 * Simple utils used with index.
 *
 *
 */
public class IndexUtils {

  public static final byte COMPARE_EQUAL = 0;

  public static final byte COMPARE_LESS = -1;

  public static final byte COMPARE_GREATER = +1;

  static IndexUtils instance = new IndexUtils();

  /**
   * Both getHasher and releaseHasher synchronize on this pool, so threads can share the hashers.
   */
  private PoolObjectWithCreator MD5Pool = new PoolObjectWithCreator(
      new PoolInstanceCreator() {
        public Object newInstance() {
          return new MD5Hash();
        }
      });

  protected IndexUtils() {
  }

  protected void verifyCRC(byte[] index, int offset) throws CorruptedHashException {
    Hasher hash = getHasher();

    try {
      // first to check the hash integrity
      int recordSize = getRecordSize(index, offset);
      // A record starts with its int size and ends with a 16-byte hash of all the bytes before it.
      // For example, with a size of 100 at offset 0, bytes 0 to 83 are hashed and checked against
      // bytes 84 to 99.
      int hash_offset = offset + recordSize - 16;
      byte[] verifyRezult = null;
      hash.updateHash(index, offset, recordSize - 16);
      verifyRezult = hash.getHash();
      if (HashCompare.compareByteArrays(verifyRezult, 0, 16, index, hash_offset, 16)) {
        return;
      }
    } catch (Exception e) {
      // Any failure, such as an index out of range from a bad size field, is reported as
      // corruption.
      throw new CorruptedHashException();
    } finally {
      // The hasher goes back to the pool even when this method throws.
      releaseHasher(hash);
    }
    // Reached only when the stored and computed hashes differ.
    throw new CorruptedHashException();
  }

  protected void encodeCRC(byte[] data, int start, int dataLength) {
    Hasher hash = getHasher();
    // now to write the hash
    int hash_offset = start + dataLength - 16;
    // dataLength includes the 16-byte hash slot, so the slot itself is not hashed.
    hash.updateHash(data, start, dataLength - 16);
    hash.writeHash(data, hash_offset);
    releaseHasher(hash);
  }

  protected byte[] readFromStream(InputStream in) throws IOException {
    ArrayByte serial = new ArrayByte();
    byte[] buffer = new byte[64000];
    int bufferIndex = 0;
    // The first pass adds zero bytes because bufferIndex starts at 0, and the loop stops when read
    // returns -1 at end of stream.
    while (bufferIndex != -1) {
      serial.addAll(buffer, 0, bufferIndex);
      bufferIndex = in.read(buffer);
    }

    return serial.toArray();
  }

  protected static int getRecordSize(byte[] index, int offset) {
    return Convert.byteArrToInt(index, offset);
  }

  protected static void encodeVersion(byte[] data, int offset, byte recordType) {
    data[offset + 0] = recordType;
    data[offset + 1] = 0x00;
    data[offset + 2] = 0x01;
    data[offset + 3] = 0x01;
  }

  protected static IndexUtils getInstance() {
    return instance;
  }

  protected Hasher getHasher() {
    Hasher object;
    synchronized (MD5Pool) {
      object = (Hasher) MD5Pool.getObject();
    }
    return object;
  }

  protected void releaseHasher(Hasher hasher) {
    // Cleared before release, so the next caller starts with an empty hash state.
    hasher.clear();
    synchronized (MD5Pool) {
      MD5Pool.releaseObject(hasher);
    }
  }

  /**
   * Compares the names of two entries.
   * @param obj1 the first entry
   * @param obj2 the second entry
   * @return any of the constants in IndexUtils
   * @see IndexUtils#COMPARE_EQUAL
   * @see IndexUtils#COMPARE_LESS
   * @see IndexUtils#COMPARE_GREATER
   */
  protected static int compareNames(Object obj1, Object obj2) {
    return compareNameBytes(((Entry) obj1).getNameBytes(), ((Entry) obj2).getNameBytes());
  }

  /**
   * The order is lexicographic over signed bytes, and a prefix sorts before the longer name. For
   * example, "a" against "ab" ends the loop at i=1, and 1 < 2 gives COMPARE_LESS.
   */
  protected static byte compareNameBytes(byte[] nameBytes1, byte[] nameBytes2) {
    int i = 0;
    for (; i < nameBytes1.length; i++) {
      if (nameBytes2.length <= i) {
        // The second name ran out first, so the first, longer name is greater.
        return COMPARE_GREATER;
      }
      if (nameBytes1[i] < nameBytes2[i]) {
        return COMPARE_LESS;
      } else if (nameBytes1[i] > nameBytes2[i]) {
        return COMPARE_GREATER;
      }
    }
    if (i < nameBytes2.length) {
      return COMPARE_LESS;
    }
    return COMPARE_EQUAL;
  }

}
