package com.sap.engine.services.jndi.cache;

/**
 * It is a Most Recent Used priority Queue implementation. Differs from CacheQueueMRUSingle
 * with the lack of using CacheQueueItem's prioritization.
 *
 * It is implemented using doubly linked list. 
 *
 */
public class CacheQueueMRUSingleNoPrior implements CacheQueue {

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
   * Creates new instance of CacheQueueMRUSingleNoPrior  
   */
  public CacheQueueMRUSingleNoPrior() {
    this(MIN_SIZE_DEFAULT, MAX_SIZE_DEFAULT);
  }

  /** 
   * Creates new instance of CacheQueueMRUSingleNoPrior 
   * 
   * @param maxSize - maximum size of the queue 
   */
  public CacheQueueMRUSingleNoPrior(int maxSize) {
    this(MIN_SIZE_DEFAULT, maxSize);
  }

  /** 
   * Creates new instance of CacheQueueMRUSingleNoPrior 
   * 
   * @param minSize - minimum size of the queue 
   * @param maxSize - maximum size of the queue 
   */
  public CacheQueueMRUSingleNoPrior(int minSize, int maxSize) {
    this.minSize = minSize;
    this.maxSize = maxSize;
    this.size = 0;
    this.first = null;
    this.last = null;
  }

  /**
   * Moves this <code>CacheQueueItem</code> one position up
   * without checking its statistic information.
   *
   *
   * @param node - item to be moved
   */
  public void update(CacheQueueItem node) {
    // Unlike CacheQueueMRUSingle, this takes no locks and does not look at access counts: every
    // call moves the node one position toward first. The list is circular and a node with a null
    // prev has already been removed.
    if (node != first && node.prev != null) {                  
      // Moving the last node swaps it with its predecessor, which becomes the new last, and the
      // wrap links through first are repointed.
      if (node == last && node.prev == first) {
        // two elements: the links stay as they are, only the ends change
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
          
        // The outer neighbours are rewired first while node.next and tobe.prev still point at
        // them.
        node.next.prev = tobe;
        tobe.prev.next = node;
        tobe.next = node.next;
        node.prev = tobe.prev;
        tobe.prev = node;
        node.next = tobe; 
        if (tobe == first) { 
          first = node; 
        }         
      }
    }
  }

  /**
   * Decrements the access frequency of <code>CacheQueueItem</code>
   * and moves this item one position up. 
   *
   *
   * @param node - item to be moved
   */
  public void moveOnly(CacheQueueItem node) {
    // The count is decremented here because update in this class does not increment it, so
    // accessFreq goes down by one per call.
    node.accessFreq--;
    update(node);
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
    // The ring stays closed: one node points at itself, and later nodes are put between last and
    // first.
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
      // When full, the new node replaces last in the ring and the old last is returned; size stays
      // at maxSize.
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
    // Decrementing first means that removing the only element clears first and last instead of
    // relinking.
    size--;
    if (size > 0) {  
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
       // The cleared links make a later update on this node do nothing.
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
      // The loop ends at last because the list has no null terminator.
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
