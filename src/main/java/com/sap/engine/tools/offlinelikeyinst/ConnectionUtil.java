/*
 * Wraps a byte buffer supplied by the caller so that fixed-size fields at given offsets can be
 * read and written as big-endian longs (8 bytes), ints (4) and shorts (2), as single bytes, raw
 * byte runs, fixed-length UTF-8 strings and bit masks. The string and number wrappers keep a
 * cached value: their setters store it and write it straight into the buffer, while Deserialize
 * must be called to refresh the cache from the buffer before the getter reflects changes made
 * there. ComByte, ComByteArray and ComBitMask keep no cache and read and write the buffer
 * directly. Several wrappers can view one buffer at different offsets, and getArray hands back
 * that same array. The static get and put helpers do the number conversions without an object.
 */
package com.sap.engine.tools.offlinelikeyinst;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Helpers for reading and writing values in a shared byte buffer
 * (big-endian numbers, fixed-length strings, bit masks).
 */
class ConnectionUtil {
	/**
	* ComString
	*/
	public static class ComString {
		/**
		 * The string occupies the bytes from comBufferOffset to comBufferOffset+maxLength-1 of
		 * this array, which other wrappers may share.
		 */
		private byte []comBuffer;
		private int comBufferOffset   = 0;
		private int maxLength         = 0;
		/**
		 * Cached value; it changes only through setString or a Deserialize method, never by itself
		 * when the buffer is written elsewhere.
		 */
		private String string         = "";
		/**
		 * Static zero-filled array shared by every instance and used only as a source of padding
		 * bytes; the first constructor call creates it and nothing writes to it.
		 */
		private static byte [] blankBuf;

		/**
		* ComString
		*/
		public ComString(int length, byte []buffer, int offset) {
			if( blankBuf == null ) {
				blankBuf = new byte[1024];
			}
			comBuffer = buffer;
			maxLength = length;
			comBufferOffset = offset;
		}

		/**
		* setString
		*/
		public void setString(String value) {
  			string = value;
  			Serialize();
		}

		public String getString() {
			return(string);
		}

		public byte [] getArray() {
  			return(comBuffer);
		}

		/**
		* Serialize
		*/
		public void Serialize() {
			// Writes the cached string as UTF-8 into the field and pads the rest with zero bytes
			// so that Deserialize can find the end. For example, maxLength 6 and "abc" give a b c
			// 0 0 0. Encoded output longer than maxLength is cut to maxLength bytes.
			int len = 0;
			try {
				byte []utf8 = string.getBytes("UTF8");
				len = utf8.length;
  				// just truncate the string if it is too long.
  				if(len > maxLength) {
	    				len = maxLength;
				}
  				System.arraycopy(utf8, 0, comBuffer, comBufferOffset, len);
  				if(maxLength > len) {
					if( len >= 0 ) {
						System.arraycopy(blankBuf, 0, comBuffer, comBufferOffset + len, maxLength - len);
					}
  				}
  			} catch(UnsupportedEncodingException uee) {
			} catch(ArrayIndexOutOfBoundsException aioobe) {
			}
		}
		/**
		* DeserializeDelBlanks
	 	*/
		public void DeserializeDelBlanks() {
  			// Reads up to the first space or zero byte, or at most maxLength bytes, so blank or
  			// zero padding is dropped. A space inside the text also ends it: "ab cd" reads back as
  			// "ab".
  			int ndx =0;
  			while((ndx < maxLength) &&
	  		      (comBuffer[comBufferOffset + ndx] != ' ')&&
		   	      (comBuffer[comBufferOffset + ndx] != '\0')) {
  			      ndx++;
  			}
  			// Decoded as UTF-8, matching the encoding used by Serialize.
  			string = new String (comBuffer, comBufferOffset, ndx, Charset.forName("UTF-8"));
		}

		/**
		* Deserialize
		*/
		public void Deserialize() {
			// Stops only at a zero byte or after maxLength bytes, so spaces, trailing ones
			// included, are kept; this undoes Serialize's zero padding.
			int ndx =0;
			while((ndx < maxLength) &&
			       (comBuffer[comBufferOffset + ndx] != '\0'))
			{
				ndx++;
			}
			string = new String (comBuffer, comBufferOffset, ndx, Charset.forName("UTF-8"));
		}
		public int getMaxLength() {
			return(maxLength);
		}
	}

	/**
	* ComLong
	*/
  	public static class ComLong {
  		private byte[] comBuffer;
  		private int maxLength = 8;
  		private long longValue = 0;
  		private int comBufferOffset = 0;

  		/**
  		* ComLong
  		*/
  		public ComLong(byte []buffer, int offset) {
			comBuffer = buffer;
			comBufferOffset = offset;
  		}

  		/**
  		* setLong
		*/
  		public void setLong(long value) {
			// Writes through to the buffer at once, so the getter and the buffer agree after every
			// set.
			longValue = value;
			Serialize();
  		}

  		/**
  		* getLong
  		* @return The Long value
  		*/
  		public long getLong() {
			return (longValue);
		}

		/**
		* getArray
		*/
		public byte[] getArray() {
			return comBuffer;
		}

		/**
		* Deserialize
		*/
		public void Deserialize(byte []buffer, int offset) {
			// Rebinds this object to the new buffer and offset before decoding, so later Serialize
			// calls write there as well.
			comBuffer = buffer;
			comBufferOffset = offset;
			longValue = 0;
			// Each byte is masked with 0xFF before widening, so a byte such as 0x80 adds 128
			// instead of sign-extending over the higher bits. Byte 0 is the most significant: 00
			// 00 00 00 00 00 01 02 decodes to 258.
			longValue += ((long)(comBuffer[comBufferOffset] & 0xFF))     << 56;
			longValue += ((long)(comBuffer[comBufferOffset +1] & 0xFF))  << 48;
			longValue += ((long)(comBuffer[comBufferOffset+2] & 0xFF))   << 40;
			longValue += ((long)(comBuffer[comBufferOffset+3] & 0xFF))   << 32;
			longValue += ((long)(comBuffer[comBufferOffset+4] & 0xFF))   << 24;
			longValue += ((long)(comBuffer[comBufferOffset+5] & 0xFF))   << 16;
			longValue += ((long)(comBuffer[comBufferOffset+6] & 0xFF))   << 8;
			longValue += ((long)(comBuffer[comBufferOffset+7] & 0xFF))   << 0;
		}

		/**
		* Deserialize
		*/
		public void Deserialize() {
			// Decodes in place from the current buffer and offset, for use after something else
			// has written those eight bytes.
			longValue = 0;
			longValue += ((long)(comBuffer[comBufferOffset] & 0xFF))     << 56;
			longValue += ((long)(comBuffer[comBufferOffset +1] & 0xFF))  << 48;
			longValue += ((long)(comBuffer[comBufferOffset+2] & 0xFF))   << 40;
			longValue += ((long)(comBuffer[comBufferOffset+3] & 0xFF))   << 32;
			longValue += ((long)(comBuffer[comBufferOffset+4] & 0xFF))   << 24;
			longValue += ((long)(comBuffer[comBufferOffset+5] & 0xFF))   << 16;
			longValue += ((long)(comBuffer[comBufferOffset+6] & 0xFF))   << 8;
			longValue += ((long)(comBuffer[comBufferOffset+7] & 0xFF))   << 0;
		}

 		public void Serialize() {
			// Most significant byte first: 258 is written as six zero bytes followed by 0x01 0x02.
			comBuffer[comBufferOffset]   = (byte)((longValue >> 56) & 0xFF);
			comBuffer[comBufferOffset+1] = (byte)((longValue >> 48) & 0xFF);
			comBuffer[comBufferOffset+2] = (byte)((longValue >> 40) & 0xFF);
			comBuffer[comBufferOffset+3] = (byte)((longValue >> 32) & 0xFF);
			comBuffer[comBufferOffset+4] = (byte)((longValue >> 24) & 0xFF);
			comBuffer[comBufferOffset+5] = (byte)((longValue >> 16) & 0xFF);
			comBuffer[comBufferOffset+6] = (byte)((longValue >> 8) & 0xFF);
			comBuffer[comBufferOffset+7] = (byte)((longValue >> 0) & 0xFF);
  		}
  		/**
  		* getMaxLength
  		*/
  		public int getMaxLength() {
    			return (maxLength);
  		}

		/**
		* get
		*/
		public static long get(byte []buffer, int offset) {
			// Stateless form of Deserialize; buffer must hold at least offset+8 bytes.
			long longValue = 0;
			longValue += ((long)(buffer[offset] & 0xFF))     << 56;
			longValue += ((long)(buffer[offset+1] & 0xFF))   << 48;
			longValue += ((long)(buffer[offset+2] & 0xFF))   << 40;
			longValue += ((long)(buffer[offset+3] & 0xFF))   << 32;
			longValue += ((long)(buffer[offset+4] & 0xFF))   << 24;
			longValue += ((long)(buffer[offset+5] & 0xFF))   << 16;
			longValue += ((long)(buffer[offset+6] & 0xFF))   << 8;
			longValue += ((long)(buffer[offset+7] & 0xFF))   << 0;
			return (longValue);
		}

		/**
		* put
		*/
  		public static void put(long value, byte []buffer, int offset) {
			// Stateless form of Serialize, writing the eight bytes from offset onward.
			buffer[offset] = (byte)((value >> 56) & 0xFF);
			buffer[offset+1] = (byte)((value >> 48) & 0xFF);
			buffer[offset+2] = (byte)((value >> 40) & 0xFF);
			buffer[offset+3] = (byte)((value >> 32) & 0xFF);
			buffer[offset+4] = (byte)((value >> 24) & 0xFF);
			buffer[offset+5] = (byte)((value >> 16) & 0xFF);
			buffer[offset+6] = (byte)((value >> 8)  & 0xFF);
			buffer[offset+7] = (byte)((value >> 0)  & 0xFF);
  		}
	}


	/**
	 * Same pattern as ComLong over four bytes; plain addition works because the shifted bytes
	 * never overlap.
	 */
	public static class ComInt {
 		private byte []comBuffer;
 		private int maxLength      = 4;
 		private int intValue       = 0;
 		private int comBufferOffset = 0;

 		/**
 		* ComInt
 		*/
 		public ComInt(byte []buffer, int offset) {
 			comBuffer = buffer;
			comBufferOffset = offset;
		}

 		/**
 		* setInt
 		*/
 		public void setInt(int value) {
			intValue = value;
			Serialize();
		}

		/**
		* getInt
		*/
		public int getInt() {
  			return(intValue);
		}

		/**
		* getArray
		*/
		public byte[] getArray() {
			return comBuffer;
		}

		/**
		* Deserialize
		*/
		public void Deserialize(byte []buffer, int offset) {
			comBuffer = buffer;
			comBufferOffset = offset;
			intValue = 0;
			// Example: bytes FF FF FF FE decode to -2, since the top byte shifted by 24 sets the
			// int's sign bit.
			intValue += ((int)(comBuffer[comBufferOffset] & 0xFF) << 24);
			intValue += ((int)(comBuffer[comBufferOffset +1] & 0xFF)<< 16);
			intValue += ((int)(comBuffer[comBufferOffset+2] & 0xFF) << 8);
			intValue += ((int)(comBuffer[comBufferOffset+3] & 0xFF) << 0);
		}

		/**
		* Deserialize
		*/
		public void Deserialize() {
			intValue = 0;
			intValue += ((int)(comBuffer[comBufferOffset] & 0xFF) << 24);
			intValue += ((int)(comBuffer[comBufferOffset +1] & 0xFF)<< 16);
			intValue += ((int)(comBuffer[comBufferOffset+2] & 0xFF) << 8);
			intValue += ((int)(comBuffer[comBufferOffset+3] & 0xFF) << 0);
		}
 		public void Serialize() {
			// Writes big-endian, so -2 becomes FF FF FF FE.
			comBuffer[comBufferOffset] = (byte)((intValue >> 24) & 0xFF);
			comBuffer[comBufferOffset+1] = (byte)((intValue >> 16) & 0xFF);
			comBuffer[comBufferOffset+2] = (byte)((intValue >> 8) & 0xFF);
			comBuffer[comBufferOffset+3] = (byte)((intValue >> 0) & 0xFF);
		}
		public int getMaxLength() {
			return(maxLength);
		}

		/**
		* get
		*/
		public static int get(byte []buffer, int offset) {
			// Stateless form of Deserialize over four bytes starting at offset.
			int intValue = 0;
			intValue += ((int)(buffer[offset]   & 0xFF) << 24);
			intValue += ((int)(buffer[offset+1] & 0xFF) << 16);
			intValue += ((int)(buffer[offset+2] & 0xFF) << 8);
			intValue += ((int)(buffer[offset+3] & 0xFF) << 0);
			return(intValue);
		}

		/**
		* put
		*/
		public static void put(int value, byte []buffer, int offset) {
			buffer[offset]   = (byte)((value >> 24) & 0xFF);
			buffer[offset+1] = (byte)((value >> 16) & 0xFF);
			buffer[offset+2] = (byte)((value >> 8)  & 0xFF);
			buffer[offset+3] = (byte)((value >> 0)  & 0xFF);
		}
	}

	/**
	* ComShort
	*/
	public static class ComShort {
 		private byte []comBuffer;
 		private int comBufferOffset = 0;
 		private short shortVal    = 0;
 		private int maxLength      = 2;

 		/**
 		* ComShort
 		*/
 		public ComShort(byte []buffer, int offset) {
			comBuffer = buffer;
			comBufferOffset = offset;
 		}

 		/**
 		* setShort
 		*/
 		public void setShort(short value) {
			shortVal = value;
			Serialize();
 		}

 		/**
 		* getShort
 		*/
		public short getShort() {
			return(shortVal);
		}

		/**
		* getArray
		*/
		public byte[] getArray() {
			return comBuffer;
		}

		/**
		* Deserialize
		*/
		public void Deserialize(byte []buffer, int offset) {
			comBuffer = buffer;
			comBufferOffset = offset;
			shortVal = 0;
			// The shifted expression is an int, and the compound += narrows it back to short.
			// Bytes 80 01 therefore give -32767, not 32769.
			shortVal += ((short)(comBuffer[comBufferOffset] & 0xFF)    << 8);
			shortVal += ((short)(comBuffer[comBufferOffset +1] & 0xFF) << 0);
		}

		/**
		* Deserialize
		*/
		public void Deserialize() {
			shortVal = 0;
			shortVal += ((short)(comBuffer[comBufferOffset] & 0xFF)    << 8);
			shortVal += ((short)(comBuffer[comBufferOffset +1] & 0xFF) << 0);
		}

 		public void Serialize() {
			// Shifting a negative short sign-extends, but the 0xFF mask keeps only the wanted
			// byte.
			comBuffer[comBufferOffset] = (byte)((shortVal >> 8) & 0xFF);
			comBuffer[comBufferOffset+1] = (byte)((shortVal >> 0) & 0xFF);
  		}

  		/**
  		* getMaxLength
  		*/
  		public int getMaxLength() {
			return(maxLength);
  		}

  		/**
  		* get
  		*/
  		public static short get(byte []buffer, int offset) {
  		    // Stateless form of Deserialize, with the same narrowing to short.
  		    short shortVal = 0;
  		    shortVal += ((short)(buffer[offset] & 0xFF)    << 8);
  		    shortVal += ((short)(buffer[offset+1] & 0xFF)  << 0);
  		    return(shortVal);
  		}

  		/**
  		* put
  		*/
  		public static void put(short value, byte []buffer, int offset) {
  		    buffer[offset]   = (byte)((value >> 8) & 0xFF);
  		    buffer[offset+1] = (byte)((value >> 0) & 0xFF);
  		}
	}

	/**
	* ComByte
	*/
	public static class ComByte {
		/**
		 * No cached value here: setByte and getByte go straight to the buffer at comBufferOffset.
		 */
		private byte[] comBuffer;
		private int comBufferOffset = 0;
		private int maxLength = 1;

		/**
		* ComByte
		*/
		public ComByte(byte []buffer, int offset) {
			comBuffer = buffer;
			comBufferOffset = offset;
		}

		/**
		* setByte
		*/
		public void setByte (byte value) {
			comBuffer[comBufferOffset] = value;
		}

		/**
		* getByte
		*/
		public byte getByte() {
			return(comBuffer[comBufferOffset]);
		}

		/**
		* getArray
		*/
		public byte[] getArray() {
			return comBuffer;
		}

		/**
		* getMaxLength
		*/
		public int getMaxLength() {
			return(maxLength);
		}
	}

	/**
	* ComByteArray
	*/
	public static class ComByteArray {
  		private byte []comBuffer;
  		private int maxLength    = 0;
  		private int comBufferOffset = 0;

  		/**
  		* ComByteArray
  		*/
  		public ComByteArray(int length, byte []buffer, int offset) {
 			comBuffer = buffer;
  			comBufferOffset = offset;
  			maxLength = length;
		}

		/**
		* setByteArray
		*/
		public void setByteArray(byte value[]) {
  			// Always copies exactly maxLength bytes, so value must be at least that long; any
  			// bytes beyond that are ignored.
  			System.arraycopy(value, 0, comBuffer, comBufferOffset, maxLength);
		}

		/**
		* getByteArray
		*/
		public byte[] getByteArray() {
			// Returns a fresh copy, so changes to the result do not reach the shared buffer.
			byte []ret = new byte[maxLength];
  			System.arraycopy(comBuffer, comBufferOffset, ret, 0, maxLength);
  			return(ret);
		}

		/**
		* getMaxLength
		*/
		public int getMaxLength() {
			return(maxLength);
		}
	}

	/**
	 * Bits are numbered from the least significant bit of the first byte. Bit 10 is mask 0x04 in
	 * the byte at comBufferOffset+1.
	 */
	public static class ComBitMask {
  		private byte []comBuffer;
  		private int comBufferOffset = 0;
  		private int maxLength       = 0;
  		/**
  		 * Maps a bit position 0..7 within a byte to its single-bit mask.
  		 */
  		private final byte bitMask[] = {(byte)0x01,(byte)0x02,(byte)0x04,(byte)0x08,(byte)0x10,(byte)0x20,(byte)0x40,(byte)0x80,};

  		public ComBitMask(int length, byte []buffer, int offset) {
			comBuffer = buffer;
			comBufferOffset = offset;
			maxLength = length;
  		}

  		/**
  		 * bitNum must lie in 0..maxLength*8-1; the byte index is computed from it without
  		 * reference to maxLength.
  		 */
  		public void setBit(int bitNum) {
			int byteIndex = comBufferOffset + bitNum / 8;
			int bitIndex  = bitNum % 8;
			comBuffer[byteIndex] |= bitMask[bitIndex];
		}

		public void clearBit(int bitNum) {
			int byteIndex = comBufferOffset + bitNum / 8;
			int bitIndex  = bitNum % 8;
			// The complement promotes the mask to int and the compound &= narrows the result back,
			// so only the one bit is cleared.
			comBuffer[byteIndex] &= ~bitMask[bitIndex];
		}

		/**
		* testBit
		*/
		public byte testBit(int bitNum) {
			// Returns the masked byte rather than a boolean: zero when the bit is clear, the mask
			// when it is set. For bit 7 that is (byte)0x80, which is negative, so test for
			// nonzero, not positive.
			int byteIndex = comBufferOffset + bitNum / 8;
			int bitIndex  = bitNum % 8;
			return((byte)(comBuffer[byteIndex] & bitMask[bitIndex]));
		}

  		public int getMaxLength() {
			return(maxLength);
		}
	}
}
