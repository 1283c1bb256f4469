/*
 * Holds a named entry with a 16-byte hash and converts it to and from a byte record laid out as
 * size, version, hash, name length, name bytes, then subclass data. Subclasses size, encode and
 * decode the whole record, using encodeHeaderData, decodeHeaderData and
 * calculateAdditionalDataOffset for the shared header. Java serialization writes and reads that
 * same record. equals goes by hash alone, while compareTo orders by name.
 */
package com.sap.engine.lib.io.hash;

import com.sap.engine.lib.io.HashInputStream;
import com.sap.engine.lib.lang.Convert;
import com.sap.engine.lib.util.ArrayByte;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public abstract class SingleHashAdapter implements Entry{

  /**
   * Offsets are relative to the record start: size int at 0, version at 4, the 16 hash bytes at 8
   * to 23, name length at 24, name bytes from 28.
   */
  public static final int RECORD_SIZE_OFFSET = 0;
  public static final int RECORD_VERSION_OFFSET = 4;
  public static final int RECORD_HASH_OFFSET = 8;
  public static final int RECORD_NAME_LENGTH_OFFSET = 24;
  public static final int RECORD_NAME_DATA_OFFSET = 28;

  protected byte[] hash = null;
  protected String name = null;
  protected byte[] nameBytes = null;

  protected static IndexUtils utils = IndexUtils.getInstance();

  protected SingleHashAdapter(){
  }

  /**
   * This runs the subclass decodeFromByteArray before the subclass's own field initializers, so
   * any field given an initializer there is reassigned after decoding.
   */
  protected SingleHashAdapter(byte[] data, int offset) throws CorruptedHashException {
    decodeFromByteArray(data, offset);
  }

  protected SingleHashAdapter(String name, InputStream stream) throws IOException {
    HashInputStream his = new HashInputStream(stream);
    // Reads the stream to its end before taking the hash from his.
    byte[] buffer = new byte[64000];

    while(his.read(buffer) != -1);
    init(name, his.hash());
  }

  protected SingleHashAdapter(String name, byte[] hash) {
    init(name, hash);
  }

  protected void init(String name, byte[] hash){
    this.name = name;
    nameBytes = Convert.stringAToByteArr(name);
    this.hash = hash;
  }

  public String getName() {
    return name;
  }

  public byte[] getNameBytes(){
    return nameBytes;
  }

  public byte[] getHash(){
    return hash;
  }

  public byte[] toByteArr(){
    return generateByteArray();
  }

  protected byte[] generateByteArray(){
    //RecordSize(4)+RecordVersion(4)+Hash(16)+NameLength(4)+Name(NameSize)+Data
    int expectedSize = calculateExpectedByteArraySize();
    byte[] data = new byte[expectedSize];

    encodeToByteArray(data, 0, expectedSize);

    return data;
  }

  protected boolean compareHashes(Entry otherEntry) {
    return HashCompare.compareHash(hash, otherEntry.getHash());
  }

  public int compareTo(Object obj) {
    Entry other = (Entry)obj;

    return name.compareTo(other.getName());
  }

  /**
   * Needs hash of at least 16 bytes and room in data for 28 plus nameBytes.length bytes from
   * offset; recordSize is written as given, not checked.
   */
  protected void encodeHeaderData(byte[] data, int offset, int recordSize) {
    Convert.writeIntToByteArr(data, offset + RECORD_SIZE_OFFSET, recordSize);
    IndexUtils.encodeVersion(data, offset + RECORD_VERSION_OFFSET, getType());
    System.arraycopy(hash, 0, data, offset + RECORD_HASH_OFFSET, 16);
    Convert.writeIntToByteArr(data, offset + RECORD_NAME_LENGTH_OFFSET, nameBytes.length);
    System.arraycopy(nameBytes, 0, data, offset + RECORD_NAME_DATA_OFFSET, nameBytes.length);
  }

  /**
   * The size and version fields are not read here; only the hash, name length and name are taken.
   */
  protected void decodeHeaderData(byte[] data, int offset) {
    hash = new byte[16];
    System.arraycopy(data, offset + RECORD_HASH_OFFSET, hash, 0, 16);
    int nameLength = Convert.byteArrToInt(data, offset + RECORD_NAME_LENGTH_OFFSET);
    nameBytes = new byte[nameLength];
    System.arraycopy(data, offset + RECORD_NAME_DATA_OFFSET, nameBytes, 0, nameLength);
    name = Convert.byteArrToAString(nameBytes);
  }

  /**
   * Subclass data begins right after the name, for example a 5-byte name gives 28 + 5 = 33.
   */
  protected int calculateAdditionalDataOffset() {
    return RECORD_NAME_DATA_OFFSET + nameBytes.length;
  }

  protected abstract int calculateExpectedByteArraySize();

  protected abstract void decodeFromByteArray(byte[] data, int offset)  throws CorruptedHashException;

  protected abstract void encodeToByteArray(byte[] data, int offset, int size);

  public String toString(){
    return new StringBuffer().append("|-").append(name).append("\n").toString();
  }

  protected String internalToString(String prefix){
    return new StringBuffer().append(prefix).append("|-").append(name).append(" <").append(Convert.byteArrToHexString(hash)).append(">\n").toString();
  }

  /**
   * The cast throws ClassCastException for a non-Entry argument; two entries with different names
   * but the same hash are equal here while compareTo gives nonzero.
   */
  public boolean equals(Object obj){
    return HashCompare.compareHash(hash, ((Entry)obj).getHash());
  }

  public abstract byte getType();

  private void writeObject(ObjectOutputStream out) throws IOException{
    out.write(generateByteArray());
    out.flush();
  }

  /**
   * Each pass appends the chunk from the previous read before reading again, so the first pass
   * adds nothing and the -1 end-of-stream read stops the loop.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException{
    ArrayByte serial = new ArrayByte();
    byte[]    buffer = new byte[64000];
    int       bufferIndex = 0;

    while (bufferIndex != -1){
      serial.addAll(buffer, 0, bufferIndex);
      bufferIndex = in.read(buffer);
    }

    decodeFromByteArray(serial.toArray(), 0);
  }

  protected Object clone() throws CloneNotSupportedException {
    return deepClone();
  }

  /**
   * Uses the no-arg constructor of the runtime class; on failure the stack trace is printed and
   * null is returned. Only name and hash go through init, and the clone gets the same hash array.
   */
  public Object deepClone(){
    Class c = this.getClass();
    SingleHashAdapter clonning = null;
    try {
      clonning = (SingleHashAdapter)c.newInstance();
      clonning.init(name, getHash());
    } catch (InstantiationException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
    return clonning;
  }

}
