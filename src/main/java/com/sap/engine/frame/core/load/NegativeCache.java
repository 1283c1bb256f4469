package com.sap.engine.frame.core.load;

/**
 * Fixed-capacity set of class names; when full, the oldest name is overwritten (FIFO), not the
 * least recently used.
 */
public final class NegativeCache {
  public static final int MIN_CAPACITY = 11;
  /**
   * The number of elements in the no-class cache.
   */
  private int size = -1;
  private Entry [] table = null;

  //= Linked list functionality (insertion order, used for eviction)
  private Entry headEntry = null;
  private Entry tailEntry = null;

  public NegativeCache(){
    this(-1);
  }

  public NegativeCache(int initialCapacity){
    // Values below 11, including the -1 from the default constructor, are raised to 11, so the
    // table is never empty and the modulo never divides by zero.
    if (initialCapacity < MIN_CAPACITY) initialCapacity = MIN_CAPACITY;

    this.table = new Entry[initialCapacity];
    this.tailEntry = null;
    this.headEntry = null;
    this.size = 0;
  }

  /**
   * Not synchronized: it reads the table array once into a local so a concurrent resize cannot
   * change the length between hashing and indexing.
   */
  public boolean contains(String classname){
    if (classname != null) {
      Entry [] table = this.table;
      int hashcode = classname.hashCode();

      // The mask clears the sign bit so a negative hash still gives a non-negative index, e.g. -7
      // becomes 2147483641.
      for(Entry entry = table[(hashcode & 0x7FFFFFFF) % table.length] ; entry != null ; entry = entry.nextSameIndex) {
        if((entry.hashcode == hashcode) && classname.equals(entry.name)) {
          return true;
        }
      }

    }
    return false;
  }

/**
 * Adds a class name to the cache. When the cache is full the oldest entry is reused.
 * This method is synchronized to protect inner data, otherwise a concurrent capacity change
 * could lose information.
 */
  public synchronized void add(String classname){

    // A null name throws NullPointerException; contains, by contrast, simply returns false.
    int hashcode = classname.hashCode();

    int index = (hashcode & 0x7FFFFFFF) % table.length;
    Entry entry = table[index];

    Entry newEntry = null;

    // search if the entry already exists
    while(entry != null) {
      if((entry.hashcode == hashcode) && classname.equals(entry.name)) {
        // Already is in cache.
        return;
      }
      entry = entry.nextSameIndex;
    }

    // if not exist
    if(size == table.length) {
      //reuse the oldest added entry
      newEntry = headEntry;
      headEntry = headEntry.nextAdded;

      //unlink it from its old bucket
      int oldIndex = newEntry.tableIndex;
      entry = table[oldIndex];
      Entry prev = null;
      while (entry != null){
        if (entry == newEntry){
          if (prev != null){
            prev.nextSameIndex = entry.nextSameIndex;
          }else{
            table[oldIndex] = entry.nextSameIndex;
          }
        }
        prev = entry;
        entry = entry.nextSameIndex;
      }
      // add the new entry
      newEntry.update(classname, table[index], index);
    } else {
      size++;
      newEntry = new Entry(classname, table[index], index);
      // On the first insert both list ends are set here, and returning early skips the tail link
      // below.
      if (tailEntry == null){//the only element
        //there is one single element both head and tail
        headEntry = newEntry;
        tailEntry = newEntry;
        table[index] = newEntry;
        return;
      }
    }
    table[index] = newEntry;
    tailEntry.nextAdded = newEntry;
    tailEntry = newEntry;
  }

  /**
   * Consequently adds the current entries to a new <code>Entry</code> array having the desired capacity.
   * Requests below <code>MIN_CAPACITY</code> or equal to the current capacity are ignored; entries that
   * do not fit into a smaller capacity are dropped.
   *
   * @param new_capacity The new capacity requested.
   */
  public synchronized void setCapacity(int new_capacity){
		// Below-minimum or unchanged capacities are ignored, keeping the table length at least 11.
		if ((new_capacity < MIN_CAPACITY) || (new_capacity == table.length)){
			return;
		}
    Entry [] oldEntries = table;
    // Entries are rebuilt into fresh bucket chains and a new insertion list ordered by old bucket,
    // so eviction order after a resize no longer follows the original insertion order.
    size = 0;
    tailEntry = null;
    headEntry = null;

    table = new Entry[new_capacity];

    // When shrinking, copying stops once the new table is full, and the remaining entries are
    // lost.
    for (int index = 0; ((index < oldEntries.length) && (size != table.length));index++){
      Entry entry = oldEntries[index];
      Entry next = null;
      while ((entry != null) && (size != table.length)){
        size++;
        // The next link must be saved before update overwrites nextSameIndex.
        next = entry.nextSameIndex;
        int newIndex = (entry.hashcode & 0x7FFFFFFF) % table.length;
        entry.update(table[newIndex], newIndex);
        table[newIndex] = entry;
        if (tailEntry == null){//the only element
          //there is one single element both head and tail
          headEntry = entry;
          tailEntry = entry;
        }else{
          tailEntry.nextAdded = entry;
          tailEntry = entry;
        }
        entry = next;
      }
    }
  }

  public synchronized void clearCache() {
    tailEntry = null;
    headEntry = null;
    size = 0;
    for (int i = 0; i < table.length; i++) {
      table[i] = null;
    }
  }

  public synchronized int getSize() { return size; }
  public synchronized int getCapacity() {return table.length; }

  public synchronized boolean isEmpty () { return size == 0; }

  /**
   * Each entry is in two lists at once: its bucket chain (nextSameIndex) and the insertion-order
   * list (nextAdded).
   */
  private static class Entry {

    //=Object state
    /**
     * The cached class name.
     */
    String name = null;

    //=Pre-computed state(cease the function calls)
    int hashcode = -1;

    /**
     * The next entry in the same table bucket.
     */
    Entry nextSameIndex = null;

    /**
     * The next entry added after this one; null for the tail.
     */
    Entry nextAdded = null;

    /**
     * The bucket index is cached so eviction can find the chain without rehashing against the
     * current length.
     */
    int tableIndex = -1;

    public Entry(String name, Entry nextSameIndex, int tableIndex){
      update(name, nextSameIndex, tableIndex);
    }

    void update(String name, Entry nextSameIndex, int tableIndex){
      this.name = name;
      this.hashcode = name.hashCode();
      this.nextSameIndex = nextSameIndex;
      // Cleared because a reused or moved entry always becomes the new tail.
      this.nextAdded = null;
      this.tableIndex = tableIndex;
    }

    void update(Entry nextSameIndex, int tableIndex){
      this.nextSameIndex = nextSameIndex;
      this.nextAdded = null;
      this.tableIndex = tableIndex;
    }
  }

}
