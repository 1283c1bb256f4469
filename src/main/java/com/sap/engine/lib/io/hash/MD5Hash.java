/*
 * Computes an MD5-style 128-bit digest incrementally: updateHash calls feed bytes into a 64-byte
 * block buffer, and each full block is compressed by nextStep into a four-word chaining state.
 * bitsCount tracks the total input length in bits and also decides where the next byte lands in
 * the block. getHash or writeHash pads the last block, appends the bit count, runs the final
 * compression, emits the four state words as 16 bytes and then resets the instance, so one object
 * can hash several messages in turn. Instances keep mutable shared buffers and have no
 * synchronization, so one object should hash one message at a time.
 */
package com.sap.engine.lib.io.hash;

import com.sap.engine.lib.lang.Convert;

import java.util.Arrays;

public class MD5Hash implements Hasher {

  /**
   * Four-word chaining state, updated by each nextStep call and turned into the 16 output bytes.
   */
  private int[] hashBuffer = null;
  /**
   * Total input length in bits; (bitsCount >>> 3) & 0x3F is the index of the next free byte in
   * inBuffer.
   */
  private long bitsCount;
  /**
   * Holds the current, partly filled 64-byte block until it is full or the hash is finalized.
   */
  private byte[] inBuffer = null;
  /**
   * Scratch space for the 16 words of the block being compressed; it is reused on every nextStep
   * call.
   */
  private int[] inint = null;

  public MD5Hash() {
    init();
  }

  public void updateHash(int data) {
    // Takes the byte offset inside the current block before the count grows: after 63 bytes
    // bitsCount is 504, so t = 63, this byte fills the block and it is compressed.
    int t = (int)bitsCount;
    t = (t >>> 3) & 0x3F;
    bitsCount += 8;
    inBuffer[t] = (byte)data;
    if (t == 63) {
      nextStep();
    }
  }

  public void updateHash(byte [] newBuff) {
    updateHash(newBuff, 0, newBuff.length);
  }

  public void updateHash(byte [] newBuff, int buffStart, int buffLength) {
    int p = 0;
    int t;
    int len = buffLength;
    t = (int)bitsCount;
    // The count is updated once for the whole slice, while t still holds the fill level from
    // before it.
    bitsCount += (len << 3);
    t = (t >>> 3) & 0x3F;
    // With a partly filled block, first top it up: with 10 bytes buffered and len 100, copy 54
    // bytes, compress, then 46 bytes remain for the steps below.
    if (t != 0) {
      p = t;
      t = 64 - t;
      // Too few bytes to finish the block, so they are only appended and nothing is compressed.
      if (len < t) {
        System.arraycopy(newBuff, buffStart, inBuffer, p, len);
        return;
      }
      System.arraycopy(newBuff, buffStart, inBuffer, p, t);
      nextStep();
      buffStart += t;
      len -= t;
    }
    // Whole 64-byte chunks go through inBuffer one by one, because nextStep reads only from that
    // buffer.
    for (; len >= 64; len -= 64) {
      System.arraycopy(newBuff, buffStart, inBuffer, 0, 64);
      nextStep();
      buffStart += 64;
    }
    // The 0 to 63 leftover bytes stay at the start of inBuffer for a later update or for
    // finalization.
    System.arraycopy(newBuff, buffStart, inBuffer, 0, len);
  }

  public byte[] getHash() {
    byte[] rezult = new byte[16];
    int p = 0;
		int count = (int)((bitsCount >>> 3) & 0x3FL);
		p = count;
		// count is the space left in the block; the 8-byte length needs bytes 56 to 63, so with 60
		// bytes buffered only 4 are free and an extra block is compressed.
		count = 64 - count;
		// pad the block; if the length field does not fit, process an extra block
		if (count < 8) {
		  Arrays.fill(inBuffer, p, inBuffer.length, (byte)0);
		  nextStep();
		  Arrays.fill(inBuffer, 0, 56, (byte)0);
		} else {
		  Arrays.fill(inBuffer, p, 56, (byte)0);
		}
    // The byte order of the length and of the output words is the one Convert uses.
    Convert.writeLongToByteArr(inBuffer, 56, bitsCount);
		nextStep();
		Convert.writeIntToByteArr(rezult, 0, hashBuffer[0]);
		Convert.writeIntToByteArr(rezult, 4, hashBuffer[1]);
		Convert.writeIntToByteArr(rezult, 8, hashBuffer[2]);
		Convert.writeIntToByteArr(rezult, 12, hashBuffer[3]);
		// Resets the state, so the digest can be read only once per message.
		clear();
		return rezult;
  }

  public void writeHash(byte[] target, int offset) {
    int p;
    if(target == null) {
    	throw new NullPointerException( "Unable to write hash into a NULL byte[]." );
    }

    // Only the upper bound is checked; the 16 digest bytes go to target[offset] through
    // target[offset + 15].
    if(offset + 16 > target.length) {
    	throw new ArrayIndexOutOfBoundsException(
				"Target array not large enough to handle the hash (array length: " +
      	target.length + "; offset: " + offset + ")");
    }
		// Same finalization as getHash, but the result is written into the caller's array and no
		// new array is made.
		int count = (int)((bitsCount >>> 3) & 0x3FL);
		p = count;
		count = 64 - count;
		if (count < 8) {
		  Arrays.fill(inBuffer, p, inBuffer.length, (byte)0);
		  nextStep();
		  Arrays.fill(inBuffer, 0, 56, (byte)0);
		} else {
		  Arrays.fill(inBuffer, p, 56, (byte)0);
		}
    Convert.writeLongToByteArr(inBuffer, 56, bitsCount);
		nextStep();
		Convert.writeIntToByteArr(target, offset, hashBuffer[0]);
		Convert.writeIntToByteArr(target, offset + 4, hashBuffer[1]);
		Convert.writeIntToByteArr(target, offset + 8, hashBuffer[2]);
		Convert.writeIntToByteArr(target, offset + 12, hashBuffer[3]);
    clear();

  }

  /**
   * Allocates the buffers and loads the starting state; the constructor calls it, and calling it
   * again replaces the arrays.
   */
  public void init() {
    hashBuffer = new int[4];
    inBuffer = new byte[64];
    inint = new int[16];
    clear();
  }

  /**
   * Loads the standard MD5 initial chaining values and drops any buffered input without
   * reallocating.
   */
  public void clear() {
    hashBuffer[0] = 0x67452301;
    hashBuffer[1] = 0xEFCDAB89;
    hashBuffer[2] = 0x98BADCFE;
    hashBuffer[3] = 0x10325476;
    bitsCount = 0;
    Arrays.fill(inBuffer, (byte)0);
  }

  /**
   * First-round step: adds the selection function, which picks bits of y where x is set and of z
   * elsewhere, plus data to w, rotates left by s and adds x.
   */
  private int MD5Round1(int w, int x, int y, int z, int data, int s) {
    w += (z ^ (x & (y ^ z))) + data;
    w = (w << s) | (w >>> (32 - s));
    w += x;
    return w;
  }

  /**
   * Second-round step: its function picks bits of x where z is set and of y elsewhere.
   */
  private int MD5Round2(int w, int x, int y, int z, int data, int s) {
    w += (y ^ (z & (x ^ y))) + data;
    w = ((w << s) | (w >>> (32 - s)));
    w += x;
    return w;
  }

  /**
   * Third-round step, using the bitwise parity of x, y and z.
   */
  private int MD5Round3(int w, int x, int y, int z, int data, int s) {
    w += (x ^ y ^ z) + data;
    w = ((w << s) | (w >>> (32 - s)));
    w += x;
    return w;
  }

  /**
   * Fourth-round step, using y ^ (x | ~z).
   */
  private int MD5Round4(int w, int x, int y, int z, int data, int s) {
    w += (y ^ (x | ~z)) + data;
    w = ((w << s) | (w >>> (32 - s)));
    w += x;
    return w;
  }

  /**
   * Compresses the 64-byte block in inBuffer into hashBuffer; callers must fill the block
   * completely, with zero padding if needed, before calling.
   */
  private void nextStep() {
    for(int i = 0; i < 16; i++) {
      inint[i] = Convert.byteArrToInt(inBuffer, 4 * i);
    }

    int a = hashBuffer[0];
    int b = hashBuffer[1];
    int c = hashBuffer[2];
    int d = hashBuffer[3];

    // Each step adds a fixed constant to a message word and rotates the roles of a, b, c and d;
    // the rounds read the words in different orders.
    a = MD5Round1(a, b, c, d, inint[ 0] - 680876936, 7);
    d = MD5Round1(d, a, b, c, inint[ 1] - 389564586, 12);
    c = MD5Round1(c, d, a, b, inint[ 2] + 606105819, 17);
    b = MD5Round1(b, c, d, a, inint[ 3] - 1044525330, 22);
    a = MD5Round1(a, b, c, d, inint[ 4] - 176418897, 7);
    d = MD5Round1(d, a, b, c, inint[ 5] + 1200080426, 12);
    c = MD5Round1(c, d, a, b, inint[ 6] - 1473231341, 17);
    b = MD5Round1(b, c, d, a, inint[ 7] - 45705983, 22);
    a = MD5Round1(a, b, c, d, inint[ 8] + 1770035416, 7);
    d = MD5Round1(d, a, b, c, inint[ 9] - 1958414417, 12);
    c = MD5Round1(c, d, a, b, inint[10] - 42063, 17);
    b = MD5Round1(b, c, d, a, inint[11] - 1990404162, 22);
    a = MD5Round1(a, b, c, d, inint[12] + 1804603682, 7);
    d = MD5Round1(d, a, b, c, inint[13] - 40341101, 12);
    c = MD5Round1(c, d, a, b, inint[14] - 1502002290, 17);
    b = MD5Round1(b, c, d, a, inint[15] + 1236535329, 22);

    a = MD5Round2(a, b, c, d, inint[ 1] - 165796510, 5);
    d = MD5Round2(d, a, b, c, inint[ 6] - 1069501632, 9);
    c = MD5Round2(c, d, a, b, inint[11] + 643717713, 14);
    b = MD5Round2(b, c, d, a, inint[ 0] - 373897302, 20);
    a = MD5Round2(a, b, c, d, inint[ 5] - 701558691, 5);
    d = MD5Round2(d, a, b, c, inint[10] + 38016083, 9);
    c = MD5Round2(c, d, a, b, inint[15] - 660478335, 14);
    b = MD5Round2(b, c, d, a, inint[ 4] - 405537848, 20);
    a = MD5Round2(a, b, c, d, inint[ 9] + 568446438, 5);
    d = MD5Round2(d, a, b, c, inint[14] - 1019803690, 9);
    c = MD5Round2(c, d, a, b, inint[ 3] - 187363961, 14);
    b = MD5Round2(b, c, d, a, inint[ 8] + 1163531501, 20);
    a = MD5Round2(a, b, c, d, inint[13] - 1444681467, 5);
    d = MD5Round2(d, a, b, c, inint[ 2] - 51403784, 9);
    c = MD5Round2(c, d, a, b, inint[ 7] + 1735328473, 14);
    b = MD5Round2(b, c, d, a, inint[12] - 1926607734, 20);

    a = MD5Round3(a, b, c, d, inint[ 5] - 378558, 4);
    d = MD5Round3(d, a, b, c, inint[ 8] - 2022574463, 11);
    c = MD5Round3(c, d, a, b, inint[11] + 1839030562, 16);
    b = MD5Round3(b, c, d, a, inint[14] - 35309556, 23);
    a = MD5Round3(a, b, c, d, inint[ 1] - 1530992060, 4);
    d = MD5Round3(d, a, b, c, inint[ 4] + 1272893353, 11);
    c = MD5Round3(c, d, a, b, inint[ 7] - 155497632, 16);
    b = MD5Round3(b, c, d, a, inint[10] - 1094730640, 23);
    a = MD5Round3(a, b, c, d, inint[13] + 681279174, 4);
    d = MD5Round3(d, a, b, c, inint[ 0] - 358537222, 11);
    c = MD5Round3(c, d, a, b, inint[ 3] - 722521979, 16);
    b = MD5Round3(b, c, d, a, inint[ 6] + 76029189, 23);
    a = MD5Round3(a, b, c, d, inint[ 9] - 640364487, 4);
    d = MD5Round3(d, a, b, c, inint[12] - 421815835, 11);
    c = MD5Round3(c, d, a, b, inint[15] + 530742520, 16);
    b = MD5Round3(b, c, d, a, inint[ 2] - 995338651, 23);

    a = MD5Round4(a, b, c, d, inint[ 0] - 198630844, 6);
    d = MD5Round4(d, a, b, c, inint[ 7] + 1126891415, 10);
    c = MD5Round4(c, d, a, b, inint[14] - 1416354905, 15);
    b = MD5Round4(b, c, d, a, inint[ 5] - 57434055, 21);
    a = MD5Round4(a, b, c, d, inint[12] + 1700485571, 6);
    d = MD5Round4(d, a, b, c, inint[ 3] - 1894986606, 10);
    c = MD5Round4(c, d, a, b, inint[10] - 1051523, 15);
    b = MD5Round4(b, c, d, a, inint[ 1] - 2054922799, 21);
    a = MD5Round4(a, b, c, d, inint[ 8] + 1873313359, 6);
    d = MD5Round4(d, a, b, c, inint[15] - 30611744, 10);
    c = MD5Round4(c, d, a, b, inint[ 6] - 1560198380, 15);
    b = MD5Round4(b, c, d, a, inint[13] + 1309151649, 21);
    a = MD5Round4(a, b, c, d, inint[ 4] - 145523070, 6);
    d = MD5Round4(d, a, b, c, inint[11] - 1120210379, 10);
    c = MD5Round4(c, d, a, b, inint[ 2] + 718787259, 15);
    b = MD5Round4(b, c, d, a, inint[ 9] - 343485551, 21);

    // The block's result is added to the previous state rather than replacing it, which chains the
    // blocks together.
    hashBuffer[0] += a;
    hashBuffer[1] += b;
    hashBuffer[2] += c;
    hashBuffer[3] += d;
  }
}
