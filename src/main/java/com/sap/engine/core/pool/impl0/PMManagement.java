package com.sap.engine.core.pool.impl0;

import com.sap.engine.core.pool.PMManagementInterface;
import com.sap.engine.frame.state.ManagementListener;
import com.sap.exception.standard.SAPIllegalArgumentException;

/**
 * Management Interface for the Pool Manager.
 */
public class PMManagement implements PMManagementInterface {

  /**
   * The pool connectors (buffer depths) of this Pool Manager.
   */
  private PoolConnectorImpl[] connectors = null;


  /**
   * Initilizes this Pool Manager management interface with the Pool Manager's
   * connectors (pools)
   */          
  public PMManagement(PoolConnectorImpl[] connectors) {
    // The array is shared with the Pool Manager and is read each time a value is requested. Its
    // slots are null until the manager's init fills them.
    this.connectors = connectors;
  }// end PMManagement(PoolConnectorImpl[])


  public int getTotalMemoryUsed() {
    int memory = 0;
    // Sums the used memory of every size level, each in kilobytes.
    for(int i = 0; i < sizes.length; i++){
      memory += getCurrentMemoryForSize(sizes[i]);
    }// end for

    return memory;
  }// end getTotalMemoryUsed() 


  /**
   * Buffer sizes in kilobytes. Entry i corresponds to connectors[i], so the order must match the
   * order the manager builds its connectors in.
   */
  private static int[] sizes = {
    1, 2, 4, 8, 16, 32, 64, 128
  };

  public int[] getPossibleSizes(){
    // Returns the shared static array itself, so a caller that writes into it changes the sizes
    // used by every instance.
    return sizes;
  }// getPossibleSizes


  public int getCurrentMemoryForSize(int sizeLevel) {
    // Used entries times the buffer size in kilobytes. For example, 5 pooled 4K buffers give 20.
    return connectors[getIndexOf(sizeLevel)].getOffset() * sizeLevel;

  }// end getCurrentMemoryForSize(int)


  public int getMaxMemoryForSize(int sizeLevel) {
    // Pool depth times the buffer size. For example, a depth of 512 at 4K gives 2048.
    return connectors[getIndexOf(sizeLevel)].getPoolSize() * sizeLevel;
  }// end getMaxMemoryForSize(int)


  public int getTotalMemoryAllocated(){
    int memory = 0;
    for(int i = 0; i < sizes.length; i++){
      // Indexes connectors directly by position, so this relies on connectors and sizes being in
      // the same order.
      memory += (connectors[i].getPoolSize() * sizes[i]);

    }// end for
    return memory;
  }// end getTotalMemoryAllocated()


  public int getFreeEntriesForSize(int sizeLevel) {
    int i = getIndexOf(sizeLevel);
    // Free entries are the pool depth minus the buffers currently held. For example, depth 512
    // with 5 held gives 507.
    return connectors[i].getPoolSize() - connectors[i].getOffset();
  }// end getFreeEntriesForSize(int)


  public int getUsedEntriesForSize(int sizeLevel) {
    return connectors[getIndexOf(sizeLevel)].getOffset();
  }// end getUsedEntriesForSize(int)


  public int getTotalEntriesForSize(int sizeLevel) {
    return connectors[getIndexOf(sizeLevel)].getPoolSize();
  }// end getTotalEntriesForSize(int)


  /**
   * Listeners are ignored; no notifications are ever sent.
   */
  public void registerManagementListener(ManagementListener managementListener){}// end registerManagementListener(ManagementListener)


  /**
   * Maps a size in kilobytes to its connector index and accepts only exact values from sizes. Any
   * other value, such as 3, throws and lists the allowed sizes in the message.
   */
  private int getIndexOf(int size){
    for(int i = 0; i < sizes.length; i++){
      if(size == sizes[i]){
        return i;
      }// end if
    }// end for

    StringBuffer array = new StringBuffer("[");
    for(int i = 0; i < sizes.length; i++){
      array.append(sizes[i]);
      if(i + 1 < sizes.length){
        array.append(", ");
      }// end if
    }// end for
    array.append("]");

    throw new SAPIllegalArgumentException("com.sap.exception.standard_0007",
                                              new Object[]{"Size Level", new Integer(size), array.toString()});
  }// end getIndexOf(int)


}// end PMManagement
