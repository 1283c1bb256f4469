/*
 * Maps String keys to int values in a chained hash table, where each key's hash picks a bucket and
 * each bucket holds a singly linked list with new entries added at its head. The no-argument
 * constructor leaves the table unallocated, so init must run before any other call. put adds
 * entries and grows the table through rehash, while get, update, increment and remove walk the
 * same bucket chain. simpleWrite and simpleRead move the contents through a DataOutput/DataInput
 * stream in a layout that only these two methods share.
 */
package com.sap.engine.services.webdynpro.util;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class VersionMap {

  /**
   * Bucket list node; hash caches key.hashCode() so lookups and rehash can compare and re-index
   * without recomputing it.
   */
  private static class UTFIntEntry {
    int hash;
		String key;
		int value;
		UTFIntEntry next;

    UTFIntEntry(int hash, String key, int value, UTFIntEntry next) {
      this.hash = hash;
      this.key = key;
      this.value = value;
      this.next = next;
    }
    
    /**
     * Matches on key alone; a null or non-entry argument ends in the caught exception and returns
     * false. The map's own lookups compare hash and key directly instead.
     */
    public boolean equals(Object o){
    	try{
    		return ((UTFIntEntry)o).key.equals(this.key);
    	}catch(Exception e){
    		return false;
    	}
    }

    public int hashCode() {
      return hash ^ value;
    }

    public String toString() {
      return key+"="+value;
    }
  }


  private transient UTFIntEntry[] table;

  private transient int count;
  
  /**
   * Entry count at which the next new key triggers rehash.
   */
  private int threshold;

  private static final float loadFactor = 0.75f;

  /**
   * Incremented by adding, removing and rehashing, reset by clear, and carried through simpleWrite
   * and simpleRead.
   */
  private transient int modCount=0;


	public VersionMap(){	
	}
  

  public VersionMap(int initialCapacity) {
	  init(initialCapacity);
  }
  
	public void init(int initialCapacity){
	  if (initialCapacity < 0) {
			throw new IllegalArgumentException("Illegal Initial Capacity: "+ initialCapacity);
	  }
	  if (Float.isNaN(loadFactor)) {
			throw new IllegalArgumentException("Illegal Load factor: "+loadFactor);
	  }
	  // A zero capacity becomes 1 so the modulo in lookups never divides by zero; its threshold
	  // truncates to 0, so the first put rehashes to capacity 3.
	  if (initialCapacity==0) {
			initialCapacity = 1;
	  }
	  table = new UTFIntEntry[initialCapacity];
	  // For capacity 10 the threshold is 7.
	  threshold = (int)(initialCapacity * loadFactor);   
	}

  public int size() {
    return count;
  }

  public void clear() {
    // Keeps the current capacity and threshold; only the entries and counters are dropped.
    table = new UTFIntEntry[table.length];
    modCount = 0; 
    count = 0;
  }


  public int get(Object key) {
    UTFIntEntry[] tab = table;
    int hash = key.hashCode();
    // Masking the sign bit keeps the index non-negative: a hash of -5 becomes 2147483643, which
    // gives bucket 3 in a table of 10.
    int index = (hash & 0x7FFFFFFF) % tab.length;
    for (UTFIntEntry e = tab[index] ; e != null ; e = e.next) {
      if (e.hash == hash && key.equals(e.key)) {
    		return e.value;
      }
    }
    // A missing key throws here, whereas put and remove return -1 instead.
    throw new RuntimeException(" not found value in VersionMap");
  }

  /**
   * Changes an existing key's value only; returns false and adds nothing when the key is absent.
   */
  public boolean update(String key, int update) {
  	
    UTFIntEntry[] tab = table;
    int hash = 0;
    int index = 0; 
    
    hash = key.hashCode();
	  index = (hash & 0x7FFFFFFF) % tab.length;
    
    for (UTFIntEntry e = tab[index]; e != null ; e = e.next) {
      if (e.hash == hash && key.equals(e.key)) {
      	e.value = update;
      	return true;
      }
    }
		return false;
  }

  public int put(String key, int value) {
    UTFIntEntry[] tab = table;
    int hash = 0;
    int index = 0; 
    
    hash = key.hashCode();
	  index = (hash & 0x7FFFFFFF) % tab.length;
    
    for (UTFIntEntry e = tab[index]; e != null ; e = e.next) {
      if (e.hash == hash && key.equals(e.key)) {
      	int old = e.value;
      	e.value = value;
      	return old;
      }
    }
	
    // Growth happens before the new entry is linked, and the index is recomputed for the larger
    // table; with capacity 10 the eighth new key finds count 7 and grows the table to 21.
    modCount++;
    if (count >= threshold) {
			rehash();
			tab = table;
  		index = (hash & 0x7FFFFFFF) % tab.length;
    }
    UTFIntEntry e = new UTFIntEntry(hash, key, value, tab[index]);
    tab[index] = e;
    count++;
    // -1 marks a newly added key.
    return -1;
  }
  
  /**
   * Adds one to an existing key's value; an absent key is not created and false is returned.
   */
  public boolean increment(String key) {
    UTFIntEntry[] tab = table;
    int hash = 0;
    int index = 0; 
    
    hash = key.hashCode();
	  index = (hash & 0x7FFFFFFF) % tab.length;
    
    for (UTFIntEntry e = tab[index]; e != null ; e = e.next) {
      if (e.hash == hash && key.equals(e.key)) {
      	e.value++;
      	return true;
      }
    }
		return false;
  }

  /**
   * Rehashes the contents of this map into a larger table.
   * Called by put when the number of entries reaches the threshold.
   */
  private void rehash() {
    int oldCapacity = table.length;
    UTFIntEntry[] oldMap = table;

    int newCapacity = oldCapacity * 2 + 1;
    UTFIntEntry[] newMap = new UTFIntEntry[newCapacity];

    modCount++;
    threshold = (int)(newCapacity * loadFactor);
    table = newMap;

    // Each node is moved rather than copied and pushed onto the head of its new bucket, so chain
    // order can change.
    for (int i = oldCapacity ; i-- > 0 ;) {
      for (UTFIntEntry old = oldMap[i] ; old != null ; ) {
	      UTFIntEntry e = old;
	      old = old.next;
	
	      int index = (e.hash & 0x7FFFFFFF) % newCapacity;
	      e.next = newMap[index];
	      newMap[index] = e;
      }
    }
  }

  public int remove(Object key){
    UTFIntEntry[] tab = table;
    int hash = key.hashCode();
    int index = (hash & 0x7FFFFFFF) % tab.length;
    UTFIntEntry e = tab[index];
    UTFIntEntry prev = null;
    while (e != null){
      if(e.hash == hash && key.equals(e.key)){
        modCount++;
        if(prev != null){
        	prev.next = e.next;
        }
        else{
        	tab[index] = e.next;
        }

        count--;
        return e.value;
      }
      prev = e;
      e = e.next;
    }
    // -1 when the key is absent.
    return -1;
}


  /**
   * Lists only non-empty buckets, each as "pos i :" followed by its [key -> value] entries, every
   * entry with a trailing comma.
   */
  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append("[VersionMap][UTF -> int]{\n");
    for(int i=0; i<table.length; i++){
	    UTFIntEntry e = table[i];
	    	if(table[i] != null){
	    buf.append("\npos "+i + " : ");
    		}
	    while (e != null) {
        buf.append('[');
        buf.append(e.key);
        buf.append(" -> ");
        buf.append(e.value);
        buf.append(']');
        buf.append(',');
        e = e.next;
      }
    }
    	buf.append('}');
    return buf.toString();
  }


	/**
	 * Layout: count, threshold, modCount and table length, then for each non-empty bucket its
	 * index followed by its entries as key, value and a flag telling whether another entry
	 * follows.
	 */
	public void simpleWrite(DataOutput dout) throws IOException{
		dout.writeInt(count);
		dout.writeInt(threshold);
		dout.writeInt(modCount);
		dout.writeInt(table.length);
		
		for(int i=0; i<table.length; i++){
	    UTFIntEntry e = table[i];
	    	if(table[i] != null){
	  		dout.writeInt(i);
    		}
	    while (e != null) {
	    	dout.writeUTF(e.key);
	    	dout.writeInt(e.value);
	    	dout.writeBoolean(e.next!=null);    
	    	e = e.next;
      }
    }
    // The table length again acts as the end marker, since no bucket index can equal it.
    dout.writeInt(table.length);
	}

	/**
	 * Rebuilds the table from simpleWrite's layout, taking the stored count and threshold as they
	 * are.
	 */
	public void simpleRead(DataInput di) throws IOException{
		count = di.readInt();
		threshold = di.readInt();
		modCount = di.readInt();

		int len = di.readInt();
		table = new UTFIntEntry[len];

		for(int i=0; i<table.length; i++){
	    UTFIntEntry e=table[i];
	    
	    int pos = di.readInt();
	    
    	if(pos==table.length){
    		break;
    	}
    	
    	// The first entry is read unconditionally and each later one only if the preceding flag
    	// was true; entries are pushed onto the bucket head, so a chain comes back in reverse
    	// order.
    	for(boolean hasnext=true;hasnext;hasnext=di.readBoolean()){
	  		String key = di.readUTF();
    		// The hash is recomputed from the key, matching what put stores.
    		int hash = key.hashCode();
	  		int value = di.readInt();
	  		
	  		e = new UTFIntEntry(hash, key, value, table[pos]);
	  		table[pos]=e; 
    	}
    }
	}

	
}
