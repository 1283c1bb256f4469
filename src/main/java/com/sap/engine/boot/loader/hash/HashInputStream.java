package com.sap.engine.boot.loader.hash;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Wrapper over an InputStream. Read bytes from this object will
 * update a hash value which can be later retrieved. 
 */
public class HashInputStream extends FilterInputStream {
  /**
   * Owned by this stream alone; MD5Hash keeps no locks, so the stream must not be read from
   * several threads at once.
   */
  private MD5Hash hash = new MD5Hash();

  /**
   * Creates a new HashInputStream passed as input a stream. Will wrap it with a filter stream,
   * so that the data read from the newly created stream will behave exactly as the data read from the
   * passed stream, the only difference is that a hash of the read data is maintained in memory.   
   * 
   * @param is the stream to read data from.
   */
  public HashInputStream(InputStream is) {
    super(is);
  } //end HashInputStream

  
  /**
   * Reads the next byte of data from the input stream. The value byte is
   * returned as an int in the range 0 to 255. If no byte is available
   * because the end of the stream has been reached, the value -1 is returned.
   * This method blocks until input data is available, the end of the stream
   * is detected, or an exception is thrown. In addition to actually reading
   * data from the stream the method will update the hash value that is protected
   * within this filter implementation.
   * @return     the next byte of data, or -1 if the end of the
   *             stream is reached.
   * @exception  IOException  if an I/O error occurs.
   * @see        java.io.FilterInputStream#in
   * @see        java.io.InputStream#read()
   */
  public int read() throws IOException{
    // The byte is hashed only after the wrapped stream returns it, so the hash covers exactly the
    // bytes handed to the caller.
    int data = in.read();
    
    // End of stream must not reach the hash, because -1 cast to a byte would be counted as a real
    // 0xFF byte.
    if(data == -1) {
      return -1;
    } //end if
    
    hash.updateHash(data);
    
    return data;
  } //end read
  
  /**
   * Reads some bytes from the input stream and stores them into
   * the buffer array b. The first byte of data read from the stream is 
   * stored at position 0 in the array, and so on. 
   * In addition to actually reading data from the stream the method will update
   * the hash value that is protected within this filter implementation.
   *
   * @param      b   the buffer that is expected to receive the read data.
   * @return     the number of bytes read, or -1 if the end of the
   *             stream is reached.
   * @exception  IOException  if an I/O error occurs.
   * @see        java.io.FilterInputStream#in
   * @see        java.io.InputStream#read(byte[], int, int)
   */
  public int read(byte[] b) throws IOException{
    // This calls the wrapped stream directly rather than this.read(b, 0, b.length); going through
    // the overload would hash the same bytes a second time.
    int dNum = in.read(b, 0, b.length);
   
    if(dNum == -1) {
      return -1;
    } //end if
    
    // Only the dNum bytes actually filled are hashed, not the whole buffer; a short read of 10
    // into a 4096 byte array adds 10 bytes.
    hash.updateHash(b, 0, dNum);
    
    return dNum;
  } //end read
   
  /**
   * Reads up to len bytes of data from the input stream into
   * an array of bytes. An attempt is made to read as many
   * as len bytes, but a smaller number may be read, possibly zero.
   * The number of bytes actually read is returned as an integer. This method
   * blocks until input data is available, end of file is detected, 
   * or an exception is thrown. In addition to actually reading data from the stream 
   * the method will update the hash value that is protected within this filter implementation.
   *
   * @param      buf   the buffer into which the data is read.
   * @param      off   the start offset in the destination array buf
   * @param      len   the maximum number of bytes read.
   * @return     the total number of bytes read into the buffer, or
   *             -1 if there is no more data because the end of the stream has been reached.
   * @exception  IOException  if an I/O error occurs.
   * @see        java.io.FilterInputStream#in
   * @see        java.io.InputStream#read(byte[], int, int)
   */
  public int read(byte[] buf, int off, int len) throws IOException{
    // A read of zero bytes still reaches updateHash with length 0, which leaves the digest
    // unchanged.
    int dNum = in.read(buf, off, len);

    if(dNum == -1) {
      return -1;
    } //end if
    
    hash.updateHash(buf, off, dNum);
    
    return dNum;
  } //end read
  
  
  /**
   * Returns the current hash value.
   * 
   * @return the current hash value.
   */
  public byte[] hash(){
    // getHash resets the digest, so a second call covers only bytes read after the first call, not
    // the whole stream.
    return hash.getHash();
  } //end hash
}//end HashInputStream
