package com.sap.engine.services.jndi.cache;

import com.sap.engine.lib.util.ArrayObject;
import com.sap.engine.lib.util.ConcurrentArrayObject;

public class CacheQueueMRUSingleVector implements CacheQueue {

  /** Default MinSize */
  protected static final int MIN_SIZE_DEFAULT = 10;

  /** Default MaxSize */
  protected static final int MAX_SIZE_DEFAULT = 100;

  /** Maximum size of queue. When size reaches maxSize appending of a new one cause removing of an old one */
  protected int maxSize;

  /** Minimum size of queue */
  protected int minSize;

  /** Current size on the queue */
  protected int size;

  /** Priority queue  */
  protected ConcurrentArrayObject vector;

  /** 
   * Creates new instance of CacheQueueMRUSingleVector 
   */
  public CacheQueueMRUSingleVector() {
    this(MIN_SIZE_DEFAULT, MAX_SIZE_DEFAULT);
  }

  /** 
   * Creates new instance of CacheQueueMRUSingleVector 
   * 
   * @param maxSize - maximum size of the queue 
   */
  public CacheQueueMRUSingleVector(int maxSize) {
    this(MIN_SIZE_DEFAULT, maxSize);
  }

  /** 
   * Creates new instance of CacheQueueMRUSingleVector 
   * 
   * @param minSize - minimum size of the queue 
   * @param maxSize - maximum size of the queue 
   */
  public CacheQueueMRUSingleVector(int minSize, int maxSize) {
    this.minSize = minSize;
    this.maxSize = maxSize;
    this.size = 0;
    
    // The initial capacity is maxSize, since add never stores more than maxSize elements.
    vector = new ConcurrentArrayObject(maxSize, 0); 
  }

  /**
   * Updates statistic information for <code>CacheQueueItem</code>. 
   * Then moves this item up if its statistic information is big enough.
   *
   *
   * @param node - item to be updated
   */
  public void update(CacheQueueItem node) {
    synchronized(node) {
      node.accessFreq++;
      node.preCalcPriority();
      // The index is looked up under the same lock that add and remove use.
      synchronized (this) {
        int index = ((ArrayObject)vector).indexOf(node);
        // Index 0 is the front. A node there, one no longer in the queue, or one that ties with
        // its predecessor, stays where it is; otherwise it swaps one place toward the front.
        if (index > 0) {
          if (((CacheQueueItem)vector.get(index - 1)).accessFreq < node.accessFreq) {
            CacheQueueItem temp = (CacheQueueItem)vector.get(index - 1);
            vector.setElementAt(node, index - 1);
            vector.setElementAt(temp, index); 
           } 
        }
      }
    }
  }

  /**
   * Adds new <code>CacheQueueItem</code> to the end of the queue. 
   * If the number of elements reached the maximum size 
   * the new element replaces the last one.
   *
   *
   * @param node - item to be added
   *
   * @return deleted <code>CacheQueueItem</code> or null if appending new one 
   * didn't cause removing
   */
  public synchronized CacheQueueItem add(CacheQueueItem node) {
    CacheQueueItem removed = null;
    if (size < maxSize) {
      size++;
      vector.add(node);
    } else {
      // When full, the element at maxSize-1 is overwritten in place and returned, so size and the
      // vector length do not change.
      removed = (CacheQueueItem)vector.elementAt(maxSize-1);
      vector.setElementAt(node, maxSize-1);
    }
    return removed;
  }

  /**
   * Checks if the number of the elements reached its maximum size
   *
   *
   * @return TRUE if the queue is full 
   * FALSE otherwise
   */
  public boolean isFull() {
    return (size >= maxSize);
  }

  /**
   * Removes the node from the vector. 
   *
   *
   * @param node - node to be removed
   *
   * @return a reference to the removed node
   */
  public synchronized CacheQueueItem remove(CacheQueueItem node) {
    CacheQueueItem snode = node;
    // size goes down on every call, whether or not the node was found in the vector.
    size--;
    ((ArrayObject)vector).remove(node);
    return snode;
  }

  /**
   * Removes the last element from the vector
   *
   *
   * @return a reference to the deleted node
   */
  public synchronized CacheQueueItem removeLast() {
    CacheQueueItem node = (CacheQueueItem)vector.elementAt(size - 1);
    vector.removeElementAt(size - 1);
    size--;
    return node;
  }

  /**
   * Prints the vector on the standard output
   */
  public synchronized void print() {    
    System.out.print("QUEUE ");
    System.out.print("(size:" + size + ")");
    if (size != 0) {
      System.out.print("{ f " + ((CacheQueueItem)vector.elementAt(0)).name + " acc: " + ((CacheQueueItem)vector.elementAt(0)).accessFreq + " } ");
      // The loop bound uses vector.size() while the guard uses size; the first and last entries
      // are printed outside the loop.
      for (int i = 1; i < vector.size() - 1; i++) {
        if (size != 0) {
          System.out.print("{ m " + ((CacheQueueItem)vector.elementAt(i)).name + 
          " acc: " + ((CacheQueueItem)vector.elementAt(i)).accessFreq + " } "); 
        }
      }
      System.out.println("{ l " + ((CacheQueueItem)vector.elementAt(vector.size() - 1)).name +
                              " acc: " + ((CacheQueueItem)vector.elementAt(vector.size() - 1)).accessFreq + " } ");
    } else {
      System.out.println("Queue empty.");
    }
  }

  /** 
   * Gets the maximum size of the queue.
   *
   * @return maximum size
   */
  public int getMaxSize() {
     return maxSize; 
  }

  /** 
   * Gets the minimum size of the queue.
   *
   * @return minimum size
   */
  public int getMinSize() {
     return minSize; 
  }

  /** 
   * Gets current size of the queue.
   *
   * @return current size
   */
  public int getSize() {
     return size; 
  }
}
