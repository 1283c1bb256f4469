package com.sap.engine.tools.offlinedeploy.rdb;

import java.io.UnsupportedEncodingException;

class MSConnectionUtil {

    public MSConnectionUtil() {}
    
    // Bit mask over a region of the buffer.
    // Bit 0 is the least significant bit of the first byte.
    //
    //
    public static class ComBitMask {
        
        private byte [] comBuffer;
        private int comBufferOffset  = 0;
        private int maxLength = 0;
        private final byte [] bitMask = {0x01, 0x02, 0x04, 0x08, 0x10, 0x20, 0x40, (byte)0x80};
        
        // Generic constructor that puts this data onto the given buffer
        // at the given offset.
        //
        public ComBitMask(int theLength, byte [] theBuffer, int theOffset) {
            
            this.comBuffer = theBuffer;
            this.comBufferOffset = theOffset;
            this.maxLength = theLength;
        }
        
        
        /**
         * For bit n, the byte is at offset + n/8 and the mask is 1 << (n%8). For example,
         * setBit(10) ORs 0x04 into the byte at offset+1. maxLength is not checked against n, so
         * only the array bounds limit the index. A negative n indexes bitMask with a negative
         * value and throws.
         */
        public void setBit(int inBitNum) {
            int byteIndex = comBufferOffset +(inBitNum / 8);
            int bitIndex = inBitNum % 8;
            comBuffer[byteIndex] |= bitMask[bitIndex];
        }
        
        
        public void clearBit(int inBitNum) {
            int byteIndex = comBufferOffset +(inBitNum / 8);
            int bitIndex = inBitNum % 8;
            comBuffer[byteIndex] &= ~bitMask[bitIndex];
        }
        
        /**
         * This returns the masked byte, not 0 or 1. Bit 7 yields (byte)0x80, which is -128, so
         * callers must test for a value != 0, never for > 0.
         */
        public byte testBit(int inBitNum) {
            int byteIndex = comBufferOffset +(inBitNum / 8);
            int bitIndex = inBitNum % 8;
            return (byte)(comBuffer[byteIndex] & bitMask[bitIndex]);
        }
        
        
        public int getMaxLength() {
            return maxLength;
        }

    }
    
    
    
    // ByteArray is an array of bytes
    //
    // It gets stuck in the class but can be "put" on the buffer by
    // sending in a buffer.
    public static class ComByteArray {
        
        private byte [] comBuffer;
        private int maxLength = 0;
        private int comBufferOffset = 0;
        
        public ComByteArray(int theLength, byte [] theBuffer, int theOffset) {
            
            this.comBuffer = theBuffer;
            this.comBufferOffset = theOffset;
            this.maxLength = theLength;
        }
        
        /**
         * Exactly maxLength bytes are copied. A shorter source array throws
         * IndexOutOfBoundsException, and any bytes past maxLength in a longer one are ignored.
         */
        public void setByteArray(byte [] the_val) {
            
            System.arraycopy(the_val, 0, comBuffer, comBufferOffset, maxLength);
        }
        
        /**
         * This returns a fresh copy. Changing the result does not touch the buffer.
         */
        public byte [] getByteArray() {
            
            byte [] ret = new byte[maxLength];
            System.arraycopy(comBuffer, comBufferOffset, ret, 0, maxLength);
            return ret;
        }
        
        
        public int getMaxLength() {
            return maxLength;
        }
    }
    
    
    
    
    // A comByte is a byte
    //
    // It gets stuck in the class but can be "put" on the buffer by
    // sending in a buffer.
    public static class ComByte {
        
        private byte [] comBuffer;
        private int comBufferOffset = 0;
        private int maxLength = 1;
        
        public ComByte(byte [] theBuffer, int theOffset) {
            
            this.comBuffer = theBuffer;
            this.comBufferOffset = theOffset;
        }

        public void setByte(byte the_val) {
            comBuffer[comBufferOffset] = the_val;
        }
        
        public byte getByte() {
            return comBuffer[comBufferOffset];
        }
        
        
        /**
         * This returns the whole backing buffer, not just the one byte at the offset.
         */
        public byte[] getArray() {
            return comBuffer;
        }
        
        public int getMaxLength() {
            return maxLength;
        }
    }
    
    
    

    // A ComShort is 2 bytes in length
    //
    // It gets stuck in the class but can be "put" on the buffer by
    // sending in a buffer.
    //
    public static class ComShort {
        
        private byte [] comBuffer;
        private int comBufferOffset = 0;
        private short shortVal = 0;
        private int maxLength = 2;
        
        public ComShort(byte [] theBuffer, int theOffset) {
            this.comBuffer = theBuffer;
            this.comBufferOffset = theOffset;
        }
        
        
        /**
         * The value is written to the buffer at once. getShort returns the cached field, so
         * changes made directly to the buffer are only seen after calling Deserialize.
         */
        public void setShort(short the_val) {
            shortVal = the_val;
            Serialize();
        }
        
        public short getShort() {
            return shortVal;
        }
        
        
        public byte [] getArray() {
            return comBuffer;
        }
        
        /**
         * This rebinds the view to a new buffer and offset, then reads the value from there. Later
         * Serialize calls write to the new location.
         */
        public void Deserialize(byte [] theBuffer, int theOffset) {
            comBuffer = theBuffer;
            comBufferOffset = theOffset;
            shortVal = 0;
            
            // The sum is computed as an int and narrowed by the compound assignment. For example,
            // bytes 0xFF 0xFE give 65534, which is stored as (short)-2.
            shortVal += (comBuffer[comBufferOffset] & 0xFF) << 8;
            shortVal += (comBuffer[comBufferOffset + 1] & 0xFF) << 0;
        }
        
        public void Deserialize() {
            shortVal = 0;
            
            shortVal += (comBuffer[comBufferOffset] & 0xFF) << 8;
            shortVal += (comBuffer[comBufferOffset + 1] & 0xFF) << 0;
        }
        
        /**
         * Big-endian order, high byte first. For example, 0x1234 becomes 0x12 at offset and 0x34
         * at offset+1.
         */
        public void Serialize() {
            comBuffer[comBufferOffset] = (byte)((shortVal >> 8) & 0xFF);
            comBuffer[comBufferOffset + 1] = (byte)((shortVal >> 0) & 0xFF);
        }
        
        
        
        public int getMaxLength() {
            return maxLength;
        }
        

        /**
         * For example, bytes 0x80 0x01 decode to (short)0x8001, which is -32767.
         */
        public static short get(byte [] theBuffer, int theOffset) {
            short shortVal = 0;

            // The data is network byte order, so we have to turn
            // it around to get the right value
            shortVal += (theBuffer[theOffset] & 0xFF) << 8;
            shortVal += (theBuffer[theOffset + 1] & 0xFF) << 0;

            return shortVal;

        }

        public static void put(short the_val, byte [] theBuffer, int theOffset) {

            // The data is network byte order, so we have to turn
            // it to the correct network order
            theBuffer[theOffset] = (byte)((the_val >> 8) & 0xFF);
            theBuffer[theOffset + 1] = (byte)((the_val >> 0) & 0xFF);

        }

    }
    
    
    
    
    
    
    
    
    // A ComInt is 4 bytes in length
    //
    // It gets stuck in the class but can be "put" on the buffer by
    // sending in a buffer.
    public static class ComInt {
        
        private byte [] comBuffer;
        private int maxLength = 4;
        private int intValue = 0;
        private int comBufferOffset = 0;
        
        public ComInt(byte [] theBuffer, int theOffset) {
            
            this.comBuffer = theBuffer;
            this.comBufferOffset = theOffset;
        }
        
        
        /**
         * Like ComShort, the cached value and the buffer only agree after setInt or Deserialize.
         */
        public void setInt(int the_val) {
            intValue = the_val;
            Serialize();
        }
        
        public int getInt() {
            return intValue;
        }
        
        
        public byte [] getArray() {
            return comBuffer;
        }
        
        
        public void Deserialize(byte [] theBuffer, int theOffset) {
            comBuffer = theBuffer;
            comBufferOffset = theOffset;
            intValue = 0;
            // The first byte shifted by 24 sets the sign bit. For example, bytes 0x80 0x00 0x00
            // 0x01 decode to Integer.MIN_VALUE + 1.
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

        /**
         * Big-endian order. For example, 0x01020304 is written as 01 02 03 04.
         */
        public void Serialize() {
            comBuffer[comBufferOffset] = (byte)((intValue >> 24) & 0xFF);
            comBuffer[comBufferOffset + 1] = (byte)((intValue >> 16) & 0xFF);
            comBuffer[comBufferOffset + 2] = (byte)((intValue >> 8) & 0xFF);
            comBuffer[comBufferOffset + 3] = (byte)((intValue >> 0) & 0xFF);
        }


        
        public int getMaxLength() {
            return maxLength;
        }

        
        /**
         * This gives the same decoding as Deserialize, without any object state.
         */
        public static int get(byte [] theBuffer, int theOffset) {
            int intValue = 0;
            
            // The data is network byte order, so we have to turn
            // it around to get the right value
            intValue += (theBuffer[theOffset] & 0xFF) << 24;
            intValue += (theBuffer[theOffset + 1] & 0xFF) << 16;
            intValue += (theBuffer[theOffset + 2] & 0xFF) << 8;
            intValue += (theBuffer[theOffset + 3] & 0xFF) << 0;
            
            return intValue;
            
        }

        public static void put(int the_val, byte [] theBuffer, int theOffset) {
            
            // The data is network byte order, so we have to turn
            // it to the correct network order
            theBuffer[theOffset] = (byte)((the_val >> 24) & 0xFF);
            theBuffer[theOffset + 1] = (byte)((the_val >> 16) & 0xFF);
            theBuffer[theOffset + 2] = (byte)((the_val >> 8) & 0xFF);
            theBuffer[theOffset + 3] = (byte)((the_val >> 0) & 0xFF);
                
         }
       
        
    }
    
    
    
    
    
    
    
    // A ComLong is 8 bytes in length
    //
    // It gets stuck in the class but can be "put" on the buffer by
    // sending in a buffer.
    public static class ComLong {
        
        private byte [] comBuffer;
        private int maxLength = 8;
        private long longValue = 0;
        private int comBufferOffset = 0;
        
        public ComLong(byte [] theBuffer, int theOffset) {
            
            this.comBuffer = theBuffer;
            this.comBufferOffset = theOffset;
        }
        
        
        /**
         * Like ComShort, the cached value and the buffer only agree after setLong or Deserialize.
         */
        public void setLong(long the_val) {
            longValue = the_val;
            Serialize();
        }
        
        public long getLong() {
            return longValue;
        }
        
        
        public byte [] getArray() {
            return comBuffer;
        }
        
        
        public void Deserialize(byte [] theBuffer, int theOffset) {
            comBuffer = theBuffer;
            comBufferOffset = theOffset;
            longValue = 0;
            
            // The masks use the long literal 0xFFl, so every shift happens in 64 bits. Masking
            // with the int 0xFF would shift in 32 bits and lose the upper bytes, because int shift
            // counts are taken mod 32. A first byte of 0x80 or more gives a negative result.
            longValue += ((comBuffer[comBufferOffset] & 0xFFl) << 56);
            longValue += (((comBuffer[comBufferOffset + 1] & 0xFFl)) << 48);
            longValue += (((comBuffer[comBufferOffset + 2] & 0xFFl)) << 40);
            longValue += (((comBuffer[comBufferOffset + 3] & 0xFFl)) << 32);
            longValue += (((comBuffer[comBufferOffset + 4] & 0xFFl)) << 24);
            longValue += (((comBuffer[comBufferOffset + 5] & 0xFFl)) << 16);
            longValue += (((comBuffer[comBufferOffset + 6] & 0xFFl)) << 8);
            longValue += (((comBuffer[comBufferOffset + 7] & 0xFFl)) << 0);
        }
        
        
        public void Deserialize() {
            longValue = 0;
            
            longValue += ((comBuffer[comBufferOffset] & 0xFFl) << 56);
            longValue += (((comBuffer[comBufferOffset + 1] & 0xFFl)) << 48);
            longValue += (((comBuffer[comBufferOffset + 2] & 0xFFl)) << 40);
            longValue += (((comBuffer[comBufferOffset + 3] & 0xFFl)) << 32);
            longValue += (((comBuffer[comBufferOffset + 4] & 0xFFl)) << 24);
            longValue += (((comBuffer[comBufferOffset + 5] & 0xFFl)) << 16);
            longValue += (((comBuffer[comBufferOffset + 6] & 0xFFl)) << 8);
            longValue += (((comBuffer[comBufferOffset + 7] & 0xFFl)) << 0);
        }

        
        /**
         * Big-endian order, with the most significant byte at offset and the least significant at
         * offset+7.
         */
        public void Serialize() {
            comBuffer[comBufferOffset] = (byte)((longValue >> 56) & 0xFFl);
            comBuffer[comBufferOffset + 1] = (byte)((longValue >> 48) & 0xFFl);
            comBuffer[comBufferOffset + 2] = (byte)((longValue >> 40) & 0xFFl);
            comBuffer[comBufferOffset + 3] = (byte)((longValue >> 32) & 0xFFl);
            comBuffer[comBufferOffset + 4] = (byte)((longValue >> 24) & 0xFFl);
            comBuffer[comBufferOffset + 5] = (byte)((longValue >> 16) & 0xFFl);
            comBuffer[comBufferOffset + 6] = (byte)((longValue >> 8) & 0xFFl);
            comBuffer[comBufferOffset + 7] = (byte)((longValue >> 0) & 0xFFl);
        }
        
        public int getMaxLength() {
            return maxLength;
        }

        
        /**
         * This gives the same decoding as Deserialize, for one-off reads without a ComLong.
         */
        public static long get(byte [] theBuffer, int theOffset) {
            long longValue = 0;
            
            // The data is network byte order, so we have to turn
            // it around to get the right value
            longValue += ((theBuffer[theOffset] & 0xFFl)<< 56);
            longValue += (((theBuffer[theOffset + 1] & 0xFFl)) << 48);
            longValue += (((theBuffer[theOffset + 2] & 0xFFl)) << 40);
            longValue += (((theBuffer[theOffset + 3] & 0xFFl)) << 32);
            longValue += (((theBuffer[theOffset + 4] & 0xFFl)) << 24);
            longValue += (((theBuffer[theOffset + 5] & 0xFFl)) << 16);
            longValue += (((theBuffer[theOffset + 6] & 0xFFl)) << 8);
            longValue += (((theBuffer[theOffset + 7] & 0xFFl)) << 0);
            
            return longValue;
            
        }
        
        
        
        /**
         * This writes 8 bytes at theOffset. The buffer must hold theOffset+8 bytes or the call
         * throws partway through, leaving the earlier bytes already written.
         */
        public static void put(long the_val, byte [] theBuffer, int theOffset) {
            
            // The data is network byte order, so we have to turn
            // it to the correct network order
            theBuffer[theOffset] = (byte)((the_val >> 56) & 0xFFl);
            theBuffer[theOffset + 1] = (byte)((the_val >> 48) & 0xFFl);
            theBuffer[theOffset + 2] = (byte)((the_val >> 40) & 0xFFl);
            theBuffer[theOffset + 3] = (byte)((the_val >> 32) & 0xFFl);
            theBuffer[theOffset + 4] = (byte)((the_val >> 24) & 0xFFl);
            theBuffer[theOffset + 5] = (byte)((the_val >> 16) & 0xFFl);
            theBuffer[theOffset + 6] = (byte)((the_val >> 8) & 0xFFl);
            theBuffer[theOffset + 7] = (byte)((the_val >> 0) & 0xFFl);
        }
    }
    

    // A String is a NULL TERMINATED array of bytes
    //
    // Anything over maxlen is ignored
    // Shorter are added on with nulls
    //
    // Strings are serialized as UTF-8.
    //
    public static class ComString {
        
        /**
         * Serialize copies the UTF-8 bytes and pads the remaining slot with zeros, so a full slot
         * carries no terminating zero. Deserialize stops at the first zero byte or at maxLength,
         * whichever comes first.
         */
        private byte [] comBuffer;
        private int comBufferOffset = 0;
        private int maxLength = 0;
        private String string = "";
        /**
         * Shared by every ComString and used only as a source of zero bytes for padding. Nothing
         * may ever write into it.
         */
        private static byte [] blankBuf;
        
        
        // If we have no array of 1024 zero bytes for padding we add it in here
        //
        public ComString(int theLength, byte [] theBuffer, int theOffset) {
            
            // Serialize no longer copies its padding from this 1024-byte array; it writes the zeros
            // directly, so slots longer than 1024 bytes are padded in full.
            if (blankBuf == null) {
                blankBuf = new byte[1024];
            }
            
            this.comBuffer = theBuffer;
            this.maxLength = theLength;
            this.comBufferOffset = theOffset;
        }
        
        
        /**
         * The field is stored and written to the buffer at once. A null value makes Serialize
         * throw NullPointerException from getBytes.
         */
        public void setString(String the_val) {
            
            string = the_val;
            
            Serialize();
        }
        
        public String getString() {
            return string;
        }
        
        public byte [] getArray() {
            return comBuffer;
        }

        
        public void Serialize() {
            int len = 0;
            
            try {
                // The limit counts bytes, not characters. A multi-byte UTF-8 character can be cut
                // at maxLength. For example, with maxLength 3, "aé" (3 bytes) fits exactly, and
                // "aéb" is cut to "aé".
                byte [] utf8 = string.getBytes("UTF8");
                len = utf8.length;
                if (len > maxLength)
                    len = maxLength;
                
                System.arraycopy(utf8, 0, comBuffer, comBufferOffset, len);
                
                // With maxLength 8 and a 3-byte string, bytes 3 to 7 of the slot are zeroed.
                // Without this, old content from a longer earlier value would survive after the
                // new text.
                if (maxLength > len && len >= 0) {
                    int boff = comBufferOffset + len;
                    int blen = maxLength - len;
                    
                    java.util.Arrays.fill(comBuffer, boff, boff + blen, (byte)0);
                }
                
            } catch (UnsupportedEncodingException uee) {
            } catch (java.lang.ArrayIndexOutOfBoundsException aioobe) {
                // A slot that runs past the end of the buffer is reported to the caller.
                throw aioobe;
            }
        }
        
        /**
         * This stops at the first space as well as the first zero. An embedded blank ends the
         * value, so "AB CD" reads back as "AB".
         */
        public void DeserializeDelBlanks() {
            int ndx = 0;
            
            for (ndx = 0; ndx < maxLength; ++ndx){
                if ((comBuffer[comBufferOffset + ndx] == ' ')|| (comBuffer[comBufferOffset + ndx] == 0))
                    break;
            }
            
            // Decoding here uses UTF-8, the same as Serialize.
            string = new String(comBuffer, comBufferOffset, ndx, java.nio.charset.Charset.forName("UTF-8"));
        }
        
        
        public void Deserialize() {
            int ndx = 0;
            
            for (ndx = 0; ndx < maxLength; ++ndx){
                if (comBuffer[comBufferOffset + ndx] == 0)
                    break;
            }
            
            string = new String(comBuffer, comBufferOffset, ndx, java.nio.charset.Charset.forName("UTF-8"));
        }

        
        public int getMaxLength() {
            return maxLength;
        }
    }

}
