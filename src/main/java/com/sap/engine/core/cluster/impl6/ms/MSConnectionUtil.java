/*
 * Provides fixed-size views that read and write single fields of a binary message inside a
 * caller-owned byte array, each view bound to one offset. Integers, shorts and longs are stored
 * big-endian, strings as UTF-8 cut or zero-padded to a fixed width, and bit masks with bit 0 in
 * the lowest bit of the first byte. The views hold no copy of the buffer: setters write through at
 * once, and getArray returns the same array that was passed in, so several views may share one
 * array at different offsets. The number and string views also cache a decoded value, which
 * reflects buffer changes only after Deserialize is called. Static get and put helpers do the same
 * conversions without a view object.
 */
package com.sap.engine.core.cluster.impl6.ms;

import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.UnsupportedEncodingException;

class MSConnectionUtil {
	/**
	 * Location and category are used only by ComString.Serialize to report encoding and bounds
	 * failures.
	 */
	private static final Location location = Location.getLocation(MSConnectionUtil.class);
	private static final Category category = LoggingHelper.SYS_SERVER;

	public MSConnectionUtil() {
	}

	/**
	 * Single-byte view at a fixed offset; getMaxLength is always 1.
	 */
	public static class ComByte {
		private int comBufferOffset = 0;
		private int maxLength = 1;
		private byte[] comBuffer = null;

		public ComByte(byte[] buffer, int offset) {
			this.comBuffer = buffer;
			this.comBufferOffset = offset;
		}

		public void setByte(byte value) {
			comBuffer[comBufferOffset] = value;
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

	public static class ComBitMask {
		private int comBufferOffset = 0;
		private int maxLength = 0;
		private byte[] comBuffer = null;
		/**
		 * Mask for each bit position within a byte, index 0 selecting the lowest bit.
		 */
		private final byte[] bitMask = new byte[]{0x01, 0x02, 0x04, 0x08, 0x10, 0x20, 0x40, (byte)0x80};

		public ComBitMask(int length, byte[] buffer, int offset) {
			this.comBuffer = buffer;
			this.comBufferOffset = offset;
			this.maxLength = length;
		}

		/**
		 * Bit numbers count on across bytes from the offset: bit 10 lands in byte offset+1 and
		 * uses mask 0x04. The caller must keep bitNum within the field, as maxLength is not
		 * consulted here.
		 */
		public void setBit(int bitNum) {
			int byteIndex = comBufferOffset + bitNum / 8;
			int bitIndex = bitNum % 8;
			comBuffer[byteIndex] |= (bitMask[bitIndex]);
		}
		
		public void clearBit(int bitNum) {
			int byteIndex = comBufferOffset + bitNum / 8;
			int bitIndex = bitNum % 8;
			// Inverting the mask leaves every other bit of that byte unchanged.
			comBuffer[byteIndex] &= ~(bitMask[bitIndex]);
		}
		
		/**
		 * Returns the masked byte, not 0 or 1: bit 7 yields (byte)0x80, which is -128, so callers
		 * must test for nonzero rather than positive.
		 */
		public byte testBit(int bitNum) {
			int byteIndex = comBufferOffset + bitNum / 8;
			int bitIndex = bitNum % 8;
			return (byte)(comBuffer[byteIndex] & bitMask[bitIndex]);
		}
		
		public int getMaxLength() {
			return maxLength;
		}
		
	}

	public static class ComByteArray {
		private int maxLength = 0;
		private byte[] comBuffer = null;
		private int comBufferOffset = 0;

		public ComByteArray(int length, byte[] buffer, int offset) {
			this.comBuffer = buffer;
			this.comBufferOffset = offset;
			this.maxLength = length;
		}

		public void setByteArray(byte[] value) {
			// Copies exactly maxLength bytes, so value needs at least that many; any extra bytes
			// are ignored.
			System.arraycopy(value, 0, comBuffer, comBufferOffset, maxLength);
		}

		public byte[] getByteArray() {
			// Returns a fresh copy, so changes to the result do not reach the shared buffer.
			byte[] ret = new byte[maxLength];
			System.arraycopy(comBuffer, comBufferOffset, ret, 0, maxLength);
			return ret;
		}

		public int getMaxLength() {
			return maxLength;
		}
	}

	public static class ComString {
		private int comBufferOffset = 0;
		private int maxLength = 0;
		private byte[] comBuffer = null;
		private String string = "";
		/**
		 * Shared all-zero array that supplies the padding; created on the first construction and
		 * reused by every instance.
		 */
		private static byte[] blankBuf = null;

		public ComString(int length, byte[] buffer, int offset) {
			if (blankBuf == null) {
				blankBuf = new byte[1024];
			}
			this.comBuffer = buffer;
			this.maxLength = length;
			this.comBufferOffset = offset;
		}

		public void setString(String value) {
			this.string = value;
			this.Serialize();
		}

		/**
		 * Returns the cached value, which picks up buffer contents only after Deserialize or
		 * DeserializeDelBlanks.
		 */
		public String getString() {
			return string;
		}

		public byte[] getArray() {
			return comBuffer;
		}

		public void Serialize() {
			final String method = "Serialize()";
			int len = 0;
			try {
				// Encodes as UTF-8 and cuts at maxLength bytes, counting bytes rather than
				// characters; "abc" in a 5-byte field writes 61 62 63 followed by two zero bytes.
				byte[] utf8 = string.getBytes("UTF8");

				len = utf8.length;
				if (len > maxLength) {
					len = maxLength;
				}
				System.arraycopy(utf8, 0, comBuffer, comBufferOffset, len);

				// Zero padding fills the rest of the field, so an earlier, longer value leaves no
				// trailing bytes behind.
				if ((maxLength > len) && (len >= 0)) {
					int boff = comBufferOffset + len;
					int blen = maxLength - len;
					// A padding run longer than the 1024-byte blankBuf, or a field past the end of
					// comBuffer, throws ArrayIndexOutOfBoundsException, handled below.
					System.arraycopy(blankBuf, 0, comBuffer, boff, blen);
				}
			} catch (UnsupportedEncodingException e) {
				location.catching(e);
			} catch (ArrayIndexOutOfBoundsException e) {
				// Logs the encoded length and both array lengths and returns without rethrowing,
				// so the field may hold the string without its padding.
				category.errorT(location, method, MSUtil.getLocalizedMessage("kernel_2200"),
						new Object[]{new Integer(len), new Integer(blankBuf.length), new Integer(comBuffer.length)});
			}
		}

		/**
		 * Reads at most maxLength bytes and stops at the first space or zero byte, so a field
		 * holding "AB CD" yields "AB".
		 */
		public void DeserializeDelBlanks() {
			int ndx;
			for (ndx = 0; ndx < maxLength; ndx++) {
				// stop at the first blank or zero byte
				if (!((comBuffer[comBufferOffset + ndx] != (byte) 0x20) && (comBuffer[comBufferOffset + ndx] != (byte) 0x00))) {
					break;
				}
			}
			string = new String(comBuffer, comBufferOffset, ndx);
		}

		/**
		 * Stops only at a zero byte, keeping embedded and trailing spaces; a field with no zero
		 * byte yields all maxLength bytes.
		 */
		public void Deserialize() {
			int ndx;
			for (ndx = 0; ndx < maxLength; ndx++) {
				// stop at the first zero byte
				if (!(comBuffer[comBufferOffset + ndx] != (byte) 0)) {
					break;
				}
			}
			string = new String(comBuffer, comBufferOffset, ndx);
		}

		public int getMaxLength() {
			return maxLength;
		}

	}

	public static class ComInt {
		private int comBufferOffset = 0;
		/**
		 * Fixed at 4, the number of bytes Serialize writes.
		 */
		private int maxLength = 4;
		private byte[] comBuffer = null;
		private int intValue = 0;

		public ComInt(byte[] buffer, int offset) {
			this.comBuffer = buffer;
			this.comBufferOffset = offset;
		}

		public void setInt(int value) {
			intValue = value;
			Serialize();
		}

		public int getInt() {
			return intValue;
		}

		public byte[] getArray() {
			return comBuffer;
		}

		/**
		 * Rebinds this view to the given buffer and offset before decoding, so later Serialize
		 * calls also write there.
		 */
		public void Deserialize(byte[] buffer, int offset) {
			this.comBuffer = buffer;
			this.comBufferOffset = offset;
			intValue = 0;
			// Big-endian: bytes 01 02 03 04 decode to 0x01020304. Masking with 0xff stops each
			// byte from sign-extending, and a first byte of 0x80 or more gives a negative int.
			intValue += (comBuffer[comBufferOffset] & 0xff) << 24;
			intValue += (comBuffer[comBufferOffset+1] & 0xff) << 16;
			intValue += (comBuffer[comBufferOffset+2] & 0xff) << 8;
			intValue += (comBuffer[comBufferOffset+3] & 0xff) << 0;
		}
		public void Deserialize() {
			this.intValue = 0;
			this.intValue += (comBuffer[comBufferOffset] & 0xff) << 24;
			this.intValue += (comBuffer[comBufferOffset+1] & 0xff) << 16;
			this.intValue += (comBuffer[comBufferOffset+2] & 0xff) << 8;
			this.intValue += (comBuffer[comBufferOffset+3] & 0xff) << 0;
		}
		public void Serialize() {
			// Writes the most significant byte first, the inverse of Deserialize.
			comBuffer[comBufferOffset] = (byte) ((intValue >> 24) & 0xff);
			comBuffer[comBufferOffset + 1] = (byte) ((intValue >> 16) & 0xff);
			comBuffer[comBufferOffset + 2] = (byte) ((intValue >> 8) & 0xff);
			comBuffer[comBufferOffset + 3] = (byte) (intValue & 0xff);
		}

		public int getMaxLength() {
			return maxLength;
		}

		/**
		 * Static forms of the same conversion for one-off reads and writes without a view.
		 */
		public static int get(byte[] buffer, int offset) {
			int intValue = 0;
			intValue += (buffer[offset] & 0xff) << 24;
			intValue += (buffer[offset+1] & 0xff) << 16;
			intValue += (buffer[offset+2] & 0xff) << 8;
			intValue += (buffer[offset+3] & 0xff) << 0;
			return intValue;
		}
		
		public static void put(int value, byte[] buffer, int offset) {
			buffer[offset] = (byte) ((value >> 24) & 0xff);
			buffer[offset + 1] = (byte) ((value >> 16) & 0xff);
			buffer[offset + 2] = (byte) ((value >> 8) & 0xff);
			buffer[offset + 3] = (byte) (value  & 0xff);
		}
		
	}

	public static class ComShort {
		private int comBufferOffset = 0;
		private int maxLength = 2;
		private byte[] comBuffer = null;
		private short shortVal = 0;

		public ComShort(byte[] buffer, int offset) {
			this.comBuffer = buffer;
			this.comBufferOffset = offset;
		}

		public void setShort(short value) {
			shortVal = value;
			Serialize();
		}
		
		public short getShort() {
			return shortVal;
		}
		
		public byte[] getArray() {
			return comBuffer;
		}

		public void Deserialize(byte[] buffer, int offset) {
			this.comBuffer = buffer;
			this.comBufferOffset = offset;
			shortVal = 0;
			// The compound assignment narrows to short at each step, so bytes FF FE become -256
			// and then -2, the signed value.
			shortVal += (comBuffer[comBufferOffset] & 0xff) << 8;
			shortVal += (comBuffer[comBufferOffset+1] & 0xff) << 0;
		}
		
		public void Deserialize() {
			shortVal = 0;
			shortVal += (comBuffer[comBufferOffset] & 0xff) << 8;
			shortVal += (comBuffer[comBufferOffset+1] & 0xff) << 0;
		}

		public void Serialize() {
			comBuffer[comBufferOffset] = (byte) ((shortVal >> 8) & 0xff);
			comBuffer[comBufferOffset + 1] = (byte) (shortVal & 0xff);
		}

		public int getMaxLength() {
			return maxLength;
		}

		/**
		 * Same narrowing as Deserialize; bytes 80 00 give -32768.
		 */
		public static short get(byte[] buffer, int offset) {
			short shortVal = 0;
			shortVal += (buffer[offset] & 0xff) << 8;
			shortVal += (buffer[offset+1] & 0xff) << 0;
			return shortVal;
		}
		
		public static void put(short value, byte[] buffer, int offset) {
			buffer[offset] = (byte) ((value >> 8) & 0xff);
			buffer[offset + 1] = (byte) (value & 0xff);
		}
	}

	public static class ComLong {
		private int comBufferOffset = 0;
		private int maxLength = 8;
		private byte[] comBuffer = null;
		private long longValue = 0;

		public ComLong(byte[] buffer, int offset) {
			this.comBuffer = buffer;
			this.comBufferOffset = offset;
		}

		public void setLong(long value) {
			longValue = value;
			Serialize();
		}

		public long getLong() {
			return longValue;
		}

		public byte[] getArray() {
			return comBuffer;
		}

		public void Deserialize(byte[] buffer, int offset) {
			this.comBuffer = buffer;
			this.comBufferOffset = offset;
			longValue = 0;
			// Masking with 0xffL widens each byte to long before shifting; with an int mask the
			// shift count would be taken modulo 32, so <<56 would act as <<24.
			longValue += (comBuffer[comBufferOffset] & 0xffL) << 56;
			longValue += (comBuffer[comBufferOffset + 1] & 0xffL) << 48;
			longValue += (comBuffer[comBufferOffset + 2] & 0xffL) << 40;
			longValue += (comBuffer[comBufferOffset + 3] & 0xffL) << 32;
			longValue += (comBuffer[comBufferOffset + 4] & 0xffL) << 24;
			longValue += (comBuffer[comBufferOffset + 5] & 0xffL) << 16;
			longValue += (comBuffer[comBufferOffset + 6] & 0xffL) << 8;
			longValue += (comBuffer[comBufferOffset + 7] & 0xffL) << 0;
		}

		public void Deserialize() {
			this.longValue = 0;
			this.longValue += (comBuffer[comBufferOffset] & 0xffL) << 56;
			this.longValue += (comBuffer[comBufferOffset + 1] & 0xffL) << 48;
			this.longValue += (comBuffer[comBufferOffset + 2] & 0xffL) << 40;
			this.longValue += (comBuffer[comBufferOffset + 3] & 0xffL) << 32;
			this.longValue += (comBuffer[comBufferOffset + 4] & 0xffL) << 24;
			this.longValue += (comBuffer[comBufferOffset + 5] & 0xffL) << 16;
			this.longValue += (comBuffer[comBufferOffset + 6] & 0xffL) << 8;
			this.longValue += (comBuffer[comBufferOffset + 7] & 0xffL) << 0;
		}

		public void Serialize() {
			comBuffer[comBufferOffset] = (byte) ((longValue >> 56) & 0xffL);
			comBuffer[comBufferOffset + 1] = (byte) ((longValue >> 48) & 0xffL);
			comBuffer[comBufferOffset + 2] = (byte) ((longValue >> 40) & 0xffL);
			comBuffer[comBufferOffset + 3] = (byte) ((longValue >> 32) & 0xffL);
			comBuffer[comBufferOffset + 4] = (byte) ((longValue >> 24) & 0xffL);
			comBuffer[comBufferOffset + 5] = (byte) ((longValue >> 16) & 0xffL);
			comBuffer[comBufferOffset + 6] = (byte) ((longValue >> 8) & 0xffL);
			comBuffer[comBufferOffset + 7] = (byte) (longValue & 0xffL);

		}

		public int getMaxLength() {
			return maxLength;
		}

		/**
		 * Static long form of the same decoding; bytes 00 00 00 00 00 00 01 00 give 256.
		 */
		public static long get(byte[] buffer, int offset) {
			long longValue = 0;
			longValue += (buffer[offset] & 0xffL) << 56;
			longValue += (buffer[offset + 1] & 0xffL) << 48;
			longValue += (buffer[offset + 2] & 0xffL) << 40;
			longValue += (buffer[offset + 3] & 0xffL) << 32;
			longValue += (buffer[offset + 4] & 0xffL) << 24;
			longValue += (buffer[offset + 5] & 0xffL) << 16;
			longValue += (buffer[offset + 6] & 0xffL) << 8;
			longValue += (buffer[offset + 7] & 0xffL) << 0;
			return longValue;
		}
		
		public static void put(long value, byte[] buffer, int offset) {
			buffer[offset] = (byte) ((value >> 56) & 0xffL);
			buffer[offset + 1] = (byte) ((value >> 48) & 0xffL);
			buffer[offset + 2] = (byte) ((value >> 40) & 0xffL);
			buffer[offset + 3] = (byte) ((value >> 32) & 0xffL);
			buffer[offset + 4] = (byte) ((value >> 24) & 0xffL);
			buffer[offset + 5] = (byte) ((value >> 16) & 0xffL);
			buffer[offset + 6] = (byte) ((value >> 8) & 0xffL);
			buffer[offset + 7] = (byte) (value & 0xffL);
		}
		
	}

}
