/*
 * Keeps cache items in one array with the most recently used at the front, for use as a
 * CacheQueue. Each hit moves an item to index 0, new items are inserted at index 0, and a full
 * queue evicts from the tail. The size field is tracked apart from the array, and update, add,
 * remove and removeLast are synchronized on the queue.
 */
package com.sap.engine.services.jndi.cache;

import com.sap.engine.lib.util.ConcurrentArrayObject;

/*
 * LRU in one vector, most recently used first.
 */

public class CacheQueueLRUVector implements CacheQueue {

  protected static final int MIN_SIZE_DEFAULT = 10;
  protected static final int MAX_SIZE_DEFAULT = 100;
  protected int maxSize;
  protected int minSize;
  protected int size;

  protected ConcurrentArrayObject vector;

  public CacheQueueLRUVector(){
    this(MIN_SIZE_DEFAULT, MAX_SIZE_DEFAULT);
  }

  public CacheQueueLRUVector(int maxSize){
    this(MIN_SIZE_DEFAULT, maxSize);
  }

  public CacheQueueLRUVector(int minSize, int maxSize) {
    this.minSize = minSize;
    this.maxSize = maxSize;
    size = 0;
    vector = new ConcurrentArrayObject(maxSize, 0);
  }

  /**
   * Removing the node and reinserting it at 0 shifts each item that was in front of it back by
   * one, so the tail holds the item that has gone longest without a hit or insert.
   */
  public synchronized void update(CacheQueueItem node) {
    node.accessFreq++;
    node.preCalcPriority();
    vector.remove(node);
    vector.insertElementAt(node, 0);
  }

  public synchronized CacheQueueItem add(CacheQueueItem node) {
    CacheQueueItem removed = null;
    if (size < maxSize) {
      size++;
      vector.insertElementAt(node, 0);
    } else {
      // full: drop the least recently used element
      removed = (CacheQueueItem)vector.removeAt(maxSize - 1);
      vector.insertElementAt(node, 0);
    }
    return removed;
  }

  public boolean isFull(){ return size >= maxSize; }

  public synchronized CacheQueueItem remove(CacheQueueItem node){
    CacheQueueItem snode = node;
    size--;
    if (size > 0) {
      vector.remove(node);
    } else {
      vector.remove(node);
    }
    return snode;
  }

  public synchronized CacheQueueItem removeLast() {
    // Lowering size first makes it the index of the current tail, for example 5 becomes 4.
    size--;
    CacheQueueItem node = (CacheQueueItem)vector.elementAt(size);
    vector.removeElementAt(size);
    return node;
  }

  public void print(){
    System.out.print("QUEUE ");
    System.out.print("(size:"+size+")");
    if (size == 0) System.out.println("Queue empty.");
    else {
      System.out.print("{ f "+((CacheQueueItem)vector.elementAt(0)).name+" acc: "+((CacheQueueItem)vector.elementAt(0)).accessFreq+" } ");
      for(int i = 1; i < vector.size()-1; i++){
        if (size != 0) System.out.print("{ m "+((CacheQueueItem)vector.elementAt(i)).name+" acc: "+((CacheQueueItem)vector.elementAt(i)).accessFreq+" } ");
      }
      System.out.println("{ l "+((CacheQueueItem)vector.elementAt(vector.size()-1)).name+" acc: "+((CacheQueueItem)vector.elementAt(vector.size()-1)).accessFreq+" } ");
    }
  }

  public int getMaxSize(){ return maxSize; }
  public int getMinSize(){ return minSize; }
  public int getSize()   { return size;    }

}
