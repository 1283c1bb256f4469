package com.sap.engine.lib.lang;

import com.sap.engine.lib.util.IntHashHolder;

/**
 * Map from int keys to monitors: one primary slot per hash bucket, and collisions chained through
 * an overflow array that keeps its own free list.
 */
public final class HashIntMonitor {
  static final double LOAD_FACTOR = 0.75;
  
  /** Used to indicate empty slot */
  static final int EMPTY = -2;  

  /** Used to indicate the end of a list */
  static final int LAST  = -1;  

  /** 
  Total number of stored entries (in entry and overflow positions).
  */
  private int count = 0;

  /** 
  Number of occupied entry positions (able to be used as start of a main 
  sequence).
  */
  private int entryCount = 0;
  
  /**
   * Multiplier for primary array size on rehash; new length is old length times step plus one.
   */
  private int entryStep = 2;
  
  private int[] entryKeys = null;
  
  public Monitor[] entryValues = null;

  private int[] entryNext = null;
  
  private int overflowStep = 2;
  
  private int[] overflowKeys = null;
  
  public Monitor[] overflowValues = null;

  private int[] overflowNext = null;
  
  /** Shows position of next free location */
  private int ptNextFree = 0;

  /**
   * Primary slot count that triggers rehash, equal to capacity times load factor.
   */
  private int limit = 1;

  private double loadFactor = 0.75;
  
  IntHashHolder hasher = null;
   
  public HashIntMonitor(int entryCapacity, double lf, int overflowCapacity, int entryGrowStep, int overflowGrowStep, IntHashHolder hasher) {
    if (entryCapacity < 1) {
      throw new IllegalArgumentException("Invalid hashtable capacity: " + entryCapacity + '.');
    }
    if (lf <= 0D) {
      throw new IllegalArgumentException("Invalid load factor: " + lf + '.');
    }
    if (overflowCapacity < 1) {
      throw new IllegalArgumentException("Invalid hashtable capacity: " + overflowCapacity + '.');
    }

    // A load factor above one is capped at one, so the limit never exceeds the capacity.
    if (lf > 1) lf = 1;
    this.hasher           = hasher;
    this.entryStep        = entryGrowStep;
    this.overflowStep     = overflowGrowStep; 
    this.loadFactor       = lf;
    // For capacity 10 and factor 0.75 the limit is 7 occupied slots.
    this.limit            = (int) (entryCapacity * lf);  
    this.count            = 0;
    this.entryCount       = 0;
    
    initArrays(entryCapacity,overflowCapacity);
    
  }

  /**
   * Rehash runs first so the bucket index is computed against the final array length.
   */
  public synchronized void put(int key, Monitor value) {
    if(entryCount >= limit) {
      rehash();
    }    
        
    //Check if we've run out of free positions 
		if(ptNextFree == EMPTY) {
			  int[] oldOverflowKeys =overflowKeys;
			  Monitor[] oldOverflowValues = overflowValues;
			  int[] oldOverflowNext = overflowNext;
			  overflowKeys = new int[oldOverflowKeys.length * overflowStep + 1];
			  overflowValues = new Monitor[oldOverflowKeys.length * overflowStep + 1];
			  overflowNext  = new int[oldOverflowKeys.length * overflowStep + 1];
			  System.arraycopy(oldOverflowKeys,0,overflowKeys,0,oldOverflowKeys.length);
			  System.arraycopy(oldOverflowValues,0,overflowValues,0,oldOverflowValues.length);
			  System.arraycopy(oldOverflowNext,0,overflowNext,0,oldOverflowNext.length);   
        ptNextFree= oldOverflowNext.length;
			  for (int i = oldOverflowKeys.length; i < overflowKeys.length-1 ; i++) {
		        overflowNext[i] = i + 1;          
			  }
			  overflowNext[overflowKeys.length - 1] = EMPTY;    
		}
    //compute the index for the new entry
    int theEntry = hasher.hash(key) % entryKeys.length;       
       
    if(entryNext[theEntry] == EMPTY) {
      //there is no entry in that slot yet
      entryKeys[theEntry] = key;
      entryValues[theEntry] = value;
      entryNext[theEntry] = LAST;
      entryCount++;
      count++;
      return;
    }
    
    if(entryKeys[theEntry] == key) {
      //the key in the first entry is already existing in the hashtable
      entryValues[theEntry] = value;
      return;
    }

    
    // The bucket holds one key, so the new key takes the head of the free list as its first
    // overflow node.
    if(entryNext[theEntry] == LAST) {
      //first entry for that slot, use overflow list to put the new one
      int pos = ptNextFree;
      ptNextFree = overflowNext[pos];  
      entryNext[theEntry] = pos;
      overflowKeys[pos] = key;
      overflowValues[pos] = value;
      overflowNext[pos] = LAST;       
      count++;    
      return;
    }

    int pos = entryNext[theEntry];
    //go to the end of the entry list
    
    
      while(overflowNext[pos] != LAST && overflowKeys[pos]!=key) {
        pos = overflowNext[pos];
      }    

    if (overflowKeys[pos] == key) {
      //the key is already existing in the table
      overflowValues[pos] = value; 
      return;
    }
    
   //put the new entry at the end of the entry list
   int temppos = ptNextFree;       
   ptNextFree = overflowNext[ptNextFree];
   overflowNext[pos] = temppos;
   overflowKeys[temppos] = key;
   overflowValues[temppos] = value;
   overflowNext[temppos] = LAST;
   count++;
       
  }



  public synchronized Monitor get(int key){
    //compute the slot of the key
    int theEntry = hasher.hash(key) % entryKeys.length;

    //there is no object in that slot
    if(entryNext[theEntry] == EMPTY){
      return null;
    }
    //its the first entry we are looking for
    if(entryNext[theEntry] == LAST){
      if(entryKeys[theEntry] != key){
        return null;
      }
      return entryValues[theEntry];
    }
    //its the 0 entry slot we are looking for
    if(entryKeys[theEntry] == key){
      return entryValues[theEntry];
    }
    //we have to go trough the linked list and find the value
    int pos = entryNext[theEntry];
    while(pos != LAST && overflowKeys[pos] != key){
      pos = overflowNext[pos];
    }
    if(pos == LAST){
      return null;
    }
    return overflowValues[pos];

  }


  public synchronized void remove(int key){
    //compute the slot of the key
    int theEntry = hasher.hash(key) % entryKeys.length;       
    
    //there is no entry in that slot yet
    if(entryNext[theEntry] == EMPTY){      
      return;
    }
    //its the first entry that we have to remove
    if(entryNext[theEntry] == LAST){
      if(entryKeys[theEntry] != key){
        return;
      }
      entryNext[theEntry] = EMPTY;
      entryValues[theEntry] = null;
      entryCount--;
      count--;            
      return;
    }
    //its the 0 entry that we are looking for
    if(entryKeys[theEntry] == key){
      int pos = entryNext[theEntry];
      entryKeys[theEntry] = overflowKeys[pos];
      entryValues[theEntry] = overflowValues[pos];
      entryNext[theEntry] = overflowNext[pos];
      overflowNext[pos] = ptNextFree;
      overflowValues[pos] = null;
      ptNextFree = pos;
      count--;
      return;
    }  
    //we have to go trough the linked list
    int pos = entryNext[theEntry];
    //used to know the previous position in the list    
    int prepos = EMPTY;    
    while(pos != LAST && overflowKeys[pos] != key){
      prepos = pos;
      pos = overflowNext[pos];
    }
    if(pos == LAST){
      return;
    }
    //we have to change the next of our predecessor
    if(prepos == EMPTY){
      entryNext[theEntry] = overflowNext[pos];
    } else{
      overflowNext[prepos] = overflowNext[pos];
    }
    //add the removed positions as the first in free list
    overflowNext[pos] = ptNextFree;
    overflowValues[pos] = null;
    ptNextFree = pos;
    count--;                                   
  }



  /**
   * Builds fresh arrays and reinserts every pair through put, because bucket indexes depend on the
   * array length.
   */
  public synchronized void rehash() {

    int[] oldEntryKeys = entryKeys;
    Monitor[] oldEntryValues = entryValues;
    int[] oldEntryNext = entryNext;
    
    int[] oldOverflowKeys = overflowKeys;
    Monitor[] oldOverflowValues = overflowValues;
    int[] oldOverflowNext = overflowNext;

    // Overflow keeps its current length; put grows it again if it runs out during reinsertion.
    initArrays(oldEntryKeys.length * entryStep + 1,oldOverflowKeys.length);
    
    limit = (int) (entryKeys.length * loadFactor);
    count = 0;
    entryCount = 0;
    int pos;
    for(int i = 0 ; i < oldEntryNext.length ; i ++){
      //is there something in that slot
      if(oldEntryNext[i] != EMPTY){
        put(oldEntryKeys[i], oldEntryValues[i]);
        pos = oldEntryNext[i];       
        while(pos != LAST){
          put(oldOverflowKeys[pos], oldOverflowValues[pos]);           
          pos = oldOverflowNext[pos];
        }
      } 
    }            
  }

  public synchronized int getCount(){
    return count;
  }

  /**
   * All primary slots start EMPTY and the whole overflow array starts chained as the free list,
   * its last node ending in EMPTY.
   */
  private final void initArrays(int entryCapacity, int overflowCapacity){
      entryKeys = new int[entryCapacity];
      entryValues = new Monitor[entryCapacity];
      entryNext = new int[entryCapacity];
      for(int i =0 ; i < entryNext.length ; i ++){
        entryNext[i] = EMPTY;
      }
      ptNextFree = 0;

      overflowKeys = new int[overflowCapacity];
      overflowValues = new Monitor[overflowCapacity];
      overflowNext  = new int[overflowCapacity];
      for(int i=0; i < overflowCapacity - 1; i++) {
        overflowNext[i] = i + 1;
      }
      overflowNext[overflowCapacity - 1] = EMPTY;    

  }
 
}
