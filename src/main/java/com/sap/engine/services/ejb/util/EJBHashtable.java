package com.sap.engine.services.ejb.util;

/**
 * A hash table of EJBHashtableItem objects. Items in the same bucket are
 * chained through their own next and previous links, so no separate
 * entry objects are needed.
*/

public class EJBHashtable
{
  /**
   * A prime initial size spreads hash & 0x7FFFFFFF % length across buckets.
   */
  private static final int DEF_INITIAL_SIZE = 101;
  private static final float DEF_LOAD_FACTOR = 0.75f;
  private transient EJBHashtableItem[] table;
  private transient int count;
  private int threshold;
  private float loadFactor;

  /**
   * Creates a new, empty Hashtable with the specified initial
   * capacity and the specified load factor.
   * @param     initialCapacity   the initial capacity of the hashtable.
   * @param     loadFactor        the load factor of the hashtable.
   */
  public EJBHashtable(int initialCapacity, float loadFactor)
  {
    this.loadFactor = loadFactor;
    table = new EJBHashtableItem[initialCapacity];
    threshold = (int) (initialCapacity * loadFactor);
  }

  /**
   * Creates a new, empty hashtable with the specified initial
   * capacity and default load factor.
   * @param     initialCapacity   the initial capacity of the hashtable.
   */
  public EJBHashtable(int initialCapacity)
  {
    this(initialCapacity, DEF_LOAD_FACTOR);
  }

  /**
   * Creates a new, empty hashtable with a default capacity and load factor.
   */
  public EJBHashtable()
  {
    this(DEF_INITIAL_SIZE, DEF_LOAD_FACTOR);
  }


  /**
   * Returns the number of keys in this hashtable.
   * @return  the number of keys in this hashtable.
   */
  public int size() {
    return count;
  }

  /**
   * Returns the item matching the specified key and transaction.
   * @param   key           a key in the hashtable.
   * @param   transaction   the transaction the item must match.
   * @return  the matching item; <code>null</code> if there is none.
   */
  public synchronized Object get(Object key, Object transaction)
  {
    // Items are found by key hash but matched by key and transaction, so several items may share a
    // key in different transactions.
    EJBHashtableItem tab[] = table;
    final int hash = key.hashCode();
    final int index = (hash & 0x7FFFFFFF) % tab.length;
    for (EJBHashtableItem e = tab[index] ; e != null ; e = e.getNextContext()) {
      if (e.equals(key, transaction)) {
        return e;
      }
    }
    return null;
  }

  /**
   * Inserts at the head of the bucket without checking for an equal item, so duplicates are
   * possible. The item's own hashCode must agree with the key hash used by get.
   */
  public synchronized void put(EJBHashtableItem value)
  {

    EJBHashtableItem tab[] = table;
    EJBHashtableItem next=null;
    int hash = value.hashCode();
    int index = (hash & 0x7FFFFFFF) % tab.length;

    //grow the table when the threshold is reached
    if (count >= threshold) {
      rehash();
      tab = table;
      index = (hash & 0x7FFFFFFF) % tab.length;
    }

    next = tab[index];
    if(next != null) {
       next.setPrevContext(value);
    }

    value.setNextContext(next);
    value.setPrevContext(null);

    tab[index] = value;

    count++;

    return;
  }

  private void rehash()
  {
    int oldCapacity = table.length;
    EJBHashtableItem oldMap[] = table;

    // Capacity grows as 2n+1, for example 101 to 203, and the threshold becomes
    // (int)(203*0.75)=152.
    final int newCapacity = oldCapacity * 2 + 1;
    EJBHashtableItem newMap[] = new EJBHashtableItem[newCapacity];
    threshold = (int) (newCapacity * loadFactor);
    table = newMap;

    EJBHashtableItem currentItem, firstItemInNewBucket;
    int i, index;

    for (i=oldCapacity; i-- > 0 ;)
    {
      for (currentItem = oldMap[i]; currentItem != null ; ) {
         EJBHashtableItem nextItem = currentItem;

         // The next link is read before the item is relinked into the new bucket, which overwrites
         // it.
         currentItem = currentItem.getNextContext();

         index = (nextItem.hashCode() & 0x7FFFFFFF) % newCapacity;
         firstItemInNewBucket = newMap[index];

         if(firstItemInNewBucket != null) {
            firstItemInNewBucket.setPrevContext(nextItem);
         }

         nextItem.setNextContext(firstItemInNewBucket);
         nextItem.setPrevContext(null);

         newMap[index] = nextItem;
      }
    }
  }

  /**
   * Removes the item from the linked list of its bucket.
   * @param value     the EJBHashtableItem to remove.
   */
  public synchronized void remove(EJBHashtableItem value)
  {
    EJBHashtableItem prev = value.getPrevContext();
    EJBHashtableItem next = value.getNextContext();

    if(prev != null) {
      prev.setNextContext(next);
      if(next != null) {
        next.setPrevContext(prev);
      }
    } else {
      int hash = value.hashCode();
      int index = (hash & 0x7FFFFFFF) % table.length;

      table[index] = next;
      if(next != null) {
        next.setPrevContext(null);
      }
    }

    count--;
  }

  /**
   * The array is sized from count, so count must match the number of linked items.
   */
  public synchronized EJBHashtableItem[] getAllContexts() {
    EJBHashtableItem [] result = new EJBHashtableItem[count];
    int counter = 0;
    for (int i = 0; i < table.length; i++) {
      EJBHashtableItem e = table[i];
      while (e != null) {
        result[counter++] = e;
        e = e.getNextContext();
      }
    }
    return result;
  }
}
