/*
 * Fixed-width field views over one shared byte array, used to build and parse messages at known
 * offsets. Each nested type is bound to a buffer and a start offset at construction and reads or
 * writes only its own span there: text padded to a fixed byte width, big-endian 8-, 4- and 2-byte
 * integers, single bytes, raw byte runs and bit flags. For the string and integer fields, a setter
 * stores the value and writes it into the buffer at once, while the matching getter returns the
 * cached value, which changes only after a Deserialize call. Many views can share one buffer, so
 * their offsets and widths decide the message layout.
 */
package com.sap.engine.tools.offlinelikeyinst;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

class MSConnectionUtil {
	public MSConnectionUtil() {
	}

	/**
	 * maxLength counts UTF-8 bytes, not characters, so a string that encodes to more bytes than
	 * the field holds is cut at a byte boundary.
	 */
	public static class ComString {
		private byte[] comBuffer;
		private int comBufferOffset = 0;
		private int maxLength = 0;
		private String string = "";
		/**
		 * Shared by every instance and only read, as a source of zero bytes for padding the unused
		 * tail of a field.
		 */
		private static byte[] blankBuf;

		public ComString(int stringLength, byte[] comBuffer, int offset) {
			// Allocated lazily on first construction, and then reused by every later instance.
			if (blankBuf == null) {
				blankBuf = new byte[1024];
			}
			this.comBuffer = comBuffer;
			maxLength = stringLength;
			comBufferOffset = offset;
		}

		public void setString(String s) {
			string = s;
			Serialize();
		}

		public String getString() {
			return string;
		}

		public byte[] getArray() {
			return comBuffer;
		}

		/**
		 * Writes at most maxLength encoded bytes and zero-fills the rest. For example, "abc" in a
		 * 6-byte field becomes 61 62 63 00 00 00, so a Deserialize call afterwards stops at the
		 * first zero and returns "abc" again.
		 */
		public void Serialize() {
			int len = 0;
			try {
				byte[] b = string.getBytes("UTF8");
				len = b.length;
				if (len > maxLength) {
					len = maxLength;
				}
				System.arraycopy(b, 0, comBuffer, comBufferOffset, len);
				// Padding clears whatever an earlier, longer value left in the field. Its length
				// is limited by the 1024 bytes of blankBuf.
				if ((maxLength > len) && (len >= 0)) {
					int boff = comBufferOffset + len;
					int blen = maxLength - len;
					System.arraycopy(blankBuf, 0, comBuffer, boff, blen);
				}
			} catch (UnsupportedEncodingException e) {
			} catch (ArrayIndexOutOfBoundsException e) {
				return;
			}
		}

		/**
		 * Stops at the first space or zero byte, so trailing blank padding is dropped. For
		 * example, bytes "ab c" followed by a zero give "ab", because the scan halts at the space.
		 */
		public void DeserializeDelBlanks() {
			int ndx;
			for (ndx = 0; ndx < maxLength; ndx++) {
				if ((comBuffer[comBufferOffset + ndx] == ' ') || (comBuffer[comBufferOffset + ndx] == '\0')) {
					break;
				}
			}
			string = new String(comBuffer, comBufferOffset, ndx, Charset.forName("UTF-8"));
		}

		/**
		 * Keeps embedded spaces and stops only at a zero byte or at maxLength. For example, "ab c"
		 * followed by a zero gives "ab c".
		 */
		public void Deserialize() {
			int ndx;
			for (ndx = 0; ndx < maxLength; ndx++) {
				if (comBuffer[comBufferOffset + ndx] == '\0') {
					break;
				}
			}
			string = new String(comBuffer, comBufferOffset, ndx, Charset.forName("UTF-8"));
		}

		public int getMaxLength() {
			return maxLength;
		}
	}

	/**
	 * Big-endian 8-byte field. put writes the most significant byte first, and get reverses it, so
	 * put followed by get returns the same value for any long, negative ones included.
	 */
	public static class ComLong {
		private byte[] comBuffer;
		private int maxLength = 8;
		private long longValue = 0;
		private int comBufferOffset = 0;

		public ComLong(byte[] comBuffer, int offset) {
			this.comBuffer = comBuffer;
			comBufferOffset = offset;
		}

		public void setLong(long i) {
			longValue = i;
			Serialize();
		}

		public long getLong() {
			return longValue;
		}

		public byte[] getArray() {
			return comBuffer;
		}

		/**
		 * Rebinds this view to the given buffer and offset before decoding, so any later Serialize
		 * or setLong call writes into the new buffer, not the one given to the constructor.
		 */
		public void Deserialize(byte[] comBuffer, int offset) {
			this.comBuffer = comBuffer;
			comBufferOffset = offset;
			longValue = 0;
			// Each byte is masked to 0 to 255 before widening, so sign extension cannot spill into
			// higher bits. The eight shifted parts never overlap, so adding them gives the same
			// result as OR.
			longValue += ((long) (comBuffer[comBufferOffset] & 0xFF)) << 56;
			longValue += ((long) (comBuffer[comBufferOffset + 1] & 0xFF)) << 48;
			longValue += ((long) (comBuffer[comBufferOffset + 2] & 0xFF)) << 40;
			longValue += ((long) (comBuffer[comBufferOffset + 3] & 0xFF)) << 32;
			longValue += ((long) (comBuffer[comBufferOffset + 4] & 0xFF)) << 24;
			longValue += ((long) (comBuffer[comBufferOffset + 5] & 0xFF)) << 16;
			longValue += ((long) (comBuffer[comBufferOffset + 6] & 0xFF)) << 8;
			longValue += ((long) (comBuffer[comBufferOffset + 7] & 0xFF)) << 0;
		}

		public void Deserialize() {
			longValue = 0;
			longValue += ((long) (comBuffer[comBufferOffset] & 0xFF)) << 56;
			longValue += ((long) (comBuffer[comBufferOffset + 1] & 0xFF)) << 48;
			longValue += ((long) (comBuffer[comBufferOffset + 2] & 0xFF)) << 40;
			longValue += ((long) (comBuffer[comBufferOffset + 3] & 0xFF)) << 32;
			longValue += ((long) (comBuffer[comBufferOffset + 4] & 0xFF)) << 24;
			longValue += ((long) (comBuffer[comBufferOffset + 5] & 0xFF)) << 16;
			longValue += ((long) (comBuffer[comBufferOffset + 6] & 0xFF)) << 8;
			longValue += ((long) (comBuffer[comBufferOffset + 7] & 0xFF)) << 0;
		}

		public void Serialize() {
			comBuffer[comBufferOffset] = (byte) ((longValue >> 56) & 0xFF);
			comBuffer[comBufferOffset + 1] = (byte) ((longValue >> 48) & 0xFF);
			comBuffer[comBufferOffset + 2] = (byte) ((longValue >> 40) & 0xFF);
			comBuffer[comBufferOffset + 3] = (byte) ((longValue >> 32) & 0xFF);
			comBuffer[comBufferOffset + 4] = (byte) ((longValue >> 24) & 0xFF);
			comBuffer[comBufferOffset + 5] = (byte) ((longValue >> 16) & 0xFF);
			comBuffer[comBufferOffset + 6] = (byte) ((longValue >> 8) & 0xFF);
			comBuffer[comBufferOffset + 7] = (byte) ((longValue) & 0xFF);
		}

		public int getMaxLength() {
			return maxLength;
		}

		/**
		 * Static helpers read or write a value directly, without creating a view or caching a
		 * value.
		 */
		public static long get(byte[] comBuffer, int offset) {
			long longValue = 0;
			longValue += ((long) (comBuffer[offset] & 0xFF)) << 56;
			longValue += ((long) (comBuffer[offset + 1] & 0xFF)) << 48;
			longValue += ((long) (comBuffer[offset + 2] & 0xFF)) << 40;
			longValue += ((long) (comBuffer[offset + 3] & 0xFF)) << 32;
			longValue += ((long) (comBuffer[offset + 4] & 0xFF)) << 24;
			longValue += ((long) (comBuffer[offset + 5] & 0xFF)) << 16;
			longValue += ((long) (comBuffer[offset + 6] & 0xFF)) << 8;
			longValue += ((long) (comBuffer[offset + 7] & 0xFF)) << 0;
			return longValue;
		}

		public static void put(long val, byte[] comBuffer, int offset) {
			comBuffer[offset] = (byte) ((val >> 56) & 0xFF);
			comBuffer[offset + 1] = (byte) ((val >> 48) & 0xFF);
			comBuffer[offset + 2] = (byte) ((val >> 40) & 0xFF);
			comBuffer[offset + 3] = (byte) ((val >> 32) & 0xFF);
			comBuffer[offset + 4] = (byte) ((val >> 24) & 0xFF);
			comBuffer[offset + 5] = (byte) ((val >> 16) & 0xFF);
			comBuffer[offset + 6] = (byte) ((val >> 8) & 0xFF);
			comBuffer[offset + 7] = (byte) ((val) & 0xFF);
		}
	}

	/**
	 * Big-endian 4-byte field. For example, put(0x01020304) stores the bytes 01 02 03 04 at the
	 * offset, and get turns those bytes back into 0x01020304.
	 */
	public static class ComInt {
		private byte[] comBuffer;
		private int maxLength = 4;
		private int intValue = 0;
		private int comBufferOffset = 0;

		public ComInt(byte[] comBuffer, int offset) {
			this.comBuffer = comBuffer;
			comBufferOffset = offset;
		}

		public void setInt(int i) {
			intValue = i;
			Serialize();
		}

		public int getInt() {
			return intValue;
		}

		public byte[] getArray() {
			return comBuffer;
		}

		/**
		 * Rebinds the buffer and offset exactly like the long variant.
		 */
		public void Deserialize(byte[] comBuffer, int offset) {
			this.comBuffer = comBuffer;
			comBufferOffset = offset;
			intValue = 0;
			intValue += (comBuffer[comBufferOffset] & 0xFF) << 24;
			intValue += (comBuffer[comBufferOffset + 1] & 0xFF) << 16;
			intValue += (comBuffer[comBufferOffset + 2] & 0xFF) << 8;
			intValue += (comBuffer[comBufferOffset + 3] & 0xFF) << 0;
		}

		public void Deserialize() {
			intValue = 0;
			intValue += (comBuffer[comBufferOffset] & 0xFF) << 24;
			intValue += (comBuffer[comBufferOffset + 1] & 0xFF) << 16;
			intValue += (comBuffer[comBufferOffset + 2] & 0xFF) << 8;
			intValue += (comBuffer[comBufferOffset + 3] & 0xFF) << 0;
		}

		public void Serialize() {
			comBuffer[comBufferOffset] = (byte) ((intValue >> 24) & 0xFF);
			comBuffer[comBufferOffset + 1] = (byte) ((intValue >> 16) & 0xFF);
			comBuffer[comBufferOffset + 2] = (byte) ((intValue >> 8) & 0xFF);
			comBuffer[comBufferOffset + 3] = (byte) ((intValue) & 0xFF);
		}

		public int getMaxLength() {
			return maxLength;
		}

		public static int get(byte[] comBuffer, int offset) {
			int intValue = 0;
			intValue += (comBuffer[offset] & 0xFF) << 24;
			intValue += (comBuffer[offset + 1] & 0xFF) << 16;
			intValue += (comBuffer[offset + 2] & 0xFF) << 8;
			intValue += (comBuffer[offset + 3] & 0xFF) << 0;
			return intValue;
		}

		public static void put(int val, byte[] comBuffer, int offset) {
			comBuffer[offset] = (byte) ((val >> 24) & 0xFF);
			comBuffer[offset + 1] = (byte) ((val >> 16) & 0xFF);
			comBuffer[offset + 2] = (byte) ((val >> 8) & 0xFF);
			comBuffer[offset + 3] = (byte) ((val) & 0xFF);
		}
	}

	/**
	 * Big-endian 2-byte field.
	 */
	public static class ComShort {
		private byte[] comBuffer;
		private int comBufferOffset = 0;
		private short shortVal = 0;
		private int maxLength = 2;

		public ComShort(byte[] comBuffer, int offset) {
			this.comBuffer = comBuffer;
			comBufferOffset = offset;
		}

		public void setShort(short i) {
			shortVal = i;
			Serialize();
		}

		public short getShort() {
			return shortVal;
		}

		public byte[] getArray() {
			return comBuffer;
		}

		public void Deserialize(byte[] comBuffer, int offset) {
			this.comBuffer = comBuffer;
			comBufferOffset = offset;
			shortVal = 0;
			// The compound += narrows the int sum back to a short, so a high byte of 0x80 or more
			// yields a negative short. For example, FF FE decodes to -2.
			shortVal += (comBuffer[comBufferOffset] & 0xFF) << 8;
			shortVal += (comBuffer[comBufferOffset + 1] & 0xFF) << 0;
		}

		public void Deserialize() {
			shortVal = 0;
			shortVal += (comBuffer[comBufferOffset] & 0xFF) << 8;
			shortVal += (comBuffer[comBufferOffset + 1] & 0xFF) << 0;
		}

		public void Serialize() {
			comBuffer[comBufferOffset] = (byte) ((shortVal >> 8) & 0xFF);
			comBuffer[comBufferOffset + 1] = (byte) ((shortVal) & 0xFF);
		}

		public int getMaxLength() {
			return maxLength;
		}

		public static short get(byte[] comBuffer, int offset) {
			short shortVal = 0;
			shortVal += (comBuffer[offset] & 0xFF) << 8;
			shortVal += (comBuffer[offset + 1] & 0xFF) << 0;
			return shortVal;
		}

		public static void put(short val, byte[] comBuffer, int offset) {
			comBuffer[offset] = (byte) ((val >> 8) & 0xFF); // MSB
			comBuffer[offset + 1] = (byte) ((val) & 0xFF); // LSB
		}
	}

	/**
	 * Holds no cached value: getByte and setByte go straight to the buffer, so other views writing
	 * the same byte are seen at once.
	 */
	public static class ComByte {
		private byte[] comBuffer;
		private int comBufferOffset = 0;
		private int maxLength = 1;

		public ComByte(byte[] comBuffer, int offset) {
			this.comBuffer = comBuffer;
			comBufferOffset = offset;
		}

		public void setByte(byte c) {
			comBuffer[comBufferOffset] = c;
		}

		public byte getByte() {
			return comBuffer[comBufferOffset];
		}

		public byte[] getArray() {
			return comBuffer;
		}

		public int getMaxLength() {
			return maxLength;
		}
	}

	public static class ComByteArray {
		private byte[] comBuffer;
		private int maxLength = 0;
		private int comBufferOffset = 0;

		public ComByteArray(int length, byte[] comBuffer, int offset) {
			this.comBuffer = comBuffer;
			comBufferOffset = offset;
			maxLength = length;
		}

		/**
		 * Copies exactly maxLength bytes from the start of ba. Any bytes in ba beyond that count
		 * are ignored.
		 */
		public void setByteArray(byte[] ba) {
			System.arraycopy(ba, 0, comBuffer, comBufferOffset, maxLength);
		}

		/**
		 * Returns a new array holding a copy of the field, so changing it leaves the buffer
		 * untouched.
		 */
		public byte[] getByteArray() {
			byte[] ret = new byte[maxLength];
			System.arraycopy(comBuffer, comBufferOffset, ret, 0, maxLength);
			return ret;
		}

		public int getMaxLength() {
			return maxLength;
		}
	}

	/**
	 * Bit flags numbered from the least significant bit of the first byte. For example, bit 10
	 * maps to byte offset + 1 and mask 0x04.
	 */
	public static class ComBitMask {
		private byte[] comBuffer;
		private int comBufferOffset = 0;
		private int maxLength = 0;

		/**
		 * Index i holds the mask for bit i within one byte.
		 */
		private final byte[] bitMask = { 0x01, 0x02, 0x04, 0x08, 0x10, 0x20, 0x40, (byte) 0x80 };

		public ComBitMask(int length, byte[] comBuffer, int offset) {
			this.comBuffer = comBuffer;
			comBufferOffset = offset;
			maxLength = length;
		}

		public void setBit(int bitNum) {
			int byteIndex = comBufferOffset + (bitNum / 8);
			int bitIndex = bitNum % 8;
			comBuffer[byteIndex] = (byte) (comBuffer[byteIndex] | bitMask[bitIndex]);
		}

		public void clearBit(int bitNum) {
			int byteIndex = comBufferOffset + (bitNum / 8);
			int bitIndex = bitNum % 8;
			// The mask is widened to an int and inverted, then the result is narrowed back to a
			// byte. For bit 7 this clears 0x80 and keeps the lower seven bits.
			comBuffer[byteIndex] = (byte) (comBuffer[byteIndex] & (~(byte) (bitMask[bitIndex])));
		}

		/**
		 * Returns the masked byte, not a boolean. Bit 7 comes back as the negative byte 0x80, so
		 * callers should test for a nonzero result, not a positive one.
		 */
		public byte testBit(int bitNum) {
			int byteIndex = comBufferOffset + (bitNum / 8);
			int bitIndex = bitNum % 8;
			return (byte) (comBuffer[byteIndex] & bitMask[bitIndex]);
		}

		public int getMaxLength() {
			return maxLength;
		}
	}

}
