package com.sap.engine.lib.lang;

/**
 * This class offers the possibility to generate unique IDs. The initial number of unique IDs
 * is given as parameter initialSize. When IDs are not used any more they can be released
 * again and returned in the pool.
 *
 */
public class IntAllocator {
         
  private int[] IDs = null; 
  private int activeIDs;         
  private int freeIDs;
  
  /**
   * Constructor for the class.
   * @param initialSize    the initial number of unique IDs
   */  
  public IntAllocator(int initialSize) {
    IDs = new int[initialSize];
    activeIDs = initialSize;
    freeIDs = initialSize;    
    // The array is filled in descending order, so the first getID calls return 0, 1, 2 and so on.
    for (int i=0; i<initialSize; i++) IDs[i] = initialSize - i - 1;
  }
    
  /**
   * Returns a unique ID.
   * @return unique ID  
   */
  public synchronized int getID() { 
      if (freeIDs != 0) return IDs[--freeIDs];
      else {
          // When the pool is empty a new ID is minted. The array is replaced by an empty one of
          // length activeIDs, so the stack keeps room for every ID in existence to be released.
          IDs = new int[++activeIDs];
          return activeIDs - 1;
      }
  }

  /**
   * Releases an ID.
   * @param id   released ID
   */
  public synchronized void releaseID(int id) {
    IDs[freeIDs++] = id;
  }    
}
