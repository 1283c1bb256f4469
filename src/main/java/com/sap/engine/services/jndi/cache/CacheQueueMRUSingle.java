package com.sap.engine.services.jndi.cache;

/**
 * It is a Most Recent Used priority Queue implementation.
 *
 * It is implemented using doubly linked list. 
 *
 */
public class CacheQueueMRUSingle implements CacheQueue {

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

  /** First element of queue.  */
  protected CacheQueueItem first;

  /** Last element of queue */
  protected CacheQueueItem last;

  /** 
   * Creates new instance of CacheQueueMRUSingle 
   */
  public CacheQueueMRUSingle() {
    this(MIN_SIZE_DEFAULT, MAX_SIZE_DEFAULT);
  }

  /** 
   * Creates new instance of CacheQueueMRUSingle 
   * 
   * @param maxSize - maximum size of the queue 
   */
  public CacheQueueMRUSingle(int maxSize) {
    this(MIN_SIZE_DEFAULT, maxSize);
  }

  /** 
   * Creates new instance of CacheQueueMRUSingle 
   * 
   * @param minSize - minimum size of the queue 
   * @param maxSize - maximum size of the queue 
   */
  public CacheQueueMRUSingle(int minSize, int maxSize) {
    this.minSize = minSize;
    this.maxSize = maxSize;
    this.size = 0;
    this.first = null;
    this.last = null;
  }

  /**
   * Updates statistic information for <code>CacheQueueItem</code>. 
   * Then moves this item up if its statistic information is big enough.
   *
   *
   * @param node - item to be updated
   */
  public synchronized void update(CacheQueueItem node) {
    synchronized(node) {
      node.accessFreq++;
      node.preCalcPriority();
  
  
      // The list is circular, so first.prev is last and last.next is first; a node with a null
      // prev has already been removed and is left alone.
      if (node != first && node.prev != null) {
        synchronized(node.prev) {
          synchronized(last) {      
            synchronized(last.prev) {
              synchronized(first) {
                synchronized(node.next) {                  
                  // The node only moves ahead when its access count is strictly greater than its
                  // predecessor's, so on equal counts the earlier item keeps its place.
                  if (node.accessFreq > node.prev.accessFreq) {
                    // Moving the last node swaps it with its predecessor, which then becomes the
                    // new last; first.prev and the wrap link are repointed to keep the ring
                    // closed.
                    if (node == last && node.prev == first) {
                      // two elements: the ring stays as it is, only the ends swap
                      first = node;
                      last = node.next;
                    } else if (node == last) {
                      //moving last-element            
                      first.prev = last.prev;
                      last.next = last.prev;
                      last.prev = last.next.prev;
                      last.prev.next = last;                   
                      last.next.prev = last;
                      last.next.next = first;
                      last = last.next;     
                    } else {
                      // moving middle-element
                      CacheQueueItem tobe = node.prev;
          
                      // The links around the pair are rewired before the pair itself, because the
                      // old node.next and tobe.prev are still needed to find the neighbours.
                      node.next.prev = tobe;
                      tobe.prev.next = node;
                      tobe.next = node.next;
                      node.prev = tobe.prev;
                      tobe.prev = node;
                      node.next = tobe; 
                      // If the predecessor was first, the moved node now heads the queue.
                      if (tobe == first) { 
                        first = node; 
                      }         
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * Adds new <code>CacheQueueItem</code> to the end of the queue. 
   * If the number of elements reached the maximum size 
   * adding new element will cause last element to be removed.
   *
   *
   * @param node - item to be added
   *
   * @return deleted <code>CacheQueueItem</code> or null if appending new one 
   * didn't cause removing
   */
  public CacheQueueItem add(CacheQueueItem node) {
    CacheQueueItem removed = null;    
    // Below maxSize the node is appended after last and the ring is closed through first; a single
    // node points at itself in both directions.
    if (size < maxSize) {
      size++;
      if (first == null) {
        node.prev = node;
        node.next = node;
        first = node;
        last = node;
      } else {
        node.next = first;
        node.prev = last;
        last.next = node;
        first.prev = node;
        last = node;
      }
      return null;
    } else {
      // At full capacity the new node takes the place of last: it links to last.prev and first,
      // and the old last is returned, leaving size unchanged.
      node.prev = last.prev;
      node.next = first;
      last.prev.next = node;
      first.prev = node;
      removed = last;
      last = node;
    }
    return removed;
  }

  /**
   * Checks if the number of the elements reached its maximum size
   *
   * @return true or false
   */
  public boolean isFull() {
    return (size >= maxSize);
  }

  /**
   * Removes item from the queue
   *
   *
   * @param node - item to be removed
   *
   * @return removed <code>CacheQueueItem</code>
   */
  public CacheQueueItem remove(CacheQueueItem node) {
    CacheQueueItem snode = node;
    // size is decremented before the check, so removing the only element (size 1 to 0) clears
    // first and last instead of relinking.
    size--;
    if (size > 0) {  
       // Head and tail are special cases because first and last must move to the neighbour and the
       // ring must stay closed.
       if (first == node) {
         first = node.next;
         last.next = first;
         node.prev.next = node.next;
         node.next.prev = node.prev;
       } else if (last == node) {
         last = node.prev;
         first.prev = last;
         node.prev.next = node.next;
         node.next.prev = node.prev;
       } else {
         node.prev.next = node.next;
         node.next.prev = node.prev;
       }
       // The removed node's links are cleared, so a later update on it sees prev == null and does
       // nothing.
       node.next = null;
       node.prev = null;
    } else {
       first = null;
       last = null;
    }
    return snode;
  }

  /**
   * Removes item from the end of the queue
   *
   * @return removed <code>CacheQueueItem</code>
   */
  public CacheQueueItem removeLast() {
    return remove(last);
  }

  /**
   * Prints the queue on standard output
   */
  public void print() {    
    System.out.print("QUEUE ");
    System.out.print("(size:" + size + ")");
    if (first != null) {
      System.out.print("{ f " + first.name + " acc: " + first.accessFreq + " } ");
      CacheQueueItem temp = first.next;
      // The walk stops at last rather than at null because the list is circular; with one element
      // first.next is last and only the f and l entries are printed.
      while (temp != last) {
        System.out.print("{ m " + temp.name + " acc: " + temp.accessFreq + " } ");
        temp = temp.next;
      }
      System.out.println("{ l " + last.name + " acc: " + last.accessFreq + " } ");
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
