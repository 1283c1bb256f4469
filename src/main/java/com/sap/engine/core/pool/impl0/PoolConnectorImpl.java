package com.sap.engine.core.pool.impl0;

import com.sap.exception.standard.SAPIllegalArgumentException;

/**
 * Pool of byte buffers of one fixed size, used by the Pool manager.
 */
  public class PoolConnectorImpl{

  /**
   * All the buffers for this pool.
   */
  private byte[][] data;


  /**
   * The size of the buffers for this pool.
   */
  private int size;


  /**
   * The current offset of valid buffers in the array.
   */
  private int offset;


    /**
     * Constructor for connector
     * @param size the length of the bytes array
     * @param length the number(depth) of the bytes array
     */
  public PoolConnectorImpl(int size, int length){
    // Buffer length in bytes; only buffers of exactly this length are accepted back by release.
    this.size = size;

    // Slots 0 to offset-1 hold pooled buffers; slots from offset upward are null. The length of
    // this array is the pool depth.
    data = new byte[length][];
    for(int i = 0; i < data.length; i++){
      data[i] = null;
    }// end for

    // The pool starts empty, so the first get calls allocate new arrays.
    offset = 0;
  }// end PoolConnectorImpl(int, int)


  /**
   * When the pool is empty, a new buffer is allocated and the pool is left unchanged. Otherwise
   * the top buffer is taken, and its slot is cleared so the pool no longer references it.
   */
  public synchronized byte[] get() {
    if(offset == 0){
      return new byte[size];

    }// end if

    offset--;
    byte[] ret = data[offset];
    data[offset] = null;
    return ret;
  }// end get()


  public synchronized void release(byte[] buffer) {
    // A buffer is dropped when the pool is full, the buffer is null, or its length does not match.
    if((offset == data.length) || (buffer == null) || (buffer.length != size)){
      return;
    }// end if

    data[offset++] = buffer;
  }// end release(byte[])


  public synchronized int getOffset(){
    return offset;
  }// end getOffset()


  public synchronized int getPoolSize(){
    return data.length;
  }// end getPoolSize()

  /**
   * newSize is in kilobytes and is converted to a buffer count. For example, 2048 at 4K gives a
   * depth of 512. The new depth must exceed the number of buffers now held.
   */
  public synchronized void resize(int newSize) throws IllegalArgumentException{
    int poolNewSize = newSize / (size / 1024);
    if(poolNewSize < (offset + 1)){
      throw new SAPIllegalArgumentException( "com.sap.exception.standard_0002",
                                           new Object[] {"pool size", new Integer(newSize), new Integer(((offset + 1) * size) / 1024)});
    }// end if

    if(poolNewSize != data.length){
      // The held buffers in slots 0 to offset-1 are carried over in the same order.
      byte[][] oldData = new byte[offset][size];
      System.arraycopy(data, 0, oldData, 0, offset);
      data = new byte[poolNewSize][size];
      System.arraycopy(oldData, 0, data, 0, offset);
    }// end if


  }// end resize(int)


}// end PoolConnectorImpl
