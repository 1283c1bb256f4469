/*
 * Base for hashed index entries that hold a name, its byte form and a 16-byte hash, and that turn
 * themselves into a byte record and back. Subclasses supply getType and the size, encode and
 * decode steps. toByteArr and Java serialization both run calculateExpectedByteArraySize and then
 * encodeToByteArray into a buffer of exactly that size. The byte-array constructor and readObject
 * both hand bytes to decodeFromByteArray. encodeHeaderData and decodeHeaderData handle the shared
 * 28-byte header, and calculateAdditionalDataOffset gives where data after the name begins.
 * Equality and hashCode rest on the hash, while ordering rests on the name.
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
	
	/*
      name            desc                                                  bytes   offset
	------------------------------------------------------------------------------------
      recordSize      Full length of the header, including additional bytes  4       0
	  recordVersion   Structure versioning in the record 					 4		 4
	  hash            Hash for this (sub)folder								 16      8
	  nameLength      Length of the folder path (name)  					 4		 24           
	------------------------------------------------------------------------------------
	  name            Folder path (ASCII)									 unknown 28
	------------------------------------------------------------------------------------           
	*/
	
	public static final int RECORD_SIZE_OFFSET = 0;
	public static final int RECORD_VERSION_OFFSET = 4;
	public static final int RECORD_HASH_OFFSET = 8;
	public static final int RECORD_NAME_LENGTH_OFFSET = 24;
	public static final int RECORD_NAME_DATA_OFFSET = 28;
	
	protected static IndexUtils utils = IndexUtils.getInstance();
	
	/**
	 * Set by init or decodeHeaderData; encodeHeaderData copies exactly its first 16 bytes, so it
	 * must hold at least 16.
	 */
	protected byte[] hash = null;
	protected String name = null;
	/**
	 * Byte form of name; its length is what gets written as nameLength and decides where
	 * additional data starts.
	 */
	protected byte[] nameBytes = null;

	protected SingleHashAdapter(){
	}

	protected SingleHashAdapter(byte[] data, int offset) throws CorruptedHashException {
        decodeFromByteArray(data, offset);
	}
	
	/**
	 * Drains the stream through a HashInputStream in 64000-byte reads and takes the hash that
	 * stream computed; the stream is read to its end but is not closed here.
	 */
	protected SingleHashAdapter(String name, InputStream stream) throws IOException{
		HashInputStream his = new HashInputStream(stream);
		byte[] buffer = new byte[64000];
		// read the whole stream so that its hash gets computed
		while (his.read(buffer) != -1){}
		init(name, his.hash());
	}

	protected SingleHashAdapter(String name, byte[] hash){
		init(name, hash);
	}

	/**
	 * Keeps nameBytes in step with name; the hash array is stored as given, not copied.
	 */
	protected void init(String name, byte[] hash) {
		this.name = name;
		nameBytes = Convert.stringAToByteArr(name);
		this.hash = hash;
	}
	
    public String getName(){
		return name;
	}
    
    public byte[] getNameBytes() {
    	return nameBytes;
    }

	public byte[] getHash(){
		return hash;
	}
	
	public byte[] toByteArr() {
        return generateByteArray();
	}
	
	/**
	 * The array is sized by the subclass's own size calculation, so encodeToByteArray must fill it
	 * from offset 0 without going past expectedSize.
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
	 * Orders by name only, and throws ClassCastException for an argument that is not an Entry.
	 */
	public int compareTo(Object o){
		Entry other = (Entry) o;
		return name.compareTo(other.getName());
	}

	public abstract byte getType();
	
	/**
	 * Writes the shared header at offset: recordSize at +0, the version for getType() at +4, 16
	 * hash bytes at +8, the name length at +24 and the name bytes from +28. data must have room
	 * for offset + 28 + nameBytes.length bytes; for a 5-byte name that is 33 bytes past offset.
	 */
	protected void encodeHeaderData(byte[] data, int offset, int recordSize) {
		Convert.writeIntToByteArr(data, offset + RECORD_SIZE_OFFSET, recordSize);
		IndexUtils.encodeVersion(data, offset + RECORD_VERSION_OFFSET, getType());
		System.arraycopy(hash, 0, data, offset + RECORD_HASH_OFFSET, 16);
		Convert.writeIntToByteArr(data, offset + RECORD_NAME_LENGTH_OFFSET, nameBytes.length);
		System.arraycopy(nameBytes, 0, data, offset + RECORD_NAME_DATA_OFFSET, nameBytes.length);
	}
	
	/**
	 * Rebuilds hash, nameBytes and name from a header at offset; it reads neither recordSize nor
	 * the version field, which are left to the caller.
	 */
	protected void decodeHeaderData(byte[] data, int offset){
		hash = new byte[16];
		System.arraycopy(data, offset + RECORD_HASH_OFFSET, hash, 0, 16);
		int nameLength = Convert.byteArrToInt(data, offset + RECORD_NAME_LENGTH_OFFSET);
		nameBytes = new byte[nameLength];
		System.arraycopy(data, offset + RECORD_NAME_DATA_OFFSET, nameBytes, 0, nameLength);
		name = Convert.byteArrToAString(nameBytes);
	}
	
	/**
	 * This method returns the index to mark the begin of the additional data
	 * DETAILS: 0 relative offset in the subclass record!
	 * @return the offset right after the encoded name
	 */
	protected int calculateAdditionalDataOffset() {
		return RECORD_NAME_DATA_OFFSET + nameBytes.length;
	}
	
	protected abstract int calculateExpectedByteArraySize();
	protected abstract void encodeToByteArray(byte[] data, int offset, int expectedSize);
	protected abstract void decodeFromByteArray(byte[] data, int offset) throws CorruptedHashException;
	
	public String toString(){
		return new StringBuffer().append("|-").append(name).append("\n").toString();
	}

	/**
	 * Like toString, but with a caller-given prefix for indentation and the hash in hex between
	 * angle brackets.
	 */
	protected String internalToString(String prefix){
		return new StringBuffer().append(prefix).append("|-").append(name).append(" <").append(Convert.byteArrToHexString(hash)).append(">\n").toString();
	}

	/**
	 * Equality rests only on the 16-byte hash, so entries with different names but the same
	 * content are equal. A null or non-Entry argument is not equal.
	 */
	public boolean equals(Object obj){ 
		if (!(obj instanceof Entry)) {
			return false;
		}
		return HashCompare.compareHash(hash, ((Entry)obj).getHash()); 
	}

	/**
	 * Hashes the same 16-byte array that equals compares.
	 */
	public int hashCode(){
		return Arrays.hashCode(hash);
	}

	// Java Serialization implementation
	private void writeObject(ObjectOutputStream out) throws IOException {
		// Only the encoded record is written, with no default field data, so readObject must
		// rebuild every field from these bytes.
		out.write(generateByteArray());
		out.flush();
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		ArrayByte serial = new ArrayByte();
		byte[] buffer = new byte[64000];
		// bufferIndex starts at 0, so the first pass adds nothing; later passes add whatever read
		// returned until it reports -1, collecting all remaining bytes of the object's data before
		// decoding.
		for (int bufferIndex = 0; bufferIndex != -1; bufferIndex = in.read(buffer)) {
			serial.addAll(buffer, 0, bufferIndex);
		}
		decodeFromByteArray(serial.toArray(), 0);
	}

    protected Object clone() throws CloneNotSupportedException {
        return deepClone();
    }

    /**
     * Creates a new instance of the runtime class through its no-argument constructor and passes
     * this entry's name and hash to init, so the copy shares the same hash array. If the instance
     * can't be created, the stack trace is printed and null is returned.
     */
    public Object deepClone() {
    	Class c = this.getClass();
    	SingleHashAdapter clonning = null;
		try {
			clonning = (SingleHashAdapter) c.newInstance();
	    	clonning.init(this.name, this.getHash());		
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		
		return clonning;
    }
}
