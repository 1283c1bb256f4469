/*
 * Keeps cache items in one array roughly ordered by access count, for use as a CacheQueue. A hit
 * raises an item's count and may swap it one slot toward the front. New items go to the back, and
 * a full queue evicts by overwriting its last slot. The size field counts items apart from the
 * array, so add, remove and removeLast must keep it in step. Those three methods, and the reorder
 * step in update, run under the queue's own monitor.
 */
package com.sap.engine.services.jndi.cache;

import com.sap.engine.lib.util.ConcurrentArrayObject;

/*
 * MFU only in one vector.
 */

public class CacheQueueMRUSingleVector implements CacheQueue {

  protected static final int MIN_SIZE_DEFAULT = 10;
  protected static final int MAX_SIZE_DEFAULT = 100;
  protected int maxSize;
  protected int minSize;
  protected int size;

  protected ConcurrentArrayObject vector;

  public CacheQueueMRUSingleVector(){
    this(MIN_SIZE_DEFAULT, MAX_SIZE_DEFAULT);
  }

  public CacheQueueMRUSingleVector(int maxSize){
    this(MIN_SIZE_DEFAULT, maxSize);
  }

  public CacheQueueMRUSingleVector(int minSize, int maxSize) {
    this.minSize = minSize;
    this.maxSize = maxSize;
    size = 0;
    vector = new ConcurrentArrayObject(maxSize, 0);
  }

  /**
   * Locks the node before the queue so the count bump and priority step are not interleaved with
   * another hit on the same item. Example: with [A(3), B(3)], a hit on B makes it 4, and since 3 <
   * 4, B and A swap to [B, A]. An item moves at most one slot per hit, and equal counts never
   * swap.
   */
  public void update(CacheQueueItem node) {
    synchronized (node) {
      node.accessFreq++;
      node.preCalcPriority();
      synchronized (this) {
        int index = vector.indexOf(node);
        // move one step forward if used more often than the predecessor
        if (index > 0 && (((CacheQueueItem)vector.get(index - 1)).accessFreq < node.accessFreq)) {
          CacheQueueItem temp = (CacheQueueItem)vector.get(index - 1);
          vector.setElementAt(node, index - 1);
          vector.setElementAt(temp, index);
        }
      }
    }
  }

  // when full, the last element is replaced and returned
  public synchronized CacheQueueItem add(CacheQueueItem node) {
    CacheQueueItem removed = null;
    if (size < maxSize) {
      size++;
      vector.add(node);
      return null;
    }
    // When full, the new node overwrites the tail at maxSize-1 and size stays at maxSize. The
    // evicted item is returned so the caller can drop its name and reuse it.
    removed = (CacheQueueItem)vector.elementAt(maxSize-1);
    vector.setElementAt(node, maxSize-1);
    return removed;
  }

  public boolean isFull(){ return size >= maxSize; }

  public synchronized CacheQueueItem remove(CacheQueueItem node){
    CacheQueueItem snode = node;
    size--;
    vector.remove(node);
    return snode;
  }

  public synchronized CacheQueueItem removeLast() {
    size--;
    // Size is lowered first so it names the old last index: a size of 5 becomes 4, and index 4 is
    // taken.
    CacheQueueItem node = (CacheQueueItem)vector.elementAt(size);
    vector.removeElementAt(size);
    return node;
  }

  public synchronized void print(){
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
