package com.sap.security.core.server.jaas.spnego.asn1;

import java.io.IOException;
import java.math.BigInteger;

/**
 * Reads ASN.1 data.
 */
public class AsnInputStream {

    /**
     * ASN.1 tag value for BOOLEAN.
     */
    public static final int BOOLEAN = 1;

    /**
     * ASN.1 tag value for INTEGER.
     */
    public static final int INTEGER = 2;

    /**
     * ASN.1 tag value for BIT STRING.
     */
    public static final int BIT_STRING = 3;

    /**
     * ASN.1 tag value for OCTET STRING.
     */
    public static final int OCTET_STRING = 4;

    /**
     * ASN.1 tag value for NULL.
     */
    public static final int NULL = 5;

    /**
     * ASN.1 tag value for OBJECT ID.
     */
    public static final int OBJECT_ID = 6;

    /**
     * ASN.1 tag value for SEQUENCE.
     */
    public static final int SEQUENCE = 16;

    /**
     * ASN.1 tag value for SET.
     */
    public static final int SET = 17;

    /**
     * ASN.1 tag value for NumericString.
     */
    public static final int NumericString = 18;

    /**
     * ASN.1 tag value for PrintableString.
     */
    public static final int PrintableString = 19;

    /**
     * ASN.1 tag value for T61String  (= TeletexString).
     */
    public static final int T61String = 20;

    /**
     * ASN.1 tag value for IA5String.
     */
    public static final int IA5String = 22;

    /**
     * ASN.1 tag value for GraphicString.
     */
    public static final int GraphicString = 26;

    /**
     * ASN.1 tag value for GeneralString.
     */
    public static final int GeneralString = 27;

    /**
     * ASN.1 tag value for UTC time.
     */
    public static final int UTCTime = 23;

    /**
     * ASN.1 tag value for generalized time.
     */
    public static final int GeneralizedTime = 24;

    private static final int CONSTRUCTED = 0x20;
    private static final int APPLICATION = 0x40;
    private static final int CONTEXT_SPECIFIC = 0x80;

    //Instance variables
    //byte array with ASN.1 data and
    //current position in it
    private byte[] data;
    private int offset;
    private int len;
    private int currpos;

    /**
     * Creates asn.1 input stream from byte array of data.
     *
     * @param data asn.1 data read.
     */
    public AsnInputStream(byte[] data) {
        this.data = data;
        currpos = 0;
        offset = 0;
        len = data.length;
    }


    /**
     * Creates asn.1 input stream, starting from specified position
     * and having defined length of asn.1 data.
     *
     * @param data asn.1 data read.
     * @param offset starting position.
     * @param len length of asn.1 data.
     */
    private AsnInputStream(byte[] data, int offset, int len ) {
        this.data =data;
        currpos = offset;
        this.offset = offset;
        this.len = len;
    }


    /**
     * Returns tag value for next asn.1 element in the input stream.
     *
     * @return     next tag in the stream.
     * @exception IOException if an i/o error occurs.
     */
    public int getTag() throws IOException {
        //Don't advance the position, only return the low 5 tag bits
        if(currpos >= offset+len)
            throw new IOException("Current position in byte array out of range: "+currpos);
        return data[currpos] & 0x1F;
    }


    /**
     * Checks if next asn.1 element is marked as Application.
     *
     * @return     if next element is Application
     * @exception IOException if an i/o error occurs.
     */
    public boolean isApplication() throws IOException {
        return isType(APPLICATION);
    }


    /**
     * Checks if next asn.1 element is marked as constructed.
     *
     * @return     if next element is constructed.
     * @exception IOException if an i/o error occurs.
     */
    public boolean isConstructed() throws IOException {
        return isType(CONSTRUCTED);
    }


    /**
     * Checks if next asn.1 element is marked as context specific.
     *
     * @return     if next element is context specific.
     * @exception IOException if an i/o error occurs.
     */
    public boolean isContextSpecific() throws IOException {
        return isType(CONTEXT_SPECIFIC);
    }


    /**
     * Read a constructed element. Note, current position is advanced past
     * the constructed element.
     *
     * @return  AsnInputStream for the contents of the constructed element.
     * @exception IOException  if i/o error occurs or next element is not
     *     constructed.
     */
    public AsnInputStream readConstructed() throws IOException {
        return newInstance(CONSTRUCTED);
    }


    /**
     * Reads a context specific element. Note, current position is advanced
     * past the context specific element.
     *
     * @return AsnInputStream for the first element inside the context
     *     specific element.
     * @exception IOException if next element is not of context specific type,
     *     or there was an i/o error.
     */
    public AsnInputStream readContextSpecific() throws IOException {
        return newInstance(CONTEXT_SPECIFIC);
    }


    /**
     * Read type tagged as sequence.
     *
     * @return  AsnInputStream for the contents of the sequence.
     * @exception IOException  if i/o error occurs or next element is not
     *     a sequence element.
     */
    public AsnInputStream readSequence() throws IOException {
        return newInstance(SEQUENCE);
    }


    /**
     * Read next object ID.
     *
     * @return  String
     * @exception IOException  if i/o error occurs or next element is not
     *     an object ID element.
     */
    public String readObjectID() throws IOException {
        if(getTag() != OBJECT_ID){
            throw new IOException("Next element is not OBJECT ID.");
        }

        int length = readLength();
        StringBuffer sb = new StringBuffer();

        // read first octet
        if (length >= 1) {
            int k = data[currpos] & 0xFF;
            int oidvalue1 = k / 40;
            int oidvalue2 = k % 40;
            sb.append(oidvalue1).append('.').append(oidvalue2);
        }

        int i = 1;
        while (i < length) {
            // read nth octet
            sb.append('.');

            int oidvaluen = 0;
            int l;
            do {
                l = data[currpos + i];
                oidvaluen <<= 7;                // shift oidvalue
                oidvaluen |= l & 0x7F; // set low order 7 bits
            } while (++i < length && (l & 0x80) != 0);

            sb.append(oidvaluen);
        }
        skip(length);
        return sb.toString();
    }


    /**
     * Read next bit string.
     *
     * @return  String
     * @exception IOException  if i/o error occurs or next element is not
     *     a bit string element.
     */
    public String readBitString() throws IOException {
        if(getTag() != BIT_STRING){
            throw new IOException("Next element is not BIT STRING.");
        }

        int length = readLength();
        // first octet holds the number of padding bits
        StringBuffer sb = new StringBuffer();
        char bit;
        for (int i = 1; i < length; i++) {
            for (int j = 7; j >= 0; j--) {
                bit = (data[currpos+i] & (1 << j)) == 0 ? '0' : '1';
                sb.append(bit);
            }
        }
        sb.setLength(sb.length() - data[currpos]); //remove padding bits
        skip(length);
        return sb.toString();
    }


    /**
     * Reads the following element as octet string.
     *
     * @return  a byte array containing the read contents.
     * @exception IOException  if i/o error occurs or next element is not
     *     a octet string element.
     */
    public byte[] readOctetStringByteArray() throws IOException {
        if(getTag() != OCTET_STRING){
            throw new IOException("Next element is not OCTET STRING.");
        }

        return readValue();
    }


    /**
     * Reads the following element as number.
     *
     * @return  a BigInteger containing the read contents.
     * @exception IOException  if i/o error occurs or next element is not
     *     a number element.
     */
    public BigInteger readInteger() throws IOException {
        //if next element is not an integer element, fails
        if(getTag() != INTEGER){
            throw new IOException("Next element is not INTEGER.");
        }
        byte[] value = readValue();
        return new BigInteger(value);
    }

    public String readString() throws IOException {
        int tag = getTag();
        int length = readLength();
        String s = null;
        switch(tag){
            case NumericString:
            case PrintableString:
            case T61String:
            case IA5String:
            case GraphicString:
                s = new String(data, currpos, length, "US-ASCII");
                break;
            case GeneralString:
                s = new String(data, currpos, length, "UTF-8");
                break;
            default:
                throw new IOException("Next element is not supported String type: "+tag);
        }
        skip(length);
        return s;
    }


    /**
     * Reads the following element as a generalized time and returns it as a
     * String.
     *
     * @return  a String containing the read contents.
     * @exception IOException  if i/o error occurs or next element is not
     *     a generalized time element.
     */
    public String readGeneralizedTime() throws IOException {
        if(getTag() != GeneralizedTime){
            throw new IOException("Next element is not GeneralizedTime.");
        }
        int length = readLength();
        String time = new String(data, currpos, length, "US-ASCII");
        skip(length);
        return time;
    }


    /**
     * Returns a copy of the bytes of this stream that are not read yet, from the current position
     * to the end of its data (the encoding of the elements still to come).
     *
     * @return  the unread asn.1 data.
     */
    public byte[] getRawData() {
        byte[] raw = new byte[offset+len-currpos];
        System.arraycopy(data, currpos, raw, 0, raw.length);
        return raw;
    }


    /**
     * Returns the number of bytes which could be read from the current
     * sequence.
     *
     * @return  number of bytes left between the current position and the
     *   end of this stream's data.
     */
    public int available() {
        return offset+len-currpos;
    }


    /**
     * Skips a number of objects from current position.
     *
     * @param  n the number of objects to skip.
     * @exception IOException if an i/o error occurs.
     */
    public void skipObjects(int n) throws IOException{
        for(int i=0; i<n; i++){
            int len = readLength();
            skip(len);
        }
    }

    /**
     * Checks if the next item is of given type.
     *
     * @param type check for Application, Constructed,...
     * @return  true if type match. False otherwise.
     */
    private boolean isType(int type) {
        if(currpos >= offset+len)
            return false;
        else{
            //OK, currpos does not go beyond offset+len
            //check if any bit of the type mask is set in the identifier octet
            return (data[currpos] & type) != 0;
        }
    }


    /**
     * Skip n bytes into stream.
     *
     * @param  n number of bytes to skip.
     * @exception IOException if the new position is out of range.
     */
    private void skip(int n) throws IOException {
        //simply move current pointer
        currpos +=n;
        //Verify, if the value of current position is still legal
        if(currpos > offset+len)
            throw new IOException("New current position in byte array out of range: "+currpos);
    }


    /**
     * Reads byte from input stream and advances to the next byte.
     *
     * @return  byte read from stream from the current position.
     * @exception IOException if an i/o error occurs.
     */
    private int read() throws IOException {
        //Verify, if the value of current position is legal
        if(currpos >= offset+len)
            throw new IOException("Current position in byte array out of range: "+currpos);
        else
            //mask out the unwanted bits and advance pointer (++)
            return (data[currpos++]&0xFF);
    }


    /**
     * Skips the identifier octet and reads the length of the next object.
     *
     * @return  length of the next object.
     */
    private int readLength() throws IOException {
        //skip the identifier octet, then read the length octet(s)
        int len;
        skip(1);
        len = read();

        boolean isLongForm = (len & 0x80) != 0; //lengths of family 8x are for long forms
        if (isLongForm) {
            int n = len & 0x7f;  // number of subsequent octets
            len = read();  // first octet
            for (int i = 1; i < n; i++) {
                len = len << 8;
                len = len | read();  // nth octet
            }
        }
        if (len < 0 || len > available())
            throw new IOException("Element length out of range: "+len);
        return len;
    }


    /**
     * Reads the value of the next element.
     *
     * @return  byte array having the asn.1 information in bytes.
     */
    private byte[] readValue() throws IOException {
        //read the length of the rest
        int len = readLength();
        byte[] value = new byte[len];
        System.arraycopy(data, currpos, value, 0, len);
        skip(len);
        return value;
    }


    /**
     * Retrieves ASN.1 data of specified tag type, starting from current position,
     * up to its length.
     *
     * @param type type of asn.1 data to create AsnSequence input stream for reading
     * @return AsnInputStream for reading another objects from an asn.1 sequence.
     */
    private AsnInputStream newInstance(int type) throws IOException {
        if(!isType(type))
            throw new IOException("Next element is not type:"+type);
        int len = readLength();
        AsnInputStream ais = new AsnInputStream(data, currpos, len);
        skip(len);
        return ais;
    }

}
