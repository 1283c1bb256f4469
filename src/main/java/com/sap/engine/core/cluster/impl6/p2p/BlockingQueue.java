/*
 * An unbounded first-in first-out queue whose remove blocks until an element arrives. After close,
 * add throws QueueClosedException, and remove calls blocked in wait are woken and throw it too.
 */
package com.sap.engine.core.cluster.impl6.p2p;

import java.util.LinkedList;

public class BlockingQueue {

  private LinkedList linkedList = new LinkedList();
  
  boolean isClosed = false;
  
  public BlockingQueue() {}

  public synchronized void add(Object object) throws QueueClosedException {
    if (isClosed) {
      throw new QueueClosedException();
    } else {
      linkedList.add(object);
      notifyAll();
    }
  }

  /**
   * Elements already queued are still returned after close, because the closed flag is checked
   * only after a wait. If another remover took the element first, the loop waits again.
   */
  public synchronized Object remove() throws InterruptedException, QueueClosedException {
     while (true) {
       if (!isEmpty()) {
         return linkedList.removeFirst();
       }
       wait();
       if (isClosed) {
         throw new QueueClosedException();
       }
     }
  }

  public synchronized void close() {
    isClosed = true;
    notifyAll();
  }

  private synchronized boolean isEmpty() {
    return linkedList.isEmpty();
  }

}
