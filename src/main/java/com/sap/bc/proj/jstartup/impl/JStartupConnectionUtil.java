/*
 * Reads and writes fixed-size fields of a binary message held in a byte array that the caller
 * owns. Each Com* wrapper binds to an array and a start offset, and never copies the array, so
 * several wrappers at different offsets can describe one message layout in the same buffer.
 * Numbers are stored big-endian (most significant byte first). Strings are stored as UTF-8, cut to
 * the field size and padded with zero bytes. For string and number wrappers, setters store the
 * value and write it into the buffer at once, while Deserialize reads the buffer back into the
 * cached value that the getters return. The static get/put pairs use the same layout without
 * keeping any state.
 */
package com.sap.bc.proj.jstartup.impl;

import java.io.UnsupportedEncodingException;

final class JStartupConnectionUtil {

	private JStartupConnectionUtil() {
	}

	static class ComString {

		/**
		 * Holds the caller's array itself, so every write lands directly in that array and anyone
		 * else sharing it sees the change.
		 */
		private byte[] comBuffer;
		private int comBufferOffset = 0;
		private int maxLength = 0;
		private String string = "";
		/**
		 * Static and created lazily, so every ComString shares one array of 1024 zero bytes that
		 * Serialize copies from to pad the unused tail of a field.
		 */
		private static byte[] blankBuf;

		public ComString(int maxLen, byte[] buffer, int bufferOffset) {
			if (blankBuf == null) {
				blankBuf = new byte[1024]; // zero-filled padding buffer
			}

			comBuffer = buffer;
			maxLength = maxLen;
			comBufferOffset = bufferOffset;
		}

		/**
		 * Writes into the buffer straight away; getString afterwards returns this stored string,
		 * not a fresh read of the buffer.
		 */
		public void setString(String data) {
			string = data;
			Serialize();
		}

		public String getString() {
			return string;
		}

		public byte[] getArray() {
			return comBuffer;
		}

		public void Serialize() {
			try {

				// The length counts UTF-8 bytes, not characters: "äb" is 3 bytes, so it uses 3 of
				// the field's maxLength bytes.
				byte[] tempBuff = string.getBytes("UTF8");
				int strLen = tempBuff.length;

				// Truncation counts bytes, so a multi-byte character that straddles maxLength is
				// cut partway through.
				if (strLen > maxLength) {
					strLen = maxLength;
				}

				System.arraycopy(tempBuff, 0, comBuffer, comBufferOffset, strLen);

				// Zero-fills the rest of the field so that bytes left over from an earlier, longer
				// value are erased. For example, with maxLength 10 and "ABC", 3 bytes are copied
				// and 7 zero bytes follow.
				if (maxLength > strLen && strLen >= 0) {
					System.arraycopy(blankBuf, 0, comBuffer, comBufferOffset + strLen, maxLength - strLen);
				}
			} catch (UnsupportedEncodingException ex) {
				// ignored
			} catch (ArrayIndexOutOfBoundsException ex2) {
				// ignored
			}

		}

		/**
		 * Stops at the first space (32), the first zero byte or maxLength, whichever comes first.
		 * Blank-padded and zero-padded fields both decode to their leading word, and "AB CD"
		 * becomes "AB".
		 */
		public void DeserializeDelBlanks() {
			int idx = 0;

			while (idx < maxLength && comBuffer[comBufferOffset + idx] != (byte) 32
					&& comBuffer[comBufferOffset + idx] != 0) {
				idx++;
			}
			// Decodes with the UTF-8 used by Serialize.
			try {
				string = new String(comBuffer, comBufferOffset, idx, "UTF8");
			} catch (UnsupportedEncodingException ex) {
				// If UTF-8 is unavailable, it falls back to the platform's default charset over
				// the same byte range.
				string = new String(comBuffer, comBufferOffset, idx);
			}
		}

		/**
		 * Unlike DeserializeDelBlanks, it stops only at a zero byte or maxLength, so spaces are
		 * kept, including any trailing blank padding.
		 */
		public void Deserialize() {

			int nullPos = 0;

			while (nullPos < maxLength && comBuffer[comBufferOffset + nullPos] != 0) {
				nullPos++;
			}

			try {
				string = new String(comBuffer, comBufferOffset, nullPos, "UTF8");
			} catch (UnsupportedEncodingException ex) {
				string = new String(comBuffer, comBufferOffset, nullPos);
			}
		}

		public int getMaxLength() {
			return maxLength;
		}
	}

	/**
	 * An 8-byte big-endian long at a fixed offset. maxLength is fixed at 8 and is only reported,
	 * never used for indexing.
	 */
	static class ComLong {
		private byte[] comBuffer;
		private int maxLength = 8;
		private long longValue = 0;
		private int comBufferOffset = 0;

		public ComLong(byte[] buffer, int bufferOffset) {
			comBuffer = buffer;
			comBufferOffset = bufferOffset;
		}

		public void setLong(long data) {
			longValue = data;
			Serialize();
		}

		public long getLong() {
			return longValue;
		}

		public byte[] getArray() {
			return comBuffer;
		}

		/**
		 * Also rebinds the wrapper to the new buffer and offset, so later Serialize and getArray
		 * calls use them.
		 */
		public void Deserialize(byte[] buffer, int bufferOffset) {

			comBuffer = buffer;
			comBufferOffset = bufferOffset;

			longValue = 0;

			// The & 0xff stops sign extension. Without it, byte 0xFF would widen to -1 and set all
			// 64 bits. For example, the bytes 00 00 00 00 00 00 01 2C decode to 300.
			longValue += (long) (comBuffer[comBufferOffset] & 0xff) << 56;
			longValue += (long) (comBuffer[comBufferOffset + 1] & 0xff) << 48;
			longValue += (long) (comBuffer[comBufferOffset + 2] & 0xff) << 40;
			longValue += (long) (comBuffer[comBufferOffset + 3] & 0xff) << 32;
			longValue += (long) (comBuffer[comBufferOffset + 4] & 0xff) << 24;
			longValue += (long) (comBuffer[comBufferOffset + 5] & 0xff) << 16;
			longValue += (long) (comBuffer[comBufferOffset + 6] & 0xff) << 8;
			longValue += (long) (comBuffer[comBufferOffset + 7] & 0xff) << 0;
		}

		public void Deserialize() {
			longValue = 0;

			longValue += (long) (comBuffer[comBufferOffset] & 0xff) << 56;
			longValue += (long) (comBuffer[comBufferOffset + 1] & 0xff) << 48;
			longValue += (long) (comBuffer[comBufferOffset + 2] & 0xff) << 40;
			longValue += (long) (comBuffer[comBufferOffset + 3] & 0xff) << 32;
			longValue += (long) (comBuffer[comBufferOffset + 4] & 0xff) << 24;
			longValue += (long) (comBuffer[comBufferOffset + 5] & 0xff) << 16;
			longValue += (long) (comBuffer[comBufferOffset + 6] & 0xff) << 8;
			longValue += (long) (comBuffer[comBufferOffset + 7] & 0xff) << 0;
		}

		public void Serialize() {
			// Writes the most significant byte first. For example, 300 gives six zero bytes
			// followed by 0x01 0x2C.
			comBuffer[comBufferOffset] = (byte) ((longValue >> 56) & 0xff);
			comBuffer[comBufferOffset + 1] = (byte) ((longValue >> 48) & 0xff);
			comBuffer[comBufferOffset + 2] = (byte) ((longValue >> 40) & 0xff);
			comBuffer[comBufferOffset + 3] = (byte) ((longValue >> 32) & 0xff);
			comBuffer[comBufferOffset + 4] = (byte) ((longValue >> 24) & 0xff);
			comBuffer[comBufferOffset + 5] = (byte) ((longValue >> 16) & 0xff);
			comBuffer[comBufferOffset + 6] = (byte) ((longValue >> 8) & 0xff);
			comBuffer[comBufferOffset + 7] = (byte) (longValue & 0xff);
		}

		public int getMaxLength() {
			return maxLength;
		}

		/**
		 * Stateless read with the same layout as Deserialize, for callers that need no wrapper
		 * object.
		 */
		public static long get(byte[] buffer, int bufferOffset) {
			long result = 0;

			result += (long) (buffer[bufferOffset] & 0xff) << 56;
			result += (long) (buffer[bufferOffset + 1] & 0xff) << 48;
			result += (long) (buffer[bufferOffset + 2] & 0xff) << 40;
			result += (long) (buffer[bufferOffset + 3] & 0xff) << 32;
			result += (long) (buffer[bufferOffset + 4] & 0xff) << 24;
			result += (long) (buffer[bufferOffset + 5] & 0xff) << 16;
			result += (long) (buffer[bufferOffset + 6] & 0xff) << 8;
			result += (long) (buffer[bufferOffset + 7] & 0xff) << 0;

			return result;
		}

		public static void put(long value, byte[] buffer, int bufferOffset) {
			buffer[bufferOffset] = (byte) ((value >> 56) & 0xff);
			buffer[bufferOffset + 1] = (byte) ((value >> 48) & 0xff);
			buffer[bufferOffset + 2] = (byte) ((value >> 40) & 0xff);
			buffer[bufferOffset + 3] = (byte) ((value >> 32) & 0xff);
			buffer[bufferOffset + 4] = (byte) ((value >> 24) & 0xff);
			buffer[bufferOffset + 5] = (byte) ((value >> 16) & 0xff);
			buffer[bufferOffset + 6] = (byte) ((value >> 8) & 0xff);
			buffer[bufferOffset + 7] = (byte) (value & 0xff);
		}
	}

	/**
	 * A 4-byte big-endian int at a fixed offset, with the same set, get, rebind and static pattern
	 * as ComLong.
	 */
	static class ComInt {
		private byte[] comBuffer;
		private int maxLength = 4;
		private int intValue = 0;
		private int comBufferOffset = 0;

		public ComInt(byte[] buffer, int bufferOffset) {
			comBuffer = buffer;
			comBufferOffset = bufferOffset;
		}

		public void setInt(int data) {
			intValue = data;
			Serialize();
		}

		public int getInt() {
			return intValue;
		}

		public byte[] getArray() {
			return comBuffer;
		}

		public void Deserialize(byte[] buffer, int bufferOffset) {

			comBuffer = buffer;
			comBufferOffset = bufferOffset;

			intValue = 0;
			// A first byte of 0x80 or higher lands in the sign bit, so the bytes FF FF FF FF give
			// -1. The bytes 00 00 01 00 give 256.
			intValue += (comBuffer[comBufferOffset] & 0xff) << 24;
			intValue += (comBuffer[comBufferOffset + 1] & 0xff) << 16;
			intValue += (comBuffer[comBufferOffset + 2] & 0xff) << 8;
			intValue += (comBuffer[comBufferOffset + 3] & 0xff) << 0;
		}

		public void Deserialize() {
			intValue = 0;

			intValue += (comBuffer[comBufferOffset] & 0xff) << 24;
			intValue += (comBuffer[comBufferOffset + 1] & 0xff) << 16;
			intValue += (comBuffer[comBufferOffset + 2] & 0xff) << 8;
			intValue += (comBuffer[comBufferOffset + 3] & 0xff) << 0;
		}

		public void Serialize() {
			comBuffer[comBufferOffset] = (byte) ((intValue >> 24) & 0xff);
			comBuffer[comBufferOffset + 1] = (byte) ((intValue >> 16) & 0xff);
			comBuffer[comBufferOffset + 2] = (byte) ((intValue >> 8) & 0xff);
			comBuffer[comBufferOffset + 3] = (byte) (intValue & 0xff);
		}

		public int getMaxLength() {
			return maxLength;
		}

		public static int get(byte[] buffer, int bufferOffset) {
			int result = 0;

			result += (buffer[bufferOffset] & 0xff) << 24;
			result += (buffer[bufferOffset + 1] & 0xff) << 16;
			result += (buffer[bufferOffset + 2] & 0xff) << 8;
			result += (buffer[bufferOffset + 3] & 0xff) << 0;

			return result;
		}

		public static void put(int value, byte[] buffer, int bufferOffset) {
			buffer[bufferOffset] = (byte) ((value >> 24) & 0xff);
			buffer[bufferOffset + 1] = (byte) ((value >> 16) & 0xff);
			buffer[bufferOffset + 2] = (byte) ((value >> 8) & 0xff);
			buffer[bufferOffset + 3] = (byte) (value & 0xff);
		}
	}

	/**
	 * A 2-byte big-endian short at a fixed offset, with the same pattern as ComInt.
	 */
	static class ComShort {
		private byte[] comBuffer;
		private int comBufferOffset = 0;
		private short shortVal = 0;
		private int maxLength = 2;

		public ComShort(byte[] buffer, int bufferOffset) {
			comBuffer = buffer;
			comBufferOffset = bufferOffset;
		}

		public void setShort(short data) {
			shortVal = data;
			Serialize();
		}

		public short getShort() {
			return shortVal;
		}

		public byte[] getArray() {
			return comBuffer;
		}

		public void Deserialize(byte[] buffer, int bufferOffset) {

			comBuffer = buffer;
			comBufferOffset = bufferOffset;

			shortVal = 0;
			// The compound += narrows the int sum back to short, so the bytes 0x80 0x00 give
			// -32768 and 0x01 0x2C give 300.
			shortVal += (comBuffer[comBufferOffset] & 0xff) << 8;
			shortVal += (comBuffer[comBufferOffset + 1] & 0xff) << 0;

		}

		public void Deserialize() {
			shortVal = 0;

			shortVal += (comBuffer[comBufferOffset] & 0xff) << 8;
			shortVal += (comBuffer[comBufferOffset + 1] & 0xff) << 0;

		}

		public void Serialize() {
			comBuffer[comBufferOffset] = (byte) ((shortVal >> 8) & 0xff);
			comBuffer[comBufferOffset + 1] = (byte) (shortVal & 0xff);
		}

		public int getMaxLength() {
			return maxLength;
		}

		/**
		 * The same narrowing through += applies here, so the result matches the instance
		 * Deserialize for any two bytes.
		 */
		public static short get(byte[] buffer, int bufferOffset) {
			short result = 0;

			result += (buffer[bufferOffset] & 0xff) << 8;
			result += (buffer[bufferOffset + 1] & 0xff) << 0;

			return result;
		}

		public static void put(short value, byte[] buffer, int bufferOffset) {
			buffer[bufferOffset] = (byte) ((value >> 8) & 0xff);
			buffer[bufferOffset + 1] = (byte) (value & 0xff);
		}
	}

	/**
	 * Keeps no cached value: setByte and getByte go straight to the buffer, so no Serialize or
	 * Deserialize step is needed.
	 */
	static class ComByte {
		private byte[] comBuffer;
		private int comBufferOffset = 0;

		private int maxLength = 1;

		public ComByte(byte[] buffer, int bufferOffset) {
			comBuffer = buffer;
			comBufferOffset = bufferOffset;
		}

		public void setByte(byte bByte) {
			comBuffer[comBufferOffset] = bByte;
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

	/**
	 * A raw byte field of fixed length at a fixed offset.
	 */
	static class ComByteArray {
		private byte[] comBuffer;
		private int maxLength = 0;
		private int comBufferOffset = 0;

		public ComByteArray(int maxLen, byte[] buffer, int bufferOffset) {
			comBuffer = buffer;
			comBufferOffset = bufferOffset;
			maxLength = maxLen;
		}

		public void setByteArray(byte[] byteArray) {
			// Always copies exactly maxLength bytes, so the source must be at least maxLength
			// long; any extra bytes are ignored.
			System.arraycopy(byteArray, 0, comBuffer, comBufferOffset, maxLength);
		}

		public byte[] getByteArray() {
			// Returns a new array each time, so changing the result does not touch the buffer.
			byte[] result = new byte[maxLength];
			System.arraycopy(comBuffer, comBufferOffset, result, 0, maxLength);
			return result;
		}

		public int getMaxLength() {
			return maxLength;
		}

	}

	/**
	 * Treats the bytes from the offset as a bit field. Bit n is in byte n/8 and uses mask bit n%8,
	 * counting from the least significant bit, so bit 10 is mask 0x04 in the second byte.
	 */
	static class ComBitMask {
		private byte[] comBuffer;
		private int comBufferOffset = 0;
		private int maxLength = 0;
		private final byte[] bitMask = {0x01, 0x02, 0x04, 0x08, 0x10, 0x20, 0x40, (byte) 0x80};

		public ComBitMask(int maxLen, byte[] buffer, int bufferOffset) {
			comBuffer = buffer;
			comBufferOffset = bufferOffset;
			maxLength = maxLen;
		}

		/**
		 * Sets the bit with OR, leaving the other seven bits of the byte unchanged.
		 */
		public void setBit(int bitNo) {
			int byteNo, bitPos;
			byteNo = comBufferOffset + bitNo / 8;
			bitPos = bitNo % 8;
			comBuffer[byteNo] |= bitMask[bitPos];
		}

		public void clearBit(int bitNo) {
			int byteNo, bitPos;
			byteNo = comBufferOffset + bitNo / 8;
			bitPos = bitNo % 8;
			// ~bitMask promotes the mask to int, and the compound &= narrows it back, clearing
			// only the chosen bit.
			comBuffer[byteNo] &= ~bitMask[bitPos];
		}

		/**
		 * Returns the masked byte rather than 0 or 1, so test it with != 0. Bit 7 comes back as
		 * (byte) 0x80, which is -128.
		 */
		public byte testBit(int bitNo) {
			int byteNo, bitPos;
			byteNo = comBufferOffset + bitNo / 8;
			bitPos = bitNo % 8;
			return (byte) (comBuffer[byteNo] & bitMask[bitPos]);
		}

		public int getMaxLength() {
			return maxLength;
		}

	}
}
