/*
 * Keeps the outgoing messages of one connection in a singly linked list threaded through each
 * item's own next pointer. Acknowledgements jump to the front and all others go to the back.
 * Writing is requested by registering OP_WRITE interest for the key with the SelectorManager, and
 * the running flag lets that happen once until goodBye clears it. Every list change in the public
 * methods happens under the queue's monitor.
 */
package com.sap.engine.core.cluster.impl6.p2pnio;

import com.sap.tc.logging.Location;

import java.nio.channels.SelectionKey;

public class P2PSendQueue implements KeyHolder {

  private static final Location TRACE = Location.getLocation(P2PSendQueue.class.getName(), "kernel.sda", "BC-JAS-COR-CLS");

  private final SelectorManager selectorManager;

  /**
   * True while write interest has been registered and not yet released by goodBye.
   */
  private boolean running = false;

  private SelectionKey key;
  private SendQueueItem first;
  private SendQueueItem last;
  private int count;

  public P2PSendQueue(ServerFramework serverFramework, SelectorManager selectorManager) {
    this.selectorManager = selectorManager;
  }

  public void setKey(SelectionKey key) {
    this.key = key;
  }

  private void addFirst(SendQueueItem item) {
    if (first == null) {
      first = item;
      last = item;
    } else {
      item.setNextSendQueueItem(first);
      first = item;
    }
    count++;
  }

  private void addLast(SendQueueItem item) {
    if (first == null) {
      first = item;
      last = item;
    } else {
      last.setNextSendQueueItem(item);
      last = item;
    }
    count++;
  }

  private SendQueueItem getFirst() {
    return first;
  }

  /**
   * The caller must ensure the queue is not empty, as get does by checking count. The removed
   * item's link is cleared so a later addLast does not drag a stale chain along.
   */
  private SendQueueItem removeFirst() {
    count--;
    SendQueueItem item = first;
    first = first.getNextSendQueueItem();
    if (first == null) {
      last = null;
    }
    item.setNextSendQueueItem(null);
    return item;
  }

  public synchronized void put(P2PMessage p2PMessage) {
    if (TRACE.beLogged(200)) {
      TRACE.logT(200, "put in send queue: " + p2PMessage);
    }
    // Acknowledgements go to the head so they are sent before queued data.
    if (p2PMessage.isAcknowledge()) {
      addFirst(p2PMessage);
    } else {
      addLast(p2PMessage);
    }
    
    wakeup();
  }

  public synchronized P2PMessage get() {
    if (count > 0) {
      if (TRACE.beLogged(200)) {
        TRACE.logT(200, "get from send queue: " + getFirst());
      }
      return (P2PMessage)removeFirst();
    }
    return null;
  }

  /**
   * Releases the running state; if items are still queued, wakeup registers write interest again
   * at once.
   */
  public synchronized void goodBye() {
    running = false;
    if (count > 0) {
      this.wakeup();
    }
  }
  
  /**
   * Registers write interest directly, without checking or changing running.
   */
  public void sendThreadExitUnfinished() {
    selectorManager.addInterestOp(this, SelectionKey.OP_WRITE);
  }

  public synchronized void putAll(BackupQueueItem first) {
    if (TRACE.beLogged(200)) {
      TRACE.logT(200, "putAll: " + first);
    }
    // Each backup item's send link is cleared before appending, because addLast only links the old
    // tail to it and would otherwise keep its earlier chain attached.
    while(first != null) {
      ((P2PMessage)first).setNextSendQueueItem(null);
      addLast((P2PMessage)first);
      first = first.getNextBackupQueueItem();
    }

    if (count > 0) {
      this.wakeup();
    }
  }

  private void wakeup() {
    if (!running) {
      running = true;
      selectorManager.addInterestOp(this, SelectionKey.OP_WRITE);
    }
  }

  public synchronized String toString() {
    return super.toString() + " count = [" + count + "]";
  }
  
  public SelectionKey getKey() {
    return key;
  }
  
  /**
   * Drops the list without unlinking the items and without changing running.
   */
  public synchronized void clear() {
    count = 0;
    first = null;
    last = null;
  }

}
