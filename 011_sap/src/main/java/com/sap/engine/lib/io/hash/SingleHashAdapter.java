/*
 * Abstract base for hash-index entries that pairs a name with a 16-byte hash and encodes both into
 * a binary record header, which subclasses extend with their own data. A subclass reports the full
 * record size, encodeToByteArray fills an array of exactly that size, and decodeFromByteArray
 * reads it back. encodeHeaderData, decodeHeaderData and calculateAdditionalDataOffset give
 * subclasses the shared header layout. Equality and hashCode depend only on the hash and ordering
 * only on the name, while serialization and deep cloning go through the same record bytes or
 * through init.
 */
package com.sap.engine.lib.io.hash;

import com.sap.engine.lib.io.HashInputStream;
import com.sap.engine.lib.lang.Convert;
import com.sap.engine.lib.util.ArrayByte;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

public abstract class SingleHashAdapter implements Entry {

	static final long serialVersionUID = -1735394991390132744L;

	/**
	 * Header layout in bytes from the record start: size int at 0, version at 4, 16 hash bytes at
	 * 8, name length int at 24, and name bytes from 28.
	 */
	public static final int RECORD_SIZE_OFFSET = 0;
	public static final int RECORD_VERSION_OFFSET = RECORD_SIZE_OFFSET + 4;
	public static final int RECORD_HASH_OFFSET = RECORD_VERSION_OFFSET + 4;
	public static final int RECORD_NAME_LENGTH_OFFSET = RECORD_HASH_OFFSET + 16;
	public static final int RECORD_NAME_DATA_OFFSET = RECORD_NAME_LENGTH_OFFSET + 4;

	protected static IndexUtils utils = IndexUtils.getInstance();

	protected byte[] hash = null;
	protected String name = null;
	protected byte[] nameBytes = null;

	protected SingleHashAdapter() {
	}

	//from byte[]
	protected SingleHashAdapter(byte[] data, int offset) throws CorruptedHashException {
		// The offset must point at the record start, the position of RECORD_SIZE_OFFSET; all field
		// setup is left to the subclass decoder.
		decodeFromByteArray(data, offset);
	}

	//from stream
	protected SingleHashAdapter(String name, InputStream stream) throws IOException {
		// The stream is drained through the hashing wrapper only to compute the hash; the bytes
		// read are discarded.
		HashInputStream his = new HashInputStream(stream);
		byte[] buffer = new byte[64000];
		while (his.read(buffer) != -1);
		init(name, his.hash());
	}

	//from ready hash
	protected SingleHashAdapter(String name, byte[] hash) {
		init(name, hash);
	}

	protected void init(String name, byte[] hash) {
		this.name = name;
		// nameBytes is kept alongside name because its length, not the string length, sizes the
		// encoded record.
		this.nameBytes = Convert.stringAToByteArr(name);
		this.hash = hash;
	}

	public String getName() {
		return this.name;
	}

	public byte[] getNameBytes() {
		return this.nameBytes;
	}

	public byte[] getHash() {
		return this.hash;
	}

	public byte[] toByteArr() {
		return generateByteArray();
	}

	/**
	 * Allocates exactly the size the subclass reports and lets it fill the array from offset 0, so
	 * the subclass must not write more than that many bytes.
	 */
	protected byte[] generateByteArray() {
		int expectedSize = calculateExpectedByteArraySize();

		byte[] data = new byte[expectedSize];
		encodeToByteArray(data, 0, expectedSize);

		return data;
	}

	protected boolean compareHashes(Entry otherEntry) {
		return HashCompare.compareHash(hash, otherEntry.getHash());
	}

	/**
	 * Orders by name only, so two entries with the same name but different hashes compare as 0
	 * while equals reports them as different.
	 */
	public int compareTo(Object o) {
		Entry other = (Entry) o;
		return name.compareTo(other.getName());
	}

	//offset must point to RECORD_SIZE_OFFSET
	protected void encodeHeaderData(byte[] data, int offset, int recordSize) {
		Convert.writeIntToByteArr(data, offset + RECORD_SIZE_OFFSET, recordSize);
		IndexUtils.encodeVersion(data, offset + RECORD_VERSION_OFFSET, getType());
		System.arraycopy(hash, 0, data, offset + RECORD_HASH_OFFSET, 16);
		Convert.writeIntToByteArr(data, offset + RECORD_NAME_LENGTH_OFFSET, nameBytes.length);
		System.arraycopy(nameBytes, 0, data, offset + RECORD_NAME_DATA_OFFSET, nameBytes.length);
	}

	protected void decodeHeaderData(byte data[], int offset) {
		// The size and version fields are skipped here; only hash and name are restored, and name
		// is rebuilt from the raw bytes.
		hash = new byte[16];
		System.arraycopy(data, offset + RECORD_HASH_OFFSET, hash, 0, 16);
		int nameLength = Convert.byteArrToInt(data, offset + RECORD_NAME_LENGTH_OFFSET);
		nameBytes = new byte[nameLength];
		System.arraycopy(data, offset + RECORD_NAME_DATA_OFFSET, nameBytes, 0, nameLength);
		name = Convert.byteArrToAString(nameBytes);
	}

	protected int calculateAdditionalDataOffset() {
		return RECORD_NAME_DATA_OFFSET + nameBytes.length;
	}

	protected abstract int calculateExpectedByteArraySize();

	protected abstract void decodeFromByteArray(byte[] data, int offset) throws CorruptedHashException;

	protected abstract void encodeToByteArray(byte[] data, int offset, int expectedSize);

	public String toString() {
		return "|-" + name + "\n";
	}

	protected String internalToString(String prefix) {
		return prefix + "|-" + name + " <" + Convert.byteArrToHexString(hash) + ">\n";
	}

	public boolean equals(Object obj) {
		// Any Entry with an equal hash counts as equal, whatever its class or name.
		if (obj == null || !(obj instanceof Entry))
			return false;
		return HashCompare.compareHash(this.hash, ((Entry) obj).getHash());
	}

	public int hashCode() {
		return Arrays.hashCode(this.hash);
	}

	//SERIALIZATION
	private void writeObject(ObjectOutputStream out) throws IOException {
		// The serialized form is just the encoded record, with no default field data.
		out.write(generateByteArray());
		out.flush();
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		ArrayByte serial = new ArrayByte();
		byte[] buffer = new byte[64000];
		// Reads until end of stream and appends each chunk; the first pass adds zero bytes because
		// index starts at 0.
		for (int index = 0; index != -1; index = in.read(buffer)) {
			serial.addAll(buffer, 0, index);
		}
		decodeFromByteArray(serial.toArray(), 0);
	}

	protected Object clone() throws CloneNotSupportedException {
		return deepClone();
	}

	public Object deepClone() {
		// Needs a no-argument constructor that reflection can reach; if instantiation fails, the
		// stack trace is printed and null is returned. Only name and hash are carried over through
		// init, and the clone shares the hash array because getHash returns the field itself.
		Class clazz = getClass();

		SingleHashAdapter clonning = null;
		try {
			clonning = (SingleHashAdapter) clazz.newInstance();
			clonning.init(this.name, getHash());
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return clonning;
	}

}
