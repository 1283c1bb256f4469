/*
 * Base for named hash entries: it holds a name, the name's bytes and a 16-byte hash.
 * generateByteArray asks the subclass for the full size, allocates the array and lets
 * encodeToByteArray fill it. Subclasses can place the common header with encodeHeaderData and find
 * their own data at calculateAdditionalDataOffset; decoding runs the other way through
 * decodeFromByteArray and decodeHeaderData. Java serialization uses the same byte form, and
 * equality and hashCode depend only on the hash.
 */
package com.sap.engine.lib.io.hash;

import com.sap.engine.boot.loader.hash.HashInputStream;
import com.sap.engine.lib.lang.Convert;
import com.sap.engine.lib.util.ArrayByte;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

public abstract class SingleHashAdapter implements Entry {
  static final long serialVersionUID = -1735394991390132744L;

  //Rekord
  // 0.....3 -> Razmer na celiq rekord
  // 4.....7 -> versiq
  // 8....23 -> hesh
  //24....27 -> duljina na imeto
  //28...... -> ime
  public final static int RECORD_SIZE_OFFSET = 0;
  public final static int RECORD_VERSION_OFFSET = 4;
  public final static int RECORD_HASH_OFFSET = 8;
  public final static int RECORD_NAME_LENGTH_OFFSET = 24;
  public final static int RECORD_NAME_DATA_OFFSET = 28;
  
  protected static IndexUtils utils = IndexUtils.getInstance();
  protected byte[] hash = null;
  protected String name = null;
  protected byte[] nameBytes = null;
  
  
  abstract protected int calculateExpectedByteArraySize();
  abstract protected void encodeToByteArray(byte[] expectedByteArray, int offset, int internalTotalLength);
  abstract protected void decodeFromByteArray(byte[] inByteArray, int inOffset) throws CorruptedHashException;
  
  protected SingleHashAdapter(){}
  
  /**
   * The abstract decode runs before the subclass's field initializers, so any subclass field with
   * an initializer gets reset after it.
   */
  protected SingleHashAdapter(byte[] array, int offset) throws CorruptedHashException{
    decodeFromByteArray(array, offset);
  }

  /**
   * Reads the stream to its end through HashInputStream, discarding the bytes, and takes hash()
   * once drained; the stream is not closed here.
   */
  protected SingleHashAdapter(String fname, InputStream inStream) throws IOException{
    HashInputStream his = new HashInputStream(inStream);
    byte[] buff = new byte[64000];
    while( his.read(buff) != -1){
    }
    init(fname, his.hash());
  }

  protected SingleHashAdapter(String fname, byte[] hash){
    init(fname, hash);
  }

  protected void init(String name, byte[] hash){
    this.name = name;
    // nameBytes is derived here once, so name and nameBytes stay in step only when both are set
    // through init.
    this.nameBytes = Convert.stringAToByteArr(name);
    this.hash = hash;
  }

  
  public String getName(){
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
    int expectedSize = calculateExpectedByteArraySize();
    byte[] data = new byte[expectedSize];
    encodeToByteArray(data, 0, expectedSize);
    return data;
  }
  
  protected boolean compareHashes(Entry otherEntry){
    return HashCompare.compareHash(hash, otherEntry.getHash());
  }

  public int compareTo(Object o){
    Entry other = (Entry)o;
    return name.compareTo(other.getName());
  }
  
  /**
   * Example: a 5-byte name puts the size at 0, the getType value at 4, the hash at 8 to 23, the
   * length 5 at 24 and the name at 28 to 32, so extra data starts at 33. The hash array must hold
   * at least 16 bytes.
   */
  protected void encodeHeaderData(byte[] data, int offset, int recordSize){
    Convert.writeIntToByteArr(data, offset + RECORD_SIZE_OFFSET, recordSize); //4
    IndexUtils.encodeVersion(data, offset + RECORD_VERSION_OFFSET, getType()); //4
    System.arraycopy(hash, 0, data, offset + RECORD_HASH_OFFSET, 16); //16
    Convert.writeIntToByteArr(data, offset + RECORD_NAME_LENGTH_OFFSET, nameBytes.length); //4
    System.arraycopy(nameBytes, 0, data, offset + RECORD_NAME_DATA_OFFSET, nameBytes.length); //nameBytes.length
  }
  
  /**
   * Only the hash and name are read; the size and type fields at 0 and 4 are not read here.
   */
  protected void decodeHeaderData(byte[] data, int offset){
    hash = new byte[16];
    System.arraycopy(data, offset + RECORD_HASH_OFFSET, hash, 0, 16);
    int nameLength = Convert.byteArrToInt(data, offset + RECORD_NAME_LENGTH_OFFSET);
    nameBytes = new byte[nameLength];
    System.arraycopy(data, offset + RECORD_NAME_DATA_OFFSET, nameBytes, 0, nameLength);
    name = Convert.byteArrToAString(nameBytes);
  }
  
  protected int calculateAdditionalDataOffset(){
    return RECORD_NAME_DATA_OFFSET + nameBytes.length;
  }
  
  public String toString(){
    return "|-" + name + "\n";
  }
  
  protected String internalToString(String prefix){
    return prefix + "|-" + name + " <" + Convert.byteArrToHexString(hash) + ">\n";
  }
  
  /**
   * Any Entry with the same hash is equal even under another name, while compareTo orders by name;
   * hashCode follows equals by hashing only the hash bytes.
   */
  public boolean equals(Object obj){
    if (obj == null){
      return false;
    }
    if (obj instanceof Entry){
      return HashCompare.compareHash(hash, ((Entry)obj).getHash());
    }
    return false;
  }

  public int hashCode(){
    return Arrays.hashCode(hash);
  }
  
  private void writeObject(ObjectOutputStream oos) throws IOException{
    oos.write(generateByteArray());
    oos.flush();
  }
  
  private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException{
    ArrayByte serial = new ArrayByte();
    byte[] buff = new byte[64000];
    int in = 0;
    // Each pass stores the previous read's chunk, the first adding nothing, then reads the next;
    // -1 ends the loop before being added.
    while (in != -1){
      serial.addAll(buff, 0, in);
      in = ois.read(buff);
    }
    decodeFromByteArray(serial.toArray(), 0);
  }
  
  protected Object clone() throws CloneNotSupportedException{
    return deepClone();
  }
  
  /**
   * Needs a no-argument constructor in the subclass. The copy gets the same name and the same hash
   * array object, and on instantiation failure the trace is printed and null is returned.
   */
  public Object deepClone(){
    Class c = getClass();
    SingleHashAdapter clonning = null;
    try{
      clonning = (SingleHashAdapter)c.newInstance();
      clonning.init(name, getHash());
    }catch(InstantiationException ie){
      ie.printStackTrace();
    }catch(IllegalAccessException iae){
      iae.printStackTrace();
    }
    return clonning;
  }

}
