/*
 * Maps long keys to Monitor values using a chained hash table built from parallel arrays. Each
 * bucket in the entry arrays holds its first key and value directly, and entryNext links it to a
 * chain in the overflow arrays. Unused overflow slots form a free list headed by ptNextFree. put,
 * get and remove all find the bucket by reducing the hasher's hash modulo the entry length and
 * then follow the same links.
 */
package com.sap.engine.lib.lang;

import com.sap.engine.lib.util.LongHashHolder;

public final class HashLongMonitor {
    static final double LOAD_FACTOR = 0.75;
    /**
     * Marks an unused bucket in entryNext, and the end of the free list in overflowNext or
     * ptNextFree.
     */
    static final int EMPTY = -2;
    /**
     * Ends a collision chain: either a bucket with no overflow nodes, or the last overflow node.
     */
    static final int LAST = -1;
    private int count = 0;
    /**
     * count holds all stored keys; entryCount holds only occupied buckets and alone triggers
     * rehashing.
     */
    private int entryCount = 0;
    private int entryStep = 2;

    private long[] entryKeys = null;
    public Monitor[] entryValues = null;
    private int[] entryNext = null;

    private int overflowStep = 2;
    private long[] overflowKeys = null;
    public Monitor[] overflowValues = null;
    private int[] overflowNext = null;

    private int ptNextFree = 0;
    private int limit = 1;
    private double loadFactor = LOAD_FACTOR;
    LongHashHolder hasher = null;

    public HashLongMonitor(int entryCapacity, double lf,
			    int overflowCapacity, 
			    int entryGrowStep, int overflowGrowStep,
			    LongHashHolder hasher) {
	if (entryCapacity < 1) throw new IllegalArgumentException("Invalid hashtable capacity: " + entryCapacity + ".");
	if (lf<=0.0)           throw new IllegalArgumentException("Invalid load factor: "+lf+".");
	if (overflowCapacity < 1) throw new IllegalArgumentException("Invalid hashtable capacity: " + overflowCapacity + ".");
	// Capping lf at 1 keeps limit at or below the bucket count.
	if (lf > 1) lf = 1;
	this.hasher = hasher;
	entryStep = entryGrowStep;
	overflowStep = overflowGrowStep;
	loadFactor = lf;
	// The product is truncated: 11 buckets at 0.75 give 8.25, so limit is 8.
	limit = (int)(entryCapacity * lf);
	count = 0;
	entryCount = 0;
	initArrays(entryCapacity, overflowCapacity);
    }
    
    // puts mon with key into the hashtable. If key is already in the collection,
    // it's old value is replaced with mon
    public synchronized void put(long key, Monitor value) {
	if (entryCount >= limit) rehash();
	// Growing before the bucket is chosen guarantees the collision branches below always find a
	// free slot, even when this put ends up replacing a value.
	if (ptNextFree == EMPTY) {
	    long[] oldOverflowKeys = overflowKeys;
	    Monitor[] oldOverflowValues = overflowValues;
	    int[] oldOverflowNext = overflowNext;
	    // The new length is old times overflowStep plus one: 10 slots with step 2 become 21, and
	    // slots 10 to 20 are chained onto the free list.
	    overflowKeys = new long[oldOverflowKeys.length * overflowStep + 1];
	    overflowValues = new Monitor[oldOverflowKeys.length * overflowStep + 1];
	    overflowNext = new int[oldOverflowKeys.length * overflowStep + 1];
	    System.arraycopy(oldOverflowKeys, 0, overflowKeys, 0, oldOverflowKeys.length);
	    System.arraycopy(oldOverflowValues, 0, overflowValues, 0, oldOverflowValues.length);
	    System.arraycopy(oldOverflowNext, 0, overflowNext, 0, oldOverflowNext.length);
	    ptNextFree = oldOverflowNext.length;
	    for (int i=oldOverflowKeys.length; i<overflowKeys.length - 1; i++) overflowNext[i] = i + 1;
	    overflowNext[overflowKeys.length - 1] = EMPTY;
	}
	int theEntry = (int)(hasher.hash(key) % entryKeys.length);
	// entryNext is tested before the key because remove leaves a stale key in an emptied bucket.
	if (entryNext[theEntry] == EMPTY) {
	    entryKeys[theEntry] = key;
	    entryValues[theEntry] = value;
	    entryNext[theEntry] = LAST;
	    entryCount++;
	    count++;
	} else if (entryKeys[theEntry] == key) {
	    entryValues[theEntry] = value;
	} else if (entryNext[theEntry] == LAST) {
	    int pos = ptNextFree;
	    ptNextFree = overflowNext[pos];
	    entryNext[theEntry] = pos;
	    overflowKeys[pos] = key;
	    overflowValues[pos] = value;
	    overflowNext[pos] = LAST;
	    count++;
	} else {
	    int pos = entryNext[theEntry];
	    while ((overflowNext[pos] != LAST) && (overflowKeys[pos] != key)) pos = overflowNext[pos];
	    if (overflowKeys[pos] == key) {
		overflowValues[pos] = value;
	    } else {
		int temppos = ptNextFree;
		ptNextFree = overflowNext[ptNextFree];
		overflowNext[pos] = temppos;
		overflowKeys[temppos] = key;
		overflowValues[temppos] = value;
		overflowNext[temppos] = LAST;
		count++;
	    }
	}
    }
    
    // gets the value assigned with key from the hashtable. Returns null
    // if hashtable does not contain such an entry
    public synchronized Monitor get(long key) {
	int theEntry = (int)(hasher.hash(key) % entryKeys.length);
	if (entryNext[theEntry] == EMPTY) return null;
	if (entryNext[theEntry] == LAST) {
	    if (entryKeys[theEntry] != key) return null;
	    return entryValues[theEntry];
	} else if (entryKeys[theEntry] == key) {
	    return entryValues[theEntry];
	} else {
	    int pos = entryNext[theEntry];
	    while ((pos != LAST) && (overflowKeys[pos] != key)) pos = overflowNext[pos];
	    if (pos == LAST) return null;
	    return overflowValues[pos];
	}
    }
    
    // removes key from hashtable
    public synchronized void remove(long key) {
	int theEntry = (int)(hasher.hash(key) % entryKeys.length);
	if (entryNext[theEntry] == EMPTY) return;
	if (entryNext[theEntry] == LAST) {
	    if (entryKeys[theEntry] != key) return;
	    entryNext[theEntry] = EMPTY;
	    entryValues[theEntry] = null;
	    entryCount--;
	    count--;
	} else if (entryKeys[theEntry] == key) {
	    // Promotes the first overflow node into the bucket, so the bucket stays occupied and
	    // entryCount is unchanged. The freed slot is pushed onto the free list.
	    int pos = entryNext[theEntry];
	    entryKeys[theEntry] = overflowKeys[pos];
	    entryValues[theEntry] = overflowValues[pos];
	    entryNext[theEntry] = overflowNext[pos];
	    overflowNext[pos] = ptNextFree;
	    overflowValues[pos] = null;
	    ptNextFree = pos;
	    count--;
	} else {
	    // prepos stays EMPTY when the match is the first overflow node, because that node's
	    // predecessor link lives in entryNext.
	    int prepos = EMPTY;
	    int pos = entryNext[theEntry];
	    while ((pos != LAST) && (overflowKeys[pos] != key)) {
		prepos = pos;
		pos = overflowNext[pos];
	    }
	    if (pos == LAST) return;
	    if (prepos == EMPTY) {
		entryNext[theEntry] = overflowNext[pos];
	    } else {
		overflowNext[prepos] = overflowNext[pos];
	    }
	    overflowNext[pos] = ptNextFree;
	    overflowValues[pos] = null;
	    ptNextFree = pos;
	    count--;
	}
    }
    
    // This method forces the hashtable to rehash.
    // The new entry capacity is set to entry.length*entryStep + 1
    public synchronized void rehash() {
	long[] oldEntryKeys = entryKeys;
	Monitor[] oldEntryValues = entryValues;
	int[] oldEntryNext = entryNext;
	
	long[] oldOverflowKeys = overflowKeys;
	Monitor[] oldOverflowValues = overflowValues;
	int[] oldOverflowNext = overflowNext;
	
	// Entry capacity becomes old times entryStep plus one, so 11 with step 2 gives 23 and limit
	// 17. The overflow arrays are rebuilt at their current length.
	initArrays(oldEntryKeys.length * entryStep + 1, oldOverflowKeys.length);
	limit = (int)(entryKeys.length * loadFactor);
	// Both counters restart because put counts each reinserted entry again.
	count = 0;
	entryCount = 0;
	for (int i=0; i<oldEntryNext.length; i++) {
	    if (oldEntryNext[i] != EMPTY) {
		put(oldEntryKeys[i], oldEntryValues[i]);
		int pos = oldEntryNext[i];
		while (pos != LAST) {
		    put(oldOverflowKeys[pos], oldOverflowValues[pos]);
		    pos = oldOverflowNext[pos];
		}
	    }
	}
    }

    // returns the number of entries in the hashtable
    public synchronized int getCount() {return count;}
    
    private final void initArrays(int entryCapacity, int overflowCapacity) {
	entryKeys = new long[entryCapacity];
	entryValues = new Monitor[entryCapacity];
	entryNext = new int[entryCapacity];
	for (int i=0; i<entryNext.length; i++) entryNext[i] = EMPTY;
	ptNextFree = 0;
	overflowKeys = new long[overflowCapacity];
	overflowValues = new Monitor[overflowCapacity];
	overflowNext = new int[overflowCapacity];
	// Links the slots into the free list in index order; the constructor ensures overflowCapacity
	// is at least 1.
	for (int i=0; i<overflowCapacity - 1; i++) overflowNext[i] = i + 1;
	overflowNext[overflowCapacity - 1] = EMPTY;
    }
    
}
