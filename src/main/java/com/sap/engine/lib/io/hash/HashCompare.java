package com.sap.engine.lib.io.hash;

/**
 * Equality of hashes and of hash ranges within records.
 */
public final class HashCompare {

  private HashCompare() {
  }

  /**
   * Whether the two hashes are equal; two nulls are, a null and a hash are not.
   */
  public static boolean compareHash(byte[] first, byte[] second) {
    if (first == second) {
      return true;
    }
    if (first == null || second == null || first.length != second.length) {
      return false;
    }
    return compareByteArrays(first, 0, first.length, second, 0, second.length);
  }

  /**
   * Whether the range of the first array equals the range of the second; ranges of different
   * length, or reaching past an array's end, are not equal.
   */
  public static boolean compareByteArrays(byte[] first, int firstOffset, int firstLength, byte[] second, int secondOffset, int secondLength) {
    if (firstLength != secondLength || first == null || second == null) {
      return false;
    }
    if (firstOffset < 0 || secondOffset < 0 || firstOffset + firstLength > first.length || secondOffset + secondLength > second.length) {
      return false;
    }
    for (int i = 0; i < firstLength; i++) {
      if (first[firstOffset + i] != second[secondOffset + i]) {
        return false;
      }
    }
    return true;
  }
}
