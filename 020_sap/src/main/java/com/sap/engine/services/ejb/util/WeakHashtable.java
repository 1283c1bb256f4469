package com.sap.engine.services.ejb.util;

import java.lang.ref.ReferenceQueue;

/*Hashtable similar to java.util.Hashtable, whose entries
*are weak references; entries cleared by the garbage
*collector are removed on the next access*/
public class WeakHashtable {

  //FIELDS
  //Default initial size of hashtable
  private static final int DEF_INITIAL_SIZE = 101;

  //Default load factor
  private static final float DEF_LOAD_FACTOR = 0.75f;

  //Table storing elements
  private transient WeakEntry table[];

  //Count of entries in the table
  private transient int count = 0;

  //When this threshold is reached, rehash is called
  private int threshold;

  //cureent load factor
  private float loadFactor = DEF_LOAD_FACTOR;

  //Reference queue
  private ReferenceQueue refQueue;

  //CONSTRUCTORS
  //Constructs a weak hashtable
  public WeakHashtable(int aInitialCapacity) {
    if (aInitialCapacity <= 0) {
      aInitialCapacity = DEF_INITIAL_SIZE;
    }
    table = new WeakEntry[aInitialCapacity];
    threshold = (int) (aInitialCapacity * loadFactor);
    refQueue = new ReferenceQueue();
    count = 0;
  }

  //Constructs a weak hashtable with default initial capacity
  public WeakHashtable() {
    this(DEF_INITIAL_SIZE);
  }

  //METHODS

  //Rehash the table to make it bigger
  private void rehash() {
    int oldCapacity = table.length;
    WeakEntry[] oldMap = table;

    // Odd sizes keep the modulo spread even. A size of 101 grows to 203.
    int newCapacity = oldCapacity * 2 + 1;
    WeakEntry[] newMap = new WeakEntry[newCapacity];

    threshold = (int) (newCapacity * loadFactor);
    table = newMap;

    WeakEntry old;
    int newIndex;

    //Copies old hashtabel to new one
    for (int i = oldCapacity; i-- > 0; ) {
      for (old = oldMap[i]; old != null; ) {
        WeakEntry first = old;
        old = old.next;
        // The sign bit is cleared before the modulo so the index is never negative.
        newIndex = (first.hash & 0x7FFFFFFF) % newCapacity;
        // Entries are pushed to the bucket head, so the previous links must be rebuilt for
        // processQueue's unlinking.
        first.previous = null;
        first.next = newMap[newIndex];
        if(newMap[newIndex] != null) {
          newMap[newIndex].previous = first;
        }
        newMap[newIndex] = first;
      }
    }
  }

  //Removes all entries that the garbage collector
  //has put into the reference queue.
  private void processQueue() {
    WeakEntry entry;
    while((entry = (WeakEntry) refQueue.poll()) != null) {

      // Only the bucket head has no previous entry; its slot is found again from the stored hash.
      if(entry.previous == null) {
        int index = (entry.hash & 0x7FFFFFFF) % table.length;
        table[index] = entry.next;
      } else {
        entry.previous.next = entry.next;
      }

      if(entry.next != null) {
        entry.next.previous = entry.previous;
      }

      --count;
    }
  }

  //Returns object that is associated with given key.
  //If there is no such key in the hashtable, returns null
  public synchronized Object get(Object key) {
    processQueue();//removes all entries cleared by the garbage collector
    int hash = key.hashCode();
    int index = (hash & 0x7FFFFFFF) % table.length;
    WeakEntry e;
    //searches key in its bucket
    for (e = table[index]; e != null; e = e.next) {
      // Keys compare by equals with a matching hash. A cleared entry still in the chain returns
      // null from get().
      if ((e.hash == hash) && e.key.equals(key)) {
        return  e.get();
      }
    }

    return null;
  }


  //Associates given key with given value.
  //Existing entries are not replaced; always returns null.
  public synchronized Object put(Object key, Object value) {
    processQueue();//removes all entries cleared by the garbage collector

    //Creates index, using hashcode
    int hash = key.hashCode();
    int index = (hash & 0x7FFFFFFF) % table.length;

    // Growth is checked before insertion, and the index is recomputed for the new length.
    if (count >= threshold) {
      rehash();//grows the table
      index = (hash & 0x7FFFFFFF) % table.length;//index in the grown table
    }

    //Creates a weak entrance to the table
    WeakEntry e = new WeakEntry(hash, key, value, table[index], refQueue);
    table[index] = e;
    ++count;
    return null;
  }

  /**
   * Not synchronized, and it may count entries that are already cleared but not yet polled from
   * the queue.
   */
  public int size() {
    return count;
  }

}
