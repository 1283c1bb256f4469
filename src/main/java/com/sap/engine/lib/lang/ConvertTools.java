/*
 * One boolean chooses the byte order for every method; readers decode a value that starts at an
 * offset, and writers encode into a caller's array or into a fresh one. Each multi-byte method
 * first checks that the index is non-negative and that the array holds the whole value, and throws
 * ArrayIndexOutOfBoundsException if not. Long decoding splits the eight bytes into two four-byte
 * halves and reuses the int decoder.
 */
package com.sap.engine.lib.lang;

/**
 * Converts between primitives and byte arrays, in big or little endian order.
 */
public class ConvertTools {

  public ConvertTools(boolean littleEndian){
    this.littleEndian = littleEndian;
  }  
  
  /**
   * The initializer runs before the constructor body, so the constructor argument always replaces
   * this false; because the field is public, changing it later switches the order for all later
   * calls on this instance.
   */
  public boolean littleEndian = false;

  /* byte array to primitive */
  public final short arrToShort(byte[] arr) {
    return arrToShort(arr, 0);
  }

  public final short arrToShort(byte[] arr, int index) {
    // The check needs room for both bytes: for a four-element array, index 3 is rejected because 4
    // < 3 + 2.
    if (arr.length < index + 2 || index < 0) {
      throw new ArrayIndexOutOfBoundsException();
    }
    int b1, b2;
    if (littleEndian) {
      // Masking after the shift removes sign extension: byte 0xFF widens to int -1, and the mask
      // turns it back into 255. With little endian, bytes {0x34, 0x12} give 0x1234.
      b2 = (arr[index ] << 0 & 0x000000FF);
      b1 = (arr[index + 1] << 8 & 0x0000FF00);
    } else {
      b1 = (arr[index ] << 8 & 0x0000FF00);
      b2 = (arr[index + 1] << 0 & 0x000000FF);
    }
    // The cast keeps the low 16 bits, so bytes {0xFF, 0xFF} decode to -1.
    return (short) (b1 | b2);
  }

  public final int arrToInt(byte[] arr) {
    return arrToInt(arr, 0);
  }

  public final int arrToInt(byte[] arr, int index) {
    if (arr.length < index + 4 || index < 0) {
      throw new ArrayIndexOutOfBoundsException();
    }
    int b1, b2, b3, b4;

    // Big endian turns {0x01, 0x02, 0x03, 0x04} into 0x01020304; little endian turns the same
    // bytes into 0x04030201.
    if (littleEndian) {
      b4 = (arr[index] << 0 & 0x000000FF);
      b3 = (arr[index + 1] << 8 & 0x0000FF00);
      b2 = (arr[index + 2] << 16 & 0x00FF0000);
      b1 = (arr[index + 3] << 24 & 0xFF000000);
    } else {
      b1 = (arr[index] << 24 & 0xFF000000);
      b2 = (arr[index + 1] << 16 & 0x00FF0000);
      b3 = (arr[index + 2] << 8 & 0x0000FF00);
      b4 = (arr[index + 3] << 0 & 0x000000FF);
    }
    return (b1 | b2 | b3 | b4);
  }

  public final long arrToLong(byte[] arr) {
    return arrToLong(arr, 0);
  }

  public final long arrToLong(byte[] arr, int index) {
    if (arr.length < index + 8 || index < 0) {
      throw new ArrayIndexOutOfBoundsException();
    }

    // Each half is decoded by arrToInt with the same byte order. For little endian, the first four
    // bytes are the low half.
    byte[] arr1 = new byte[] {arr[index], arr[index + 1], arr[index + 2], arr[index + 3]};
    byte[] arr2 = new byte[] {arr[index + 4], arr[index + 5], arr[index + 6], arr[index + 7]};
    long i1, i2;

    if (littleEndian) {
      // The low half is masked with 0xFFFFFFFFL so that a negative int does not fill the upper 32
      // bits with ones. The high half needs no mask, because the shift by 32 pushes the sign bits
      // out.
      i2 = ((long) arrToInt(arr1) & 0xFFFFFFFFL);
      i1 = ((long) arrToInt(arr2)) << 32;
    } else {
      i1 = ((long) arrToInt(arr1)) << 32;
      i2 = ((long) arrToInt(arr2) & 0xFFFFFFFFL);
    }
    return (i1 | i2);
  }

  public final void longToArr(long l, byte[] arr, int index) {
    if (arr.length < index + 8 || index < 0) {
      throw new ArrayIndexOutOfBoundsException();
    }
    if (littleEndian) {
      // Unsigned shifts pick out each byte. Little endian writes the least significant byte first,
      // so 0x0102030405060708L stores 0x08 at index.
      arr[index ] = (byte) ((l >>> 0) & 0xFF);
      arr[index + 1] = (byte) ((l >>> 8) & 0xFF);
      arr[index + 2] = (byte) ((l >>> 16) & 0xFF);
      arr[index + 3] = (byte) ((l >>> 24) & 0xFF);
      arr[index + 4] = (byte) ((l >>> 32) & 0xFF);
      arr[index + 5] = (byte) ((l >>> 40) & 0xFF);
      arr[index + 6] = (byte) ((l >>> 48) & 0xFF);
      arr[index + 7] = (byte) ((l >>> 56) & 0xFF);
    } else {
      arr[index ] = (byte) ((l >>> 56) & 0xFF);
      arr[index + 1] = (byte) ((l >>> 48) & 0xFF);
      arr[index + 2] = (byte) ((l >>> 40) & 0xFF);
      arr[index + 3] = (byte) ((l >>> 32) & 0xFF);
      arr[index + 4] = (byte) ((l >>> 24) & 0xFF);
      arr[index + 5] = (byte) ((l >>> 16) & 0xFF);
      arr[index + 6] = (byte) ((l >>> 8) & 0xFF);
      arr[index + 7] = (byte) ((l >>> 0) & 0xFF);
    }
  }

  /**
   * Returns a new 8-byte array holding the value.
   */
  public final byte[] longToArr(long l) {
    byte[] bArr = new byte[8];
    longToArr(l, bArr, 0);
    return bArr;
  }

  public final void intToArr(int i, byte[] arr, int index) {
    if (arr.length < index + 4 || index < 0) {
      throw new ArrayIndexOutOfBoundsException();
    }

    if (littleEndian) {
      // The signed shift is harmless here because the mask keeps only the low eight bits.
      arr[index + 3] = (byte) (0xff & i >> 24);
      arr[index + 2] = (byte) (0xff & i >> 16);
      arr[index + 1] = (byte) (0xff & i >> 8);
      arr[index] = (byte) (0xff & i);
    } else {
      arr[index] = (byte) (0xff & i >> 24);
      arr[index + 1] = (byte) (0xff & i >> 16);
      arr[index + 2] = (byte) (0xff & i >> 8);
      arr[index + 3] = (byte) (0xff & i);
    }
  }

  /**
   * Returns a new 4-byte array holding the value.
   */
  public final byte[] intToArr(int i) {
    byte[] bArr = new byte[4];
    intToArr(i, bArr, 0);
    return bArr;
  }

  public final void shortToArr(short s, byte[] arr, int index) {
    if (arr.length < index + 2 || index < 0) {
      throw new ArrayIndexOutOfBoundsException();
    }

    if (littleEndian) {
      // The short is widened to int with its sign before the shift, and the mask keeps just the
      // wanted byte.
      arr[index + 1] = (byte) (0xff & s >> 8);
      arr[index] = (byte) (0xff & s);
    } else {
      arr[index] = (byte) (0xff & s >> 8);
      arr[index + 1] = (byte) (0xff & s);
    }
  }

  /**
   * Returns a new 2-byte array holding the value.
   */
  public final byte[] shortToArr(short s) {
    byte[] bArr = new byte[2];
    shortToArr(s, bArr, 0);
    return bArr;
  }

  public final byte[] byteToArr(byte b) {
    byte[] bArr = new byte[1];
    bArr[0] = b;
    return bArr;
  }
  
  /**
   * There is no explicit bounds check; a bad index fails through normal array indexing.
   */
  public final void byteToArr(byte b, byte[] arr, int index) {
    arr[index] = b;
  }
  
}
