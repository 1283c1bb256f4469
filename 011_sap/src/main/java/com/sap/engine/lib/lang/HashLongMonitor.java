package com.sap.engine.lib.lang;

import com.sap.engine.lib.util.LongHashHolder;

/**
 * If you need to put Objects in a hashtable over and over again you use more memory resources than
 * needed. This class maps directly long (64 bits) keys to Monitor values (Objects than can be locked)
 * This version doesn't create entry records. If the key is a 64 bit value it is calculated the 
 * entry index and used directly as index inside different arrays.
 *
 */
public final class HashLongMonitor {
  /**
   * Keys hash into primary slots; collisions chain into a separate overflow pool whose unused
   * slots form a free list through overflowNext.
   */
  static final double LOAD_FACTOR = 0.75; // load factor
  /**
   * EMPTY marks an unused primary slot and also ends the free list; LAST ends a collision chain.
   */
  static final int EMPTY = -2;            // return value of entryNext[] for empty
  static final int LAST = -1;             // return value of next[] for last element

  private int count = 0;                // current number of records
  private int entryCount = 0;
  private int entryStep = 2;            // entry key, and [entryValues, entryNext] arrays growth rate
  private long[] entryKeys = null;         // keys in table (entries)
  public Monitor[] entryValues = null;   // values in table (entries)
  private int[] entryNext = null;       // next elements in table (entries)
 
  private int overflowStep = 2;         // overflow key, and [overflowValues, overflowNext] arrays growth rate
  private long[] overflowKeys = null;      // keys in table (intervals)
  public Monitor[] overflowValues = null;// values in table (intervals)
  private int[] overflowNext = null;    // next elements in table (intervals)

  /**
   * Head of the overflow free list; EMPTY means the pool is exhausted.
   */
  private int ptNextFree = 0;           // the pointer to the next free index in the overflow interval
  /**
   * Compared with entryCount, the number of occupied primary slots, not with count.
   */
  private int limit = 1;                // number of entries when rehash will start
  private double loadFactor = LOAD_FACTOR; // when to rehash
  LongHashHolder hasher = null;           // used for hashing
  
  /**
   * @param capacity needed capacity
   * @param lf the load factor
   * @param intervalCapacity capacity of the interval
   * @param rs1 entry rehash step
   * @param rs2 interval rehash step.
   * @exception IllegalArgumentException when capacity < 1 or lf < 0 or intervalCapacity < 1
   */
  public HashLongMonitor(int capacity,
                        double lf,
                        int intervalCapacity,
                        int rs1,
                        int rs2,
                        LongHashHolder hasher) {
    if (capacity < 1) {
      throw new IllegalArgumentException("Invalid hashtable capacity: " + capacity + '.');
    }
    if (lf < 0) {
      throw new IllegalArgumentException("Invalid load factor: " + lf + '.');
    }
    if (intervalCapacity < 1) {
      throw new IllegalArgumentException("Invalid hashtable capacity: " + intervalCapacity + '.');
    }
    // The load factor is capped at 1.
    if (lf > 1) {
      lf = 1;
    }

    this.hasher = hasher;

    // Growth factors: a grown array has old length * step + 1 slots.
    entryStep = rs1;
    overflowStep = rs2;

    loadFactor = lf;
    // Example: capacity 11 and lf 0.75 give a limit of 8.
    limit = (int) (capacity * lf);
    count = 0;
    entryCount = 0;
    initArrays(capacity, intervalCapacity);
  }

  /**
   * Maps the key to the value.
   * @param key the key 
   * @param value the value object
   */ 
  public synchronized void put(long key, Monitor value)  {
    // Rehash happens before the insert, so the new key lands in the grown table.
    if (entryCount >= limit) {
      rehash();
    } //end of if (entryCount >= limit)

    //Interval is full
    if (ptNextFree == EMPTY) {
      long[] oldOverflowKeys = overflowKeys;
      Monitor[] oldOverflowValues = overflowValues;
      int[] oldOverflowNext = overflowNext;
      
      overflowKeys = new long[oldOverflowKeys.length * overflowStep + 1];
      overflowValues = new Monitor[oldOverflowKeys.length * overflowStep + 1];
      overflowNext = new int[oldOverflowKeys.length * overflowStep + 1];

      System.arraycopy(oldOverflowKeys, 0, overflowKeys,
        0, oldOverflowKeys.length);
      System.arraycopy(oldOverflowValues, 0, overflowValues,
        0, oldOverflowValues.length);
      System.arraycopy(oldOverflowNext, 0, overflowNext,
        0, oldOverflowNext.length);
      ptNextFree = oldOverflowNext.length;

      for (int i = oldOverflowKeys.length; i < overflowKeys.length - 1; i++ ) {
        overflowNext[i] = i + 1;
      } 
      overflowNext[overflowKeys.length - 1] = EMPTY;    
    } // end of if (ptNextFree == EMPTY)
 
     // The hasher must return non-negative values, as a negative remainder is no valid index.
     int theEntry = (int)(hasher.hash(key) % (long)(entryKeys.length));
     
     if (entryNext[theEntry] == EMPTY) {
        entryKeys[theEntry] = key;
        entryValues[theEntry] = value;
        entryNext[theEntry] = LAST;
        entryCount ++;
        count ++; 
    
     } else if (entryKeys[theEntry] == key) {
        //Replaced exatly in the entry!
        entryValues[theEntry] = value;
        return;
    
     } else if (entryNext[theEntry] == LAST) {
       int pos = ptNextFree;
       ptNextFree = overflowNext[pos];
       
       entryNext[theEntry] = pos;
       overflowKeys[pos] = key;
       overflowValues[pos] = value;
       overflowNext[pos] = LAST;
       count ++;    
       
     
     } else {
        // The walk stops at a match or at the tail, so a new key is appended after pos.
        int pos = entryNext[theEntry];
        while ((overflowNext[pos] != LAST) && (overflowKeys[pos] != key)) {
          pos = overflowNext[pos];
        }

        //Replaced in overflow area!
        if (overflowKeys[pos] == key) {
          overflowValues[pos] = value;
          return;
        }
        //New in overflow area!
        int temppos = ptNextFree;
        ptNextFree = overflowNext[ptNextFree];

        overflowNext[pos] = temppos;
        overflowKeys[temppos] = key;
        overflowValues[temppos] = value;
        overflowNext[temppos] = LAST;

        count ++;
     
     }
  } //end of put(long key, Monitor value)
  

  /**
   * Returns the value mapped to the key, or null if there is none.
   * @param key the key 
   */ 
  public synchronized Monitor get(long key) {

    int theEntry = (int)(hasher.hash(key) % (long)(entryKeys.length));

    if (entryNext[theEntry] == EMPTY) {
      return null;
    } else if (entryNext[theEntry] == LAST) {
      if (entryKeys[theEntry] == key) {
        return entryValues[theEntry];
      } else {
        return null;
      }
    } else if (entryKeys[theEntry] == key) {
      return entryValues[theEntry];
    } else {
      int pos = entryNext[theEntry];
      while ((pos != LAST) && (overflowKeys[pos] != key)) {
        pos = overflowNext[pos];
      }
      if (pos == LAST) {
        return null;
      }
      return overflowValues[pos];
    }
  } //end of get(long key)

  /**
   * Removes the mapping for the key.
   * @param key the key 
   */ 
  public synchronized void remove(long key) {

    //The hash-code of the key
    int theEntry = (int)(hasher.hash(key) % (long)(entryKeys.length));

    if (entryNext[theEntry] == EMPTY) {
      return;
    } else if (entryNext[theEntry] == LAST) {
      if (entryKeys[theEntry] != key) {
        return;
      } else {
        // The stale key is left behind; the EMPTY marker alone makes the slot free. entryCount
        // drops only here.
        entryNext[theEntry] = EMPTY;
        entryValues[theEntry] = null;
        entryCount --;
        count --;
      }
    } else if (entryKeys[theEntry] == key) {
      // Removing the chain head pulls the first overflow node into the primary slot, so the slot
      // stays occupied and entryCount is unchanged.
      int pos = entryNext[theEntry];

      entryKeys[theEntry] = overflowKeys[pos];
      entryValues[theEntry] = overflowValues[pos];
      entryNext[theEntry] = overflowNext[pos];
       
      // The freed node is pushed onto the front of the free list.
      overflowNext[pos] = ptNextFree;
      overflowValues[pos] = null;

      ptNextFree = pos;
      count --;
    } else {
      int pos = entryNext[theEntry];
      // prepos staying EMPTY means the match is the first overflow node, which is linked from the
      // primary slot.
      int prepos = EMPTY;
      
      while ((pos != LAST) && (overflowKeys[pos] != key)) {
        prepos = pos;
        pos = overflowNext[pos];
      }
      
      if (pos == LAST) {
        return;
      }

      //Delete in first position
      if (prepos == EMPTY) {
        entryNext[theEntry] = overflowNext[pos];
        
      //Delete in other position
      } else {
        overflowNext[prepos] = overflowNext[pos];
    }
     
      overflowNext[pos] = ptNextFree;
      overflowValues[pos] = null;

      ptNextFree = pos;
      count --;
    }
  } //end of remove(long key)


  /**
   * Grows the entry arrays and puts all mappings again.
   */
  public synchronized void rehash() {
    long[] oldEntryKeys = entryKeys;
    Monitor[] oldEntryValues = entryValues;
    int[] oldEntryNext = entryNext;
     
    long[] oldOverflowKeys = overflowKeys;
    Monitor[] oldOverflowValues = overflowValues;
    int[] oldOverflowNext = overflowNext;
    
    // Example: 11 primary slots and entryStep 2 give 23. The overflow pool is rebuilt at its old
    // size and refilled by put, which may grow it again.
    initArrays(oldEntryKeys.length * entryStep + 1, oldOverflowKeys.length);
    // The limit is recomputed before reinsertion, so the reinserting puts compare against the new
    // size.
    limit = (int) (entryKeys.length * loadFactor);
    count  = 0;
    entryCount = 0;

    for (int i = 0; i < oldEntryNext.length; i ++) {
      if (oldEntryNext[i] != EMPTY) {
        put(oldEntryKeys[i], oldEntryValues[i]);
        int pos = oldEntryNext[i];

        while (pos != LAST) {
          put(oldOverflowKeys[pos], oldOverflowValues[pos]);
          pos = oldOverflowNext[pos];
        }
      } 
    }
  } //end of rehash()

  /**
   * @return the number of stored mappings
   */
  synchronized public int getCount() {
    return count;
  }


  /**
   * Every primary slot becomes EMPTY, and all overflow slots are chained 0 -> 1 -> ... with EMPTY
   * at the end.
   */
  private final void initArrays(int capacity, int intervalCapacity) {
    entryKeys = new long[capacity];
    entryValues = new Monitor[capacity];
    
    entryNext = new int[capacity];
    for (int i = 0; i < entryNext.length; i ++) {
      entryNext[i] = EMPTY;
    }
    
    ptNextFree = 0;

    overflowKeys = new long[intervalCapacity];
    overflowValues = new Monitor[intervalCapacity];
    overflowNext = new int[intervalCapacity];
    
    for (int i = 0; i < intervalCapacity - 1; i ++) {
      overflowNext[i] = i + 1;
    }    
    overflowNext[intervalCapacity - 1] = EMPTY;
  }

} //end of class HashLongMonitor
