package com.sap.engine.lib.io.hash;

import com.sap.engine.lib.io.HashInputStream;
import com.sap.engine.lib.lang.Convert;
import com.sap.engine.lib.util.ArrayByte;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

/*
 * Base class for entries that carry a single hash. It implements the common
 * header encoding and decoding, comparison and cloning; subclasses supply
 * their type and the encoding of any additional data.
 */

public abstract class SingleHashAdapter implements Entry {

    //Persistence area sizing parameters
    public static final int RECORD_SIZE_OFFSET = 0;
    /**
     * The record header is laid out as: 4-byte record size at 0, 4-byte version at 4, 16-byte hash
     * at 8, 4-byte name length at 24, and the name bytes starting at 28.
     */
    public static final int RECORD_VERSION_OFFSET = RECORD_SIZE_OFFSET + 4;
    public static final int RECORD_HASH_OFFSET = RECORD_VERSION_OFFSET + 4;
    public static final int RECORD_NAME_LENGTH_OFFSET = RECORD_HASH_OFFSET + 16;
    public static final int RECORD_NAME_DATA_OFFSET = RECORD_NAME_LENGTH_OFFSET + 4;

    //Internal cache for persistence
    protected byte[] hash = null;
    protected String name = null;
    protected byte[] nameBytes = null;

    //Singleton facility instance
    protected static IndexUtils utils = IndexUtils.getInstance();

    /**
     * Used by deepClone for reflective instantiation
     */
    protected SingleHashAdapter() {
    }

    /**
     * Builds an in-memory file representation by serialized data.
     *
     * @param data serialized data
     * @param offset start of data for the file representation
     */
    protected SingleHashAdapter(final byte[] data, final int offset) throws CorruptedHashException {
        decodeFromByteArray(data, offset);
    }

    /**
     * Builds an in-memory file representation by data read from a data stream.
     * The data are read and used to build a hash that is stored in the representation.
     *
     * @param name file name
     * @param stream data stream
     */
    protected SingleHashAdapter(final String name, final InputStream stream) throws IOException {
        HashInputStream his = new HashInputStream(stream);
        // The loop only drains the stream so that HashInputStream sees every byte; the buffer
        // contents are discarded and only the final hash is kept.
        byte[] buffer = new byte[64000];
        while (his.read(buffer) != -1) {
        }
        // The hash is taken only after the read loop has reached end of stream, so it covers the
        // whole content.
        init(name, his.hash());
    }

    /**
     * Builds an in-memory file representation by known parameters.
     *
     * @param name file name
     * @param hash file hash
     */
    protected SingleHashAdapter(final String name, final byte[] hash) {
        init(name, hash);
    }

    protected void init(final String name, final byte[] hash) {
        this.name = name;
        // nameBytes is derived from name here and must stay in step with it, because the encoded
        // length and the offset of the additional data both come from nameBytes.
        nameBytes = Convert.stringAToByteArr(name);
        this.hash = hash;
    }

    /**
     * Retrieves file name
     *
     * @return file name
     */
    public String getName() {
        return this.name;
    }

    /**
     * Retrieves file name in bytes
     *
     * @return file name in bytes
     */
    public byte[] getNameBytes() {
        return this.nameBytes;
    }

    /**
     * Retrieves file hash
     *
     * @return file hash
     */
    public byte[] getHash() {
        return this.hash;
    }

    /**
     * Generates a serialized form of the file.
     *
     * @return serialized form of the file
     */
    public byte[] toByteArr() {
        return generateByteArray();
    }

    /**
     * Generates a serialized form of the file.
     *
     * @return serialized form of the file
     */
    protected byte[] generateByteArray() {
        int expectedSize = calculateExpectedByteArraySize();

        byte[] data = new byte[expectedSize];
        encodeToByteArray(data, 0, expectedSize);
        return data;
    }

    /**
     * Compares the hash values of two files
     *
     * @param otherEntry the file sample for comparison
     * @return comparison result
     */
    protected boolean compareHashes(final Entry otherEntry) {
        return HashCompare.compareHash(hash, otherEntry.getHash());
    }

    /**
     * Compares two entries by name
     *
     * @return the result of name comparison
     */
    public int compareTo(final Object o) {
        Entry other = (Entry) o;
        return name.compareTo(other.getName());
    }

    protected void encodeHeaderData(final byte[] data, final int offset, final int recordSize) {
        Convert.writeIntToByteArr(data, offset + RECORD_SIZE_OFFSET, recordSize);
        IndexUtils.encodeVersion(data, offset + RECORD_VERSION_OFFSET, getType());
        // Exactly 16 bytes are copied, so the hash array must hold at least 16 bytes or arraycopy
        // throws.
        System.arraycopy(hash, 0, data, offset + RECORD_HASH_OFFSET, 16);
        Convert.writeIntToByteArr(data, offset + RECORD_NAME_LENGTH_OFFSET, nameBytes.length);
        System.arraycopy(nameBytes, 0, data, offset + RECORD_NAME_DATA_OFFSET, nameBytes.length);
    }

    protected void decodeHeaderData(final byte[] data, final int offset) {
        // The size and version fields are not read back here; only the hash, the name length and
        // the name are restored.
        hash = new byte[16];
        System.arraycopy(data, offset + RECORD_HASH_OFFSET, hash, 0, 16);
        int nameLength = Convert.byteArrToInt(data, offset + RECORD_NAME_LENGTH_OFFSET);
        nameBytes = new byte[nameLength];
        System.arraycopy(data, offset + RECORD_NAME_DATA_OFFSET, nameBytes, 0, nameLength);
        // name is rebuilt from the decoded bytes so that name and nameBytes match after decoding
        // as well.
        name = Convert.byteArrToAString(nameBytes);
    }

    protected int calculateAdditionalDataOffset() {
        // Subclass data starts right after the name; with a 5-byte name, for example, it starts at
        // 28 + 5 = 33.
        return RECORD_NAME_DATA_OFFSET + nameBytes.length;
    }

    //Custom abstract methods
    protected abstract int calculateExpectedByteArraySize();

    protected abstract void encodeToByteArray(byte[] data, int offset, int recordSize);

    protected abstract void decodeFromByteArray(byte[] data, int offset) throws CorruptedHashException;

    public abstract byte getType();

    /**
     * Converts to string
     */
    public String toString() {
        return "|-" + name + "\n";
    }

    /**
     * Converts to string
     */
    protected String internalToString(final String prefix) {
        return prefix + "|-" + name + " <" + Convert.byteArrToHexString(hash) + ">\n";
    }

    /**
     * Compares two objects for equality
     *
     * @return comparison result of hashes
     */
    public boolean equals(final Object obj) {
        // Equality depends only on the hash, so two entries with different names but the same
        // content compare equal, while compareTo orders by name.
        return HashCompare.compareHash(hash, ((Entry) obj).getHash());
    }

    /**
     * Computes a hash code consistent with equals
     *
     * @return hash code derived from the entry hash
     */
    public int hashCode() {
        return Arrays.hashCode(hash);
    }

    /**
     * Writes data for serialization
     */
    private void writeObject(final ObjectOutputStream out) throws IOException {
        // Only the record bytes are written, so readObject must consume the stream up to its end
        // to recover the same record.
        out.write(generateByteArray());
        out.flush();
    }

    /**
     * Reads data for deserialization
     */
    private void readObject(final ObjectInputStream in) throws IOException, ClassNotFoundException {
        ArrayByte serial = new ArrayByte();
        byte[] buffer = new byte[64000];
        // The first pass adds zero bytes because bufferIndex starts at 0; after that each read
        // count is appended until read returns -1.
        for (int bufferIndex = 0; bufferIndex != -1; bufferIndex = in.read(buffer)) {
            serial.addAll(buffer, 0, bufferIndex);
        }
        decodeFromByteArray(serial.toArray(), 0);
    }

    protected Object clone() throws CloneNotSupportedException {
        return deepClone();
    }

    public Object deepClone() {
        Class c = this.getClass();
        SingleHashAdapter clonning = null;
        try {
            // This needs the public or accessible no-argument constructor; if instantiation fails,
            // the stack trace is printed and null is returned.
            clonning = (SingleHashAdapter) c.newInstance();
            // The clone shares the same hash array instance as the original.
            clonning.init(name, getHash());
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return clonning;
    }
}
