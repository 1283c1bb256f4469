package com.sap.engine.boot.loader.hash;

import java.util.Arrays;

/**
 * Provide utility methods for MD5 hash calculations. An instance
 * of this class is not thread-safe!
 */
public class MD5Hash {
  
  /**
   * The size of the generated hash.
   */
  public final static int HASH_SIZE = 16;
  
  /*
   * A buffer for storing internal values during the
   * hash calculation.
   */
  private int[] hashBuffer = null;
  
  /*
   * A long (64 bit integer) value holding the number of bits
   * currently used for calculating the hash value (in addition
   * to the previously used bits).
   */
  private long bitsCount;
  
  /*
   * A buffer used for storing input bytes to be passed to the
   * nextStep method when 512 bits are available.
   */
  private byte[] inBuffer = null;
  
  /*
   * The current 64 byte block converted to 16 little-endian ints.
   */
  private int[] inputWords = null;
  
  /*
   * Used internally when converting byte to int
   */
  static final int INTFLAG=0xff;

  /**
   * Default constructor will prepare the needed buffers
   * for quicker hash calculation later on;
   */
  public MD5Hash() {
    init();
  } //end MD5Hash
  
  
  /**
   * Update the hash value with the new data.
   * 
   * @param b the byte that was read from the filtered stream.
   */
  public void updateHash(int b) {
    // The buffer position is derived from the running bit count: bits / 8 gives bytes, and & 0x3F
    // keeps the offset inside the 64 byte block, e.g. 520 bits gives byte 65 and so slot 1.
    int t = (int)bitsCount;
    
    t = (t >>> 3) & 0x3F;
    
    // The count is advanced before the block test, so the byte stored at slot 63 completes the
    // block that nextStep then processes.
    bitsCount+=8;
    
    inBuffer[t] = (byte)b;
    
    if(t==63) {
      nextStep();
    } //end if
  } //end updateHash
  
  /**
   * Update the hash value with the new data.
   * 
   * @param newBuff the array received as output parameter for the read() method.
   */
  public void updateHash(byte[] newBuff) {
    updateHash(newBuff, 0, newBuff.length);
  } //end updateHash
  
  /**
   * Update the hash value with the new data.
   * 
   * @param newBuff the array received as output parameter for the read() method.
   * @param buffStart the start position for the retrieved data.
   * @param buffLength the number of retrieved bytes.
   */
  public void updateHash(byte[] newBuff, int buffStart, int buffLength) {

    
    int len = buffLength;
    
    int t = (int)bitsCount;
    // The bit count grows by len * 8 before any copying; the offset t still comes from the old
    // count, so it points at the first free slot.
    bitsCount += (len << 3);

    t = (t >>> 3) & 0x3F;
    // A partly filled block from an earlier call is topped up first, so full blocks are always
    // processed in input order.
    if(t!=0) {
      int p = t;
      t = 64 - t;
      // Example: with 60 bytes buffered and len 3, only 3 of the 4 free slots are used, so no
      // block is processed and the method returns.
      if(len < t) {
        System.arraycopy(newBuff, buffStart, inBuffer, p, len);
        
        return; //block still not full
      } //end if
      
      System.arraycopy(newBuff, buffStart, inBuffer, p, t);

      nextStep();

      buffStart+=t; 
      len -= t;
    } //end if

    // Whole 64 byte blocks are copied straight into position 0 and processed one by one.
    while (len >= 64) {
      System.arraycopy(newBuff, buffStart, inBuffer, 0, 64);
        
      nextStep();
        
      buffStart+=64;
      len-=64;
    } //end while
        
    // The remaining 0 to 63 bytes stay buffered for the next call or for the final step; with len
    // 0 this copies nothing.
    System.arraycopy(newBuff, buffStart, inBuffer, 0, len);
  } //end updatehash

  /**
   * Returns the hash value for the current byte array
   * used at the moment transfering. Will clear all
   * additional initialized state values.
   * 
   * @return an array containing 16 bytes of the hash value.
   */
  public byte[] getHash() {
    byte[] rezult = new byte[HASH_SIZE];

    // Number of bytes waiting in the unfinished block, 0 to 63.
    int count = (int)((bitsCount >>> 3) & 0x3F);
    
    int p = count;
    
    count = 64-count;

    // The last 8 bytes of a block hold the bit count, so if fewer than 8 slots are free the
    // current block is zero-filled and processed, and the count goes into a fresh block. Example:
    // 60 bytes buffered leaves 4 free, so two blocks are processed.
    if (count < 8) {
      Arrays.fill(inBuffer, p, inBuffer.length, (byte)0);
      
      nextStep();
      
      Arrays.fill(inBuffer, 0, 56, (byte)0);
    } else {
      Arrays.fill(inBuffer, p, 56, (byte)0);
    } //end if
    
    // The bit count is stored little-endian in bytes 56 to 63 of the last block.
    writeLongToByteArr(inBuffer, 56, bitsCount);
    
    nextStep();
    
    // Each state word is written little-endian, giving 4 words of 4 bytes = HASH_SIZE.
    writeIntToByteArr(rezult, 0, hashBuffer[0]);
    writeIntToByteArr(rezult, 4, hashBuffer[1]);
    writeIntToByteArr(rezult, 8, hashBuffer[2]);
    writeIntToByteArr(rezult, 12, hashBuffer[3]);
    
    // After the result is read, the state goes back to its start values, so the same instance can
    // hash a new input at once.
    clear(); //will clear all previously set values.
    
    return rezult;
  } //end getHash
  
  /**
   * Returns the hash value for the current byte array
   * used at the moment transfering. Will clear all
   * additional initialized state values.
   * 
   * @param target the actual array that will be used for 
   *  keep the generated hash. Its size should be at least
   *  offset+HASH_SIZE.
   * @param offset will specify the position from which 
   *  the hash data should be written in the target array.
   */
  public void writeHash(byte[] target, int offset) {
    // Both checks run before any state changes, so a bad target leaves the running digest intact.
    if(target == null) {
      throw new NullPointerException("Unable to write hash into a NULL byte[].");
    } //end if
    
    // The sum can only exceed the length when the offset is too large; e.g. length 20 with offset
    // 5 needs 21 bytes and is rejected.
    if((offset+HASH_SIZE)>target.length) {
      throw new ArrayIndexOutOfBoundsException("Target array not large enough to handle the hash (array length: " + target.length + "; offset: " + offset + ")");
    } //end if
    
    // From here on this is the same final step as getHash, but the result is written into the
    // caller's array.
    int count = (int)((bitsCount >>> 3) & 0x3F);
    
    int p = count;
    
    count = 64-count;

    if (count < 8) {
      Arrays.fill(inBuffer, p, inBuffer.length, (byte)0);
      
      nextStep();
      
      Arrays.fill(inBuffer, 0, 56, (byte)0);
    } else {
      Arrays.fill(inBuffer, p, 56, (byte)0);
    } //end if
    
    writeLongToByteArr(inBuffer, 56, bitsCount);
    
    nextStep();
    
    writeIntToByteArr(target, offset, hashBuffer[0]);
    writeIntToByteArr(target, offset+4, hashBuffer[1]);
    writeIntToByteArr(target, offset+8, hashBuffer[2]);
    writeIntToByteArr(target, offset+12, hashBuffer[3]);

    clear(); //will clear all previously set values.
  } //end writeHash
  
  /*
   * Allocates the needed buffers for hash calculation.
   */
  public void init() {
    // The buffers are allocated once here and reused for every block; clear only resets their
    // contents.
    hashBuffer = new int[4];
    inBuffer = new byte[64];
    inputWords = new int[16];
    
    clear();
  } //end init
  
  /**
   * Clears all values allways set to its default value:
   * <br/>&#160;&#160;&#160;hashBuffer[0] = 1732584193;  
   * <br/>&#160;&#160;&#160;hashBuffer[1] = -271733879;
   * <br/>&#160;&#160;&#160;hashBuffer[2] = -1732584194;
   * <br/>&#160;&#160;&#160;hashBuffer[3] = 271733878;
   * <br/>&#160;&#160;&#160;bitsCount = 0;
   * <br/>&#160;&#160;&#160;inBuffer[0x00000000->0x0000003F] = 0
   */
  public void clear() {
    hashBuffer[0] = 1732584193;  
    hashBuffer[1] = -271733879;
    hashBuffer[2] = -1732584194;
    hashBuffer[3] = 271733878;

    bitsCount = 0;
    
    // Clearing the input buffer means leftover bytes from an earlier message cannot end up in the
    // padding of the next one.
    Arrays.fill(inBuffer, (byte)0);
  } //end clear
  
  /**
   * One MD5 round step: mix with the round function, rotate left by s bits, then add x. s stays
   * within 4 to 23, so the shift by 32 - s stays in range.
   */
  private int MD5Round1(int w,int x,int y,int z,int data, int s){
    w += (z ^ (x & (y ^ z))) + data;
    w = (w << s) | (w >>> (32 - s));
    w += x;
    return w;
  } //end MD5Round1
  
  private int MD5Round2(int w,int x,int y,int z,int data, int s){
    w += (y ^ (z & (x ^ y))) + data;
    w = (w << s) | (w >>> (32 - s));
    w += x;
    return w;
  } //end MD5Round2
  
  private int MD5Round3(int w,int x,int y,int z,int data, int s){
    w += (x ^ y ^ z) + data;
    w = (w << s) | (w >>> (32 - s));
    w += x;
    return w;
  } //end MD5Round3
  
  private int MD5Round4(int w,int x,int y,int z,int data, int s){
    w += ( y ^ ( x | ~ z )) + data;
    w = (w << s) | (w >>> (32 - s));
    w += x;
    return w;
  } //end MD5Round4

  /**
   * Processes the 64 bytes in inBuffer as one block; callers must fill all 64 slots first, since
   * stale bytes would be hashed.
   */
  private void nextStep() {

    for (int j = 0; j < 16 ; j++) {
      // The block is read as 16 little-endian words, following the byte order that MD5 defines.
      inputWords[j] = byteArrToInt(inBuffer, j*4);
    } //end for
    
    int a,b,c,d;
    
    a = hashBuffer[0];
    b = hashBuffer[1];
    c = hashBuffer[2];
    d = hashBuffer[3];
    
    // The order of words, constants and shift amounts follows the MD5 rounds; changing any one
    // changes every digest.
    a = MD5Round1(a,b,c,d, (inputWords[0] - 680876936), 7);     
    d = MD5Round1(d,a,b,c, (inputWords[1] - 389564586), 12);    
    c = MD5Round1(c,d,a,b, (inputWords[2] + 606105819), 17);    
    b = MD5Round1(b,c,d,a, (inputWords[3] - 1044525330), 22);   
    a = MD5Round1(a,b,c,d, (inputWords[4] - 176418897), 7);     
    d = MD5Round1(d,a,b,c, (inputWords[5] + 1200080426), 12);   
    c = MD5Round1(c,d,a,b, (inputWords[6] - 1473231341), 17);   
    b = MD5Round1(b,c,d,a, (inputWords[7] - 45705983), 22);     
    a = MD5Round1(a,b,c,d, (inputWords[8] + 1770035416), 7);    
    d = MD5Round1(d,a,b,c, (inputWords[9] - 1958414417), 12);   
    c = MD5Round1(c,d,a,b, (inputWords[10] - 42063), 17);       
    b = MD5Round1(b,c,d,a, (inputWords[11] - 1990404162), 22);  
    a = MD5Round1(a,b,c,d, (inputWords[12] + 1804603682), 7);   
    d = MD5Round1(d,a,b,c, (inputWords[13] - 40341101), 12);    
    c = MD5Round1(c,d,a,b, (inputWords[14] - 1502002290), 17);  
    b = MD5Round1(b,c,d,a, (inputWords[15] + 1236535329), 22);  
                                                                
    a = MD5Round2(a,b,c,d, (inputWords[1] - 165796510), 5);     
    d = MD5Round2(d,a,b,c, (inputWords[6] - 1069501632), 9);    
    c = MD5Round2(c,d,a,b, (inputWords[11] + 643717713), 14);   
    b = MD5Round2(b,c,d,a, (inputWords[0] - 373897302), 20);    
    a = MD5Round2(a,b,c,d, (inputWords[5] - 701558691), 5);     
    d = MD5Round2(d,a,b,c, (inputWords[10] + 38016083), 9);     
    c = MD5Round2(c,d,a,b, (inputWords[15] - 660478335), 14);   
    b = MD5Round2(b,c,d,a, (inputWords[4] - 405537848), 20);    
    a = MD5Round2(a,b,c,d, (inputWords[9] + 568446438), 5);     
    d = MD5Round2(d,a,b,c, (inputWords[14] - 1019803690), 9);   
    c = MD5Round2(c,d,a,b, (inputWords[3] - 187363961), 14);    
    b = MD5Round2(b,c,d,a, (inputWords[8] + 1163531501), 20);   
    a = MD5Round2(a,b,c,d, (inputWords[13] - 1444681467), 5);   
    d = MD5Round2(d,a,b,c, (inputWords[2] - 51403784), 9);      
    c = MD5Round2(c,d,a,b, (inputWords[7] + 1735328473), 14);   
    b = MD5Round2(b,c,d,a, (inputWords[12] - 1926607734), 20);  
                                                                
    a = MD5Round3(a,b,c,d, (inputWords[5] - 378558), 4);        
    d = MD5Round3(d,a,b,c, (inputWords[8] - 2022574463), 11);   
    c = MD5Round3(c,d,a,b, (inputWords[11] + 1839030562), 16);  
    b = MD5Round3(b,c,d,a, (inputWords[14] - 35309556), 23);    
    a = MD5Round3(a,b,c,d, (inputWords[1] - 1530992060), 4);    
    d = MD5Round3(d,a,b,c, (inputWords[4] + 1272893353), 11);   
    c = MD5Round3(c,d,a,b, (inputWords[7] - 155497632), 16);    
    b = MD5Round3(b,c,d,a, (inputWords[10] - 1094730640), 23);  
    a = MD5Round3(a,b,c,d, (inputWords[13] + 681279174), 4);    
    d = MD5Round3(d,a,b,c, (inputWords[0] - 358537222), 11);    
    c = MD5Round3(c,d,a,b, (inputWords[3] - 722521979), 16);    
    b = MD5Round3(b,c,d,a, (inputWords[6] + 76029189), 23);     
    a = MD5Round3(a,b,c,d, (inputWords[9] - 640364487), 4);     
    d = MD5Round3(d,a,b,c, (inputWords[12] - 421815835), 11);   
    c = MD5Round3(c,d,a,b, (inputWords[15] + 530742520), 16);   
    b = MD5Round3(b,c,d,a, (inputWords[2] - 995338651), 23);    
                                                                
    a = MD5Round4(a,b,c,d, (inputWords[0] - 198630844), 6);     
    d = MD5Round4(d,a,b,c, (inputWords[7] + 1126891415), 10);   
    c = MD5Round4(c,d,a,b, (inputWords[14] - 1416354905), 15);  
    b = MD5Round4(b,c,d,a, (inputWords[5] - 57434055), 21);     
    a = MD5Round4(a,b,c,d, (inputWords[12] + 1700485571), 6);   
    d = MD5Round4(d,a,b,c, (inputWords[3] - 1894986606), 10);   
    c = MD5Round4(c,d,a,b, (inputWords[10] - 1051523), 15);     
    b = MD5Round4(b,c,d,a, (inputWords[1] - 2054922799), 21);   
    a = MD5Round4(a,b,c,d, (inputWords[8] + 1873313359), 6);    
    d = MD5Round4(d,a,b,c, (inputWords[15] - 30611744), 10);    
    c = MD5Round4(c,d,a,b, (inputWords[6] - 1560198380), 15);   
    b = MD5Round4(b,c,d,a, (inputWords[13] + 1309151649), 21);  
    a = MD5Round4(a,b,c,d, (inputWords[4] - 145523070), 6);     
    d = MD5Round4(d,a,b,c, (inputWords[11] - 1120210379), 10);  
    c = MD5Round4(c,d,a,b, (inputWords[2] + 718787259), 15);    
    b = MD5Round4(b,c,d,a, (inputWords[9] - 343485551), 21);
 
    // The block result is added to the running state, and int overflow wraps modulo 2^32 as MD5
    // requires.
    hashBuffer[0]+= a;   
    hashBuffer[1]+= b;
    hashBuffer[2]+= c;
    hashBuffer[3]+= d;

  } //end nextStep
  
  /**
   * Convers a long value to a cycle of 8 elementary byte values
   * and stores them in a byte array starting to position <code>off</code>.
   * 
   * @param b - Fill in the converted values in the array.
   * @param off - Indicate the position from which to start inserting values.
   * @param i - Convert the long value to a sequence of elementary data bytes.
   */
  public static final void writeLongToByteArr(byte[] b, int off, long i) {
    // Least significant byte first; b must hold at least off + 8 bytes.
    b[off++] = (byte) i;
    b[off++] = (byte) (i >> 8);
    b[off++] = (byte) (i >> 16);
    b[off++] = (byte) (i >> 24);
    b[off++] = (byte) (i >> 32);
    b[off++] = (byte) (i >> 40);
    b[off++] = (byte) (i >> 48);
    b[off++] = (byte) (i >> 56);
  } //end writeLongToByteArr

  /**
   * Convers an int value to a cycle of 4 elementary byte values
   * and stores them in a byte array starting to position <code>off</code> 
   * 
   * @param b - Fill in the converted values in the array.
   * @param off - Indicate the position from which to start inserting values.
   * @param i - Convert the int value to a sequence of elementary data bytes.
   */
  public static final void writeIntToByteArr(byte[] b, int off, int i) {
    b[off++] = (byte) i;
    b[off++] = (byte) (i >> 8);
    b[off++] = (byte) (i >> 16);
    b[off++] = (byte) (i >> 24);
  } //end writeIntToByteArr
  
  /**
   * Convers an array of 4 sequential byte values
   * to an int value. 
   * 
   * @param b - The array containing the data.
   * @param off - Indicate the position from which to start 
   *  taking the values.
   * @return int which is delivered by converting the array of bytes.
   */
  public static final int byteArrToInt(byte[] b, int off) {
    // The mask stops byte sign extension; without it, byte 0x80 would become 0xFFFFFF80 and
    // corrupt the higher bits.
    int value = (b[off++] & INTFLAG)
      + ((b[off++] & INTFLAG) << 8)
      + ((b[off++] & INTFLAG) << 16)
      + ((b[off] & INTFLAG) << 24);
    //The mask makes each byte count as an unsigned value.
    
    return value;
  } //end byteArrToInt
} //end MD5Hash
