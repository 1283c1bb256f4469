package com.sap.jms.protocol;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

/**
 * A packet of the provider's wire protocol, held in a byte array. Every packet starts with a
 * header of HEADER_SIZE bytes: the length of the whole packet (int, at 0), the packet type
 * (byte, at 4) and nine reserved bytes. The body follows; all positions that subclasses pass
 * are relative to the start of the body. Numbers are big-endian; byte arrays and strings are
 * written as an int length followed by the bytes (strings as UTF-8).
 */
public class PacketImpl {

    protected static final int POS_LENGTH = 0;
    protected static final int POS_TYPE = 4;

    /** Size of the header; also the smallest valid packet. */
    public static final int HEADER_SIZE = 14;

    protected byte[] buffer = null;
    protected int offset = 0;
    protected int length = 0;

    /** Read and write cursor, relative to the start of the body. */
    private int position = 0;

    /**
     * Leaves the buffer unallocated, for filling from received data.
     */
    public PacketImpl() {
    }

    /**
     * Creates a packet of the given type with an empty body.
     */
    public PacketImpl(byte type) {
        this(type, 0);
    }

    /**
     * Creates a packet of the given type with a zeroed body of size bytes.
     */
    public PacketImpl(byte type, int size) {
        allocate(type, size);
    }

    /**
     * Wraps a received packet of size bytes starting at offset.
     */
    public PacketImpl(byte[] buffer, int offset, int size) {
        setBuffer(buffer, offset, size);
    }

    public void setBuffer(byte[] buffer, int offset, int length) {
        this.buffer = buffer;
        this.offset = offset;
        this.length = length;
        this.position = 0;
    }

    /**
     * Gives the packet the given type and a body of size bytes. The bytes already written stay
     * in place, so a packet can be grown once the size of its variable part is known.
     */
    protected void allocate(byte type, int size) {
        int new_length = HEADER_SIZE + size;
        byte[] new_buffer = new byte[new_length];
        if (buffer != null) {
            System.arraycopy(buffer, offset, new_buffer, 0, Math.min(length, new_length));
        }
        buffer = new_buffer;
        offset = 0;
        length = new_length;
        setIntInternal(buffer, POS_LENGTH, new_length);
        buffer[POS_TYPE] = type;
    }

    public byte getPacketType() {
        return buffer[offset + POS_TYPE];
    }

    /**
     * @return the length of the whole packet, header included
     */
    public int getLength() {
        return length;
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public int getOffset() {
        return offset;
    }

    /**
     * @return the type of the response a request waits for; 0 for packets that wait for none
     */
    public int getExpectedResponsePacketType() {
        return 0;
    }

    private int checkWrite(int pos, int size) throws BufferOverflowException {
        if (buffer == null || pos < 0 || HEADER_SIZE + pos + size > length) {
            throw new BufferOverflowException("Cannot write " + size + " bytes at position " + pos + " of a packet of " + length + " bytes");
        }
        return offset + HEADER_SIZE + pos;
    }

    private int checkRead(int pos, int size) throws BufferUnderflowException {
        if (buffer == null || pos < 0 || size < 0 || HEADER_SIZE + pos + size > length) {
            throw new BufferUnderflowException("Cannot read " + size + " bytes at position " + pos + " of a packet of " + length + " bytes");
        }
        return offset + HEADER_SIZE + pos;
    }

    protected void setInt(int pos, int value) throws BufferOverflowException {
        setIntInternal(buffer, checkWrite(pos, 4), value);
    }

    protected int getInt(int pos) throws BufferUnderflowException {
        return getIntInternal(buffer, checkRead(pos, 4));
    }

    protected void setLong(int pos, long value) throws BufferOverflowException {
        int abs = checkWrite(pos, 8);
        setIntInternal(buffer, abs, (int) (value >>> 32));
        setIntInternal(buffer, abs + 4, (int) value);
    }

    protected long getLong(int pos) throws BufferUnderflowException {
        int abs = checkRead(pos, 8);
        return ((long) getIntInternal(buffer, abs) << 32) | (getIntInternal(buffer, abs + 4) & 0xFFFFFFFFL);
    }

    /**
     * Writes the length of the array as an int, then its bytes.
     */
    protected void setByteArray(int pos, byte[] value) throws BufferOverflowException {
        int abs = checkWrite(pos, 4 + value.length);
        setIntInternal(buffer, abs, value.length);
        System.arraycopy(value, 0, buffer, abs + 4, value.length);
    }

    protected byte[] getByteArray(int pos) throws BufferUnderflowException {
        int size = getInt(pos);
        int abs = checkRead(pos + 4, size);
        byte[] value = new byte[size];
        System.arraycopy(buffer, abs, value, 0, size);
        return value;
    }

    /**
     * Writes the string as UTF-8 with its byte length in front; it takes strlenUTF8(value) bytes.
     */
    protected void setUTF8(int pos, String value) throws BufferOverflowException {
        setByteArray(pos, value.getBytes(StandardCharsets.UTF_8));
    }

    protected String getString(int pos) throws BufferUnderflowException {
        return new String(getByteArray(pos), StandardCharsets.UTF_8);
    }

    /**
     * @return the bytes setUTF8 takes for the string: its UTF-8 length and the length field
     */
    public static int strlenUTF8(String value) {
        return 4 + value.getBytes(StandardCharsets.UTF_8).length;
    }

    /**
     * Moves the cursor of the write and read methods to a position of the body.
     */
    protected void setPosition(int pos) throws BufferUnderflowException {
        if (pos < 0 || HEADER_SIZE + pos > length) {
            throw new BufferUnderflowException("Position " + pos + " is outside a packet of " + length + " bytes");
        }
        position = pos;
    }

    protected void writeInt(int value) throws BufferOverflowException {
        setInt(position, value);
        position += 4;
    }

    protected void writeLong(long value) throws BufferOverflowException {
        setLong(position, value);
        position += 8;
    }

    protected int readInt() throws BufferUnderflowException {
        int value = getInt(position);
        position += 4;
        return value;
    }

    protected long readLong() throws BufferUnderflowException {
        long value = getLong(position);
        position += 8;
        return value;
    }

    public static int getIntInternal(byte[] buffer, int pos) {
        return ((buffer[pos] & 0xFF) << 24) | ((buffer[pos + 1] & 0xFF) << 16)
                | ((buffer[pos + 2] & 0xFF) << 8) | (buffer[pos + 3] & 0xFF);
    }

    protected static void setIntInternal(byte[] buffer, int pos, int value) {
        buffer[pos] = (byte) (value >>> 24);
        buffer[pos + 1] = (byte) (value >>> 16);
        buffer[pos + 2] = (byte) (value >>> 8);
        buffer[pos + 3] = (byte) value;
    }

    /**
     * Prints the header; subclasses add their fields after calling this.
     */
    protected void toString(PrintWriter out) throws Exception {
        out.println("------------------------------ " + getClass().getName() + " ----------------------------------");
        out.printf("%30s %d\n", "Type:", getPacketType());
        out.printf("%30s %d\n", "Length:", getLength());
    }

    public String toString() {
        StringWriter text = new StringWriter();
        PrintWriter out = new PrintWriter(text);
        try {
            toString(out);
        } catch (Exception e) {
            out.println(e);
        }
        out.flush();
        return text.toString();
    }
}
