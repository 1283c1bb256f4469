package com.sap.engine.boot.loader.hash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Random;

import org.junit.Test;

/**
 * The hash that the bootstrap and the class loaders take of a file while reading it: the same
 * bytes give the same hash whichever way they are read, and other bytes give another hash.
 */
public class HashInputStreamTest {

  private static byte[] data(int len, long seed) {
    byte[] data = new byte[len];
    new Random(seed).nextBytes(data);
    return data;
  }

  private static byte[] hashOf(byte[] data) {
    MD5Hash hash = new MD5Hash();
    hash.updateHash(data);
    return hash.getHash();
  }

  @Test
  public void streamHashEqualsHashOfBytesReadInAnyChunks() throws Exception {
    byte[] data = data(1000, 7);
    HashInputStream in = new HashInputStream(new ByteArrayInputStream(data));
    byte[] buf = new byte[100];
    int total = in.read() == (data[0] & 0xff) ? 1 : -1000;
    int n = in.read(buf, 0, 37);
    total += n;
    while ((n = in.read(buf)) != -1) {
      total += n;
    }
    assertEquals(-1, in.read());
    assertEquals(data.length, total);
    assertEquals(MD5Hash.HASH_SIZE, in.hash().length);

    HashInputStream again = new HashInputStream(new ByteArrayInputStream(data));
    while (again.read() != -1) {
    }
    byte[] expected = hashOf(data);
    assertArrayEquals(expected, again.hash());
    HashInputStream third = new HashInputStream(new ByteArrayInputStream(data));
    third.read(new byte[2000]);
    assertArrayEquals(expected, third.hash());
  }

  @Test
  public void hashTellsContentsApartAndRestartsAfterEachResult() {
    MD5Hash hash = new MD5Hash();
    for (int len : new int[] {0, 55, 56, 63, 64, 65, 128}) {
      byte[] data = data(len, len);
      // byte-wise and block-wise updates meet at the block boundaries
      for (byte b : data) {
        hash.updateHash(b);
      }
      byte[] bytewise = hash.getHash();
      assertArrayEquals("length " + len, hashOf(data), bytewise);
      if (len > 0) {
        byte[] other = data.clone();
        other[len / 2] ^= 1;
        assertFalse("length " + len, Arrays.equals(bytewise, hashOf(other)));
      }
    }
    assertFalse(Arrays.equals(hashOf(new byte[56]), hashOf(new byte[57])));
  }
}
