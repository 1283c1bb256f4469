package com.sap.engine.core.cluster.impl6.ms;

import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.nio.charset.Charset;

/**
 * Utility for writing and reading strings to the shared memory.
 * 
 */

class MSConnectionUtil {

	private final static Location LOCATION = Location.getLocation(MSConnectionUtil.class.getName(), "kernel.sda", "BC-JAS-COR-CLS");
	private final static Category CATEGORY = LoggingHelper.SYS_SERVER;

	private static final Charset CHARSET = Charset.forName("UTF-8");

	/**
	 * Default constructor.
	 */

	public MSConnectionUtil() {

	}

	/**
	 * Used for reading and writing strings from the shared memory.
	 * 
	 */

	public static class ComString {

		// === private fields

		private byte[] comBuffer; // The buffer
		private int comBufferOffset = 0; // Offset in the buffer, from where to read or write
		private int maxLength = 0; // Maximal string length
		private String string = "";// The string
		// The buffer for padding, compatible with the C code
		private static byte[] blankBuf;

		/**
		 * Creates a new ComString object with the given buffer, offset and maximal lenth.
		 * 
		 * @param length
		 *            - maximal length.
		 * @param buffer
		 *            - buffer.
		 * @param offset
		 *            - offset.
		 */

		public ComString(final int length, final byte[] buffer, final int offset) {
			// Lazily shared by all instances; the array is never written, so it stays all zero
			// bytes and serves only as a padding source.
			if (blankBuf == null) {
				blankBuf = new byte[1024]; // zero-filled padding source, 1k
			}
			// The buffer is kept by reference, so later writes through this object change the
			// caller's array directly.
			comBuffer = buffer;
			maxLength = length;
			comBufferOffset = offset;
		}

		/**
		 * Sets the string to be written in the buffer.
		 * 
		 * @param value
		 *            - String.
		 */

		public void setString(final String value) {
			// Writing happens at once, so the buffer reflects the new value as soon as this
			// returns.
			string = value;
			Serialize();
		}

		/**
		 * Gets the string read from the buffer.
		 * 
		 * @return - String.
		 */

		public String getString() {
			return string;
		}

		/**
		 * Gets the buffer, also byte array.
		 * 
		 * @return byte[]
		 */

		public byte[] getArray() {
			return comBuffer;
		}

		/**
		 * Writes the string in the buffer.
		 */

		public void Serialize() {

			int len = 0;

			try {

				byte[] utf8 = string.getBytes(CHARSET);
				len = utf8.length;

				// Truncate to MS limit.
				if (len > maxLength) {
					len = maxLength;
				}

				// Copy the bytes into the array.
				System.arraycopy(utf8, 0, comBuffer, comBufferOffset, len);

				// Pad the rest of the field with zero bytes
				if (maxLength > len && len >= 0) {
					int boff = comBufferOffset + len;
					int blen = maxLength - len;

					// At most blankBuf.length bytes can be padded in one copy. A larger gap raises
					// the exception handled below after the text bytes are already copied.
					System.arraycopy(blankBuf, 0, comBuffer, boff, blen);
				}
			}
			catch (ArrayIndexOutOfBoundsException arrayException) {
				// An out-of-range copy is only logged, and the buffer may be left partly written.
				SimpleLogger.log(500, CATEGORY, LOCATION, "ASJ.krn_clu.000002", "MSLib: Array out of bounds [{0}], [{1}], [{2}]", new Object[] {new Integer(len),
						new Integer(blankBuf.length), new Integer(comBuffer.length)});

			}
		}

		/**
		 * Reads the strings, trims padding blanks.
		 */

		public void DeserializeDelBlanks() {
			// Stops at the first space or zero byte, or after maxLength bytes. A value with an
			// inner blank is therefore cut at that blank, for example "a b" reads back as "a".
			int ndx;
			for (ndx = 0; ndx < maxLength && (comBuffer[comBufferOffset + ndx] != ' ' && comBuffer[comBufferOffset + ndx] != 0); ndx++) {
			}
			string = new String(comBuffer, comBufferOffset, ndx, CHARSET);
		}

		/**
		 * Reads the strings, padding chars(0x00) are removed.
		 */

		public void Deserialize() {
			int ndx;
			// Stops only at a zero byte or after maxLength bytes, so spaces stay in the result. A
			// field that is all zero bytes reads as the empty string.
			for (ndx = 0; ndx < maxLength && comBuffer[comBufferOffset + ndx] != 0; ndx++) {
			}
			string = new String(comBuffer, comBufferOffset, ndx, CHARSET);
		}

		/**
		 * Gets the maximal length.
		 * 
		 * @return - maximal length.
		 */

		public int getMaxLength() {
			return maxLength;
		}
	}

	/**
	 * Used for reading and writing long numbers.
	 * 
	 */

	public static class ComLong {

		private byte[] comBuffer; // The buffer

		private int maxLength = 8; // Maximal number length, number of bytes

		private long longValue = 0; // The number read or to be written

		private int comBufferOffset = 0; // Offset in the buffer, from where to read or write

		/**
		 * Creates a new ComLong object with the given buffer and offset.
		 * 
		 * @param buffer
		 *            - buffer.
		 * @param offset
		 *            - offset.
		 */

		public ComLong(final byte[] buffer, final int offset) {
			comBuffer = buffer;
			comBufferOffset = offset;
		}

		/**
		 * Sets the number to be written in the buffer.
		 * 
		 * @param value
		 *            - long.
		 */

		public void setLong(final long value) {
			longValue = value;
			Serialize();
		}

		/**
		 * Gets the number read from the buffer.
		 * 
		 * @return long.
		 */

		public long getLong() {
			return longValue;
		}

		/**
		 * Gets the buffer.
		 * 
		 * @return byte[].
		 */

		public byte[] getArray() {
			return comBuffer;
		}

		/**
		 * Reads the number from the given buffer.
		 * 
		 * @param buffer
		 *            - buffer.
		 * @param offset
		 *            - offset.
		 */

		public void Deserialize(final byte[] buffer, final int offset) {

			// Rebinds this object to the new buffer and offset, so later Serialize and Deserialize
			// calls use them too.
			comBuffer = buffer;
			comBufferOffset = offset;

			longValue = 0;

			// Network byte order is Big Endian, shift from the rightmost to the leftmost
			longValue += (comBuffer[comBufferOffset] & 0xFFL) << 56;
			longValue += (comBuffer[comBufferOffset + 1] & 0xFFL) << 48;
			longValue += (comBuffer[comBufferOffset + 2] & 0xFFL) << 40;
			longValue += (comBuffer[comBufferOffset + 3] & 0xFFL) << 32;
			longValue += (comBuffer[comBufferOffset + 4] & 0xFFL) << 24;
			longValue += (comBuffer[comBufferOffset + 5] & 0xFFL) << 16;
			longValue += (comBuffer[comBufferOffset + 6] & 0xFFL) << 8;
			longValue += (comBuffer[comBufferOffset + 7] & 0xFFL) << 0;
		}

		/**
		 * Reads the number from the given buffer.
		 */

		public void Deserialize() {

			longValue = 0;

			// Network byte order is Big Endian, shift from the rightmost to the leftmost
			longValue += (comBuffer[comBufferOffset] & 0xFFL) << 56;
			longValue += (comBuffer[comBufferOffset + 1] & 0xFFL) << 48;
			longValue += (comBuffer[comBufferOffset + 2] & 0xFFL) << 40;
			longValue += (comBuffer[comBufferOffset + 3] & 0xFFL) << 32;
			longValue += (comBuffer[comBufferOffset + 4] & 0xFFL) << 24;
			longValue += (comBuffer[comBufferOffset + 5] & 0xFFL) << 16;
			longValue += (comBuffer[comBufferOffset + 6] & 0xFFL) << 8;
			longValue += (comBuffer[comBufferOffset + 7] & 0xFFL) << 0;
		}

		/**
		 * Serializes the long number according the Network byte order - Big Endian.
		 */

		public void Serialize() {
			// Each byte takes 8 bits of the value, starting from the top. Negative values work
			// because only the low 8 bits of each shift are kept; for example, -1 is written as
			// eight FF bytes.
			comBuffer[comBufferOffset] = (byte)((longValue >> 56) & 0xFF); // store the most significant byte in the first byte of the array, shift to the
			// rightmost
			comBuffer[comBufferOffset + 1] = (byte)((longValue >> 48) & 0xFF);
			comBuffer[comBufferOffset + 2] = (byte)((longValue >> 40) & 0xFF);
			comBuffer[comBufferOffset + 3] = (byte)((longValue >> 32) & 0xFF);
			comBuffer[comBufferOffset + 4] = (byte)((longValue >> 24) & 0xFF);
			comBuffer[comBufferOffset + 5] = (byte)((longValue >> 16) & 0xFF);
			comBuffer[comBufferOffset + 6] = (byte)((longValue >> 8) & 0xFF);
			comBuffer[comBufferOffset + 7] = (byte)((longValue >> 0) & 0xFF);
		}

		/**
		 * Gets the maximal number length, in bytes.
		 * 
		 * @return int.
		 */

		public int getMaxLength() {
			return maxLength;
		}

		/**
		 * Gets the long number from the given buffer and offset.
		 * 
		 * @param buffer
		 *            - buffer.
		 * @param offset
		 *            - offset.
		 * @return long.
		 */

		public static long get(final byte[] buffer, final int offset) {
			// Static form of Deserialize that keeps no state, for single reads.
			long longValue = 0;

			// Network byte order is Big Endian, shift from the rightmost to the leftmost
			longValue += (buffer[offset] & 0xFFL) << 56;
			longValue += (buffer[offset + 1] & 0xFFL) << 48;
			longValue += (buffer[offset + 2] & 0xFFL) << 40;
			longValue += (buffer[offset + 3] & 0xFFL) << 32;
			longValue += (buffer[offset + 4] & 0xFFL) << 24;
			longValue += (buffer[offset + 5] & 0xFFL) << 16;
			longValue += (buffer[offset + 6] & 0xFFL) << 8;
			longValue += (buffer[offset + 7] & 0xFFL) << 0;

			return longValue;
		}

		/**
		 * Writes the long number in the buffer.
		 * 
		 * @param value
		 *            - long.
		 * @param buffer
		 *            - buffer.
		 * @param offset
		 *            - offset.
		 */

		public static void put(final long value, final byte[] buffer, final int offset) {
			// Static form of Serialize that keeps no state, for single writes.
			buffer[offset] = (byte)((value >> 56) & 0xFF); // store the most significant byte in the first byte of the array, shift to the rightmost
			buffer[offset + 1] = (byte)((value >> 48) & 0xFF);
			buffer[offset + 2] = (byte)((value >> 40) & 0xFF);
			buffer[offset + 3] = (byte)((value >> 32) & 0xFF);
			buffer[offset + 4] = (byte)((value >> 24) & 0xFF);
			buffer[offset + 5] = (byte)((value >> 16) & 0xFF);
			buffer[offset + 6] = (byte)((value >> 8) & 0xFF);
			buffer[offset + 7] = (byte)((value >> 0) & 0xFF);
		}
	}

	/**
	 * Used for reading and writing the integer numbers.
	 * 
	 */

	public static class ComInt {

		// === private fields

		private byte[] comBuffer; // The buffer

		private int maxLength = 4; // Maximal number length, number of bytes

		private int intValue = 0; // The number read or to be written

		private int comBufferOffset = 0; // Offset in the buffer, from where to read or write

		/**
		 * Creates a new ComInt object with the given buffer and offset.
		 * 
		 * @param buffer
		 *            - buffer.
		 * @param offset
		 *            - offset.
		 */

		public ComInt(final byte[] buffer, final int offset) {
			comBuffer = buffer;
			comBufferOffset = offset;
		}

		/**
		 * Sets the integer number to be written.
		 * 
		 * @param value
		 *            - int.
		 */

		public void setInt(final int value) {
			intValue = value;
			Serialize();
		}

		/**
		 * Gets the integer number.
		 * 
		 * @return int.
		 */

		public int getInt() {
			return intValue;
		}

		/**
		 * Gets the buffer, as byte array.
		 * 
		 * @return - byte array.
		 */

		public byte[] getArray() {
			return comBuffer;
		}

		/**
		 * Reads the integer number from the given buffer and offset.
		 * 
		 * @param buffer
		 *            - buffer.
		 * @param offset
		 *            - offset.
		 */

		public void Deserialize(final byte[] buffer, final int offset) {

			// Rebinds this object to the new buffer and offset for later calls.
			comBuffer = buffer;
			comBufferOffset = offset;

			intValue = 0;

			// Network byte order is Big Endian, shift from the rightmost to the leftmost

			intValue += (comBuffer[comBufferOffset] & 0xFF) << 24;
			intValue += (comBuffer[comBufferOffset + 1] & 0xFF) << 16;
			intValue += (comBuffer[comBufferOffset + 2] & 0xFF) << 8;
			intValue += (comBuffer[comBufferOffset + 3] & 0xFF) << 0;

		}

		/**
		 * Reads the integer number from the given buffer and offset.
		 */

		public void Deserialize() {

			intValue = 0;

			// Network byte order is Big Endian, shift from the rightmost to the leftmost
			intValue += (comBuffer[comBufferOffset] & 0xFF) << 24;
			intValue += (comBuffer[comBufferOffset + 1] & 0xFF) << 16;
			intValue += (comBuffer[comBufferOffset + 2] & 0xFF) << 8;
			intValue += (comBuffer[comBufferOffset + 3] & 0xFF) << 0;

		}

		/**
		 * Serializes the integer numbers in Network byte order - Big Endian.
		 */

		public void Serialize() {
			// Uses an arithmetic shift; masking to 8 bits makes the sign of the value irrelevant
			// to the bytes written.
			comBuffer[comBufferOffset] = (byte)((intValue >> 24) & 0xFF); // store the most significant byte in the first byte of the array, shift to the
			// rightmost
			comBuffer[comBufferOffset + 1] = (byte)((intValue >> 16) & 0xFF);
			comBuffer[comBufferOffset + 2] = (byte)((intValue >> 8) & 0xFF);
			comBuffer[comBufferOffset + 3] = (byte)((intValue >> 0) & 0xFF);
		}

		/**
		 * Gets the maximal number length, in bytes.
		 * 
		 * @return int.
		 */

		public int getMaxLength() {
			return maxLength;
		}

		/**
		 * Gets the integer number from the given buffer and offset.
		 * 
		 * @param buffer
		 *            - buffer.
		 * @param offset
		 *            - offset.
		 * @return int.
		 */

		public static int get(final byte[] buffer, final int offset) {
			int intValue = 0;

			// Network byte order is Big Endian, shift from the rightmost to the leftmost

			intValue += (buffer[offset] & 0xFF) << 24;
			intValue += (buffer[offset + 1] & 0xFF) << 16;
			intValue += (buffer[offset + 2] & 0xFF) << 8;
			intValue += (buffer[offset + 3] & 0xFF) << 0;

			return intValue;
		}

		/**
		 * Writes the int number in the buffer.
		 * 
		 * @param value
		 *            - int.
		 * @param buffer
		 *            - buffer.
		 * @param offset
		 *            - offset.
		 */

		public static void put(final int value, final byte[] buffer, final int offset) {
			buffer[offset] = (byte)((value >> 24) & 0xFF); // store the most significant byte in the first byte of the array, shift to the rightmost
			buffer[offset + 1] = (byte)((value >> 16) & 0xFF);
			buffer[offset + 2] = (byte)((value >> 8) & 0xFF);
			buffer[offset + 3] = (byte)((value >> 0) & 0xFF);
		}

	}

	/**
	 * Used for reading short numbers.
	 * 
	 */

	public static class ComShort {

		// === private fields

		private byte[] comBuffer; // The buffer

		private int comBufferOffset = 0; // Offset in the buffer, from where to read or write

		private short shortVal = 0; // The number read or to be written

		private int maxLength = 2; // Maximal number length, number of bytes

		/**
		 * Creates a new ComShort object with the given buffer and offset.
		 * 
		 * @param buffer
		 *            - buffer.
		 * @param offset
		 *            - offset.
		 */

		public ComShort(final byte[] buffer, final int offset) {
			comBuffer = buffer;
			comBufferOffset = offset;
		}

		/**
		 * Sets the number to be written in the buffer.
		 * 
		 * @param value
		 *            - short
		 */

		public void setShort(final short value) {
			shortVal = value;
			Serialize();
		}

		/**
		 * Gets the number read from the buffer.
		 * 
		 * @return short.
		 */

		public short getShort() {
			return shortVal;
		}

		/**
		 * Gets the buffer.
		 * 
		 * @return byte[].
		 */

		public byte[] getArray() {
			return comBuffer;
		}

		/**
		 * Reads the number from the given buffer.
		 * 
		 * @param buffer
		 *            - buffer.
		 * @param offset
		 *            - offset.
		 */

		public void Deserialize(final byte[] buffer, final int offset) {

			// Rebinds this object to the new buffer and offset for later calls.
			comBuffer = buffer;
			comBufferOffset = offset;
			shortVal = 0;

			// Network byte order is Big Endian, shift from the rightmost to the leftmost

			shortVal += (comBuffer[comBufferOffset] & 0xFF) << 8;
			shortVal += (comBuffer[comBufferOffset + 1] & 0xFF) << 0;
		}

		/**
		 * Reads the number from the given buffer.
		 */

		public void Deserialize() {

			shortVal = 0;

			// Network byte order is Big Endian, shift from the rightmost to the leftmost

			shortVal += (comBuffer[comBufferOffset] & 0xFF) << 8;
			shortVal += (comBuffer[comBufferOffset + 1] & 0xFF) << 0;
		}

		/**
		 * Serializes the short numbers in Network byte order - Big Endian.
		 */

		public void Serialize() {
			// Only the low 16 bits matter; for example, -2 is written as FF FE.
			comBuffer[comBufferOffset] = (byte)((shortVal >> 8) & 0xFF); // store the most significant byte in the first byte of the array, shift to the
			// rightmost
			comBuffer[comBufferOffset + 1] = (byte)((shortVal) & 0xFF);
		}

		/**
		 * Gets the maximal number length in bytes.
		 * 
		 * @return int.
		 */

		public int getMaxLength() {
			return maxLength;
		}

		/**
		 * Gets the short number from the given buffer and offset.
		 * 
		 * @param buffer
		 *            - buffer.
		 * @param offset
		 *            - offset.
		 * @return short.
		 */

		public static short get(final byte[] buffer, final int offset) {
			// Same narrowing as Deserialize: the bytes 80 00 read as -32768.
			short shortVal = 0;

			// Network byte order is Big Endian, shift from the rightmost to the leftmost

			shortVal += (buffer[offset] & 0xFF) << 8;
			shortVal += (buffer[offset + 1] & 0xFF) << 0;

			return shortVal;
		}

		/**
		 * Writes the short number in the buffer.
		 * 
		 * @param value
		 *            - short.
		 * @param buffer
		 *            - buffer.
		 * @param offset
		 *            - offset.
		 */

		public static void put(final short value, final byte[] buffer, final int offset) {
			buffer[offset] = (byte)((value >> 8) & 0xFF); // store the most significant byte in the first byte of the array, shift to the rightmost
			buffer[offset + 1] = (byte)((value) & 0xFF);
		}

	}

	/**
	 * Used for reading and writing bytes.
	 * 
	 */

	public static class ComByte {

		// === private fields

		private byte[] comBuffer; // The buffer

		private int comBufferOffset = 0; // Offset in the buffer, from where to read or write

		private int maxLength = 1; // Maximal number length, number of bytes

		/**
		 * Creates a new ComByte object with the given buffer and offset.
		 * 
		 * @param buffer
		 *            - buffer.
		 * @param offset
		 *            - offset.
		 */

		public ComByte(final byte[] buffer, final int offset) {
			comBuffer = buffer;
			comBufferOffset = offset;
		}

		/**
		 * Writes the byte in the buffer.
		 * 
		 * @param value
		 *            - byte.
		 */

		public void setByte(final byte value) {
			comBuffer[comBufferOffset] = value;
		}

		/**
		 * Reads the byte from the buffer.
		 * 
		 * @return byte.
		 */

		public byte getByte() {
			return comBuffer[comBufferOffset];
		}

		/**
		 * Gets the buffer.
		 * 
		 * @return byte[].
		 */

		public byte[] getArray() {
			return comBuffer;
		}

		/**
		 * Gets the maximal length, number of bytes.
		 * 
		 * @return int.
		 */

		public int getMaxLength() {
			return maxLength;
		}

	}

	/**
	 * Used for reading and writing data as a byte array.
	 * 
	 */

	public static class ComByteArray {

		// === private fields

		private byte[] comBuffer; // The buffer

		private int maxLength = 0; // The maximal lenth

		private int comBufferOffset = 0; // The buffer offset

		/**
		 * Creates a new ComByteArray with the given length, buffer and offset.
		 * 
		 * @param length
		 *            - maximal length.
		 * @param buffer
		 *            - buffer.
		 * @param offset
		 *            - offset.
		 */

		public ComByteArray(final int length, final byte[] buffer, final int offset) {
			comBuffer = buffer;
			comBufferOffset = offset;
			maxLength = length;
		}

		/**
		 * Writes the byte array in the buffer.
		 * 
		 * @param value
		 *            - byte array.
		 */

		public void setByteArray(final byte[] value) {
			// The source array must hold at least maxLength bytes; only the first maxLength bytes
			// are copied.
			System.arraycopy(value, 0, comBuffer, comBufferOffset, maxLength);
		}

		/**
		 * Reads the byte array from the buffer.
		 * 
		 * @return byte[].
		 */

		public byte[] getByteArray() {
			// Returns a new copy, so changing the result does not touch the buffer.
			byte[] ret = new byte[maxLength];
			System.arraycopy(comBuffer, comBufferOffset, ret, 0, maxLength);
			return ret;
		}

		/**
		 * Gets the maximal length.
		 * 
		 * @return int.
		 */

		public int getMaxLength() {
			return maxLength;
		}

	}

	/**
	 * Used for writing and reading bit mask and bit numbers.
	 * 
	 */

	public static class ComBitMask {

		private byte[] comBuffer; // The buffer

		private int comBufferOffset = 0; // Offset in the buffer, from where to read or write

		private int maxLength = 0; // Maximal bit mask length, number of bytes

		private final byte[] bitMask = {0x01, 0x02, 0x04, 0x08, 0x10, 0x20, 0x40, (byte)0x80}; // For bitwise operations

		/**
		 * Creates a new ComBitMask with the given length, buffer and offset.
		 * 
		 * @param length
		 *            - bit mask length, in bytes.
		 * @param buffer
		 *            - buffer.
		 * @param offset
		 *            - offset.
		 */

		public ComBitMask(final int length, final byte[] buffer, final int offset) {
			comBuffer = buffer;
			comBufferOffset = offset;
			maxLength = length;
		}

		/**
		 * Sets a LSB bit.
		 * 
		 * @param bitNum
		 *            - the order number of the bit to be set.
		 * @see MSConnectionUtil.ComBitMask#clearBit(int)
		 */

		public void setBit(final int bitNum) {
			// The bit number must not be negative; a negative remainder would index outside
			// bitMask.
			int byteIndex = comBufferOffset + bitNum / 8;
			int bitIndex = bitNum % 8;
			comBuffer[byteIndex] |= bitMask[bitIndex];
		}

		/**
		 * Clears a LSB bit.
		 * 
		 * @param bitNum
		 *            - the order number of the bit to be cleared.
		 * @see MSConnectionUtil.ComBitMask#setBit(int)
		 */

		public void clearBit(final int bitNum) {
			int byteIndex = comBufferOffset + bitNum / 8;
			int bitIndex = bitNum % 8;
			comBuffer[byteIndex] &= ~(bitMask[bitIndex]);
		}

		/**
		 * Tests a LSB bit.
		 * 
		 * @param bitNum
		 *            - the order number of the bit to be tested.
		 * @return byte - 0x00 if the bit is not set.
		 */

		public byte testBit(final int bitNum) {
			int byteIndex = comBufferOffset + bitNum / 8;
			int bitIndex = bitNum % 8;
			// Returns the masked byte, not a boolean, so a set bit 7 comes back as the negative
			// value 0x80. Callers should compare the result to zero rather than test whether it is
			// positive.
			return (byte)(comBuffer[byteIndex] & bitMask[bitIndex]);
		}

		/**
		 * Gets the maximal length, in bytes.
		 * 
		 * @return int.
		 */

		public int getMaxLength() {
			return maxLength;
		}

	}

}
