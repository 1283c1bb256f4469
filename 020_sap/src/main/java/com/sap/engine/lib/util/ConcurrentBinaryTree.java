/*
 * Wraps each public tree operation it overrides in a block synchronized on the tree instance, so
 * that reads, updates, copies and traversals from different threads run one at a time against the
 * state kept by BinaryTree. Each override takes the monitor and delegates to the same method in
 * the superclass, and no state of its own is added. Java monitors are reentrant, so if a
 * superclass method calls another of these overrides, the same thread re-enters the lock without
 * blocking.
 */
package com.sap.engine.lib.util;

import com.sap.engine.lib.util.base.BinTreeItem;
import com.sap.engine.lib.util.iterators.ForwardIterator;
import com.sap.engine.lib.util.iterators.RootIterator;

/**
 * Thread-safe version of BinaryTree
 *
 */
public class ConcurrentBinaryTree extends BinaryTree {

  /**
   * The explicit value replaces the one Java would otherwise compute from the class shape, so
   * serialized trees stay readable after compatible edits to this class.
   */
  static final long serialVersionUID = 3642232067468274365L;

  public ConcurrentBinaryTree() {
    super();
  }

  /**
   * The copy is made while the lock is held, so it reflects a single state of the tree rather than
   * a mix of states from before and after a concurrent write.
   */
  public Object deepClone() {
    synchronized(this) {
      return super.deepClone();
    }
  }


  /**
   * The lock is held only while the iterator is built and is released on return, so stepping
   * through the returned iterator runs unlocked. This applies to every iterator-returning method
   * here, so callers need to hold synchronized(tree) around the whole loop to get a stable
   * traversal while other threads may write.
   */
  public ForwardIterator elements() {
    synchronized(this) {
      return super.elements();
    }
  }

  public ForwardIterator elements(boolean reversed) {
    synchronized(this) {
      return super.elements(reversed);
    }
  }

  public RootIterator elementsIterator() {
    synchronized(this) {
      return super.elementsIterator();
    }
  }

  public Object[] getAllElements() {
    synchronized(this) {
      return super.getAllElements();
    }
  }


  public Object[] getAllElements(boolean reversed) {
    synchronized(this) {
      return super.getAllElements(reversed);
    }
  }


  public Comparable[] getAllKeys() {
    synchronized(this) {
      return super.getAllKeys();
    }
  }


  public Comparable[] getAllKeys(boolean reversed) {
    synchronized(this) {
      return super.getAllKeys(reversed);
    }
  }


  public ForwardIterator keys() {
    synchronized(this) {
      return super.keys();
    }
  }


  public ForwardIterator keys(boolean reversed) {
    synchronized(this) {
      return super.keys(reversed);
    }
  }


  /**
   * The performer's callbacks run while this thread owns the monitor, so other threads stay
   * blocked until the whole pass ends, and a slow performer delays every other caller of this
   * tree.
   */
  public void performOnElements(TreePerformer performer) {
    synchronized(this) {
      super.performOnElements(performer);
    }
  }


  public void performOnElements(TreePerformer performer, boolean reversed) {
    synchronized(this) {
      super.performOnElements(performer, reversed);
    }
  }


  public void performOnKeys(TreePerformer performer) {
    synchronized(this) {
      super.performOnKeys(performer);
    }
  }


  public void performOnKeys(TreePerformer performer, boolean reversed) {
    synchronized(this) {
      super.performOnKeys(performer, reversed);
    }
  }


  public boolean check() {
    synchronized(this) {
      return super.check();
    }
  }


  public void clear() {
    synchronized(this) {
      super.clear();
    }
  }


  public Object clone() {
    synchronized(this) {
      return super.clone();
    }
  }


  /**
   * Only this tree's monitor is taken, and the argument is read without its own lock.
   */
  public boolean equals(Object anObj) {
    synchronized(this) {
      return super.equals(anObj);
    }
  }


  /**
   * Like the other overrides, this reads the tree while the lock is held, so it is ordered against
   * concurrent writers.
   */
  public int hashCode() {
    synchronized(this) {
      return super.hashCode();
    }
  }


  /**
   * Same single-lock rule as equals(Object); menStack is passed through unchanged.
   */
  public boolean equals(Object to, Stack menStack) {
    synchronized(this) {
      return super.equals(to, menStack);
    }
  }

  public com.sap.engine.lib.util.base.BinTreeItem getItem(Comparable key) {
    synchronized(this) {
      return super.getItem(key);
    }
  }


  public int height() {
    synchronized(this) {
      return super.height();
    }
  }


  public ForwardIterator itemsIterator() {
    synchronized(this) {
      return super.itemsIterator();
    }
  }


  public ForwardIterator itemsIterator(boolean reversed) {
    synchronized(this) {
      return super.itemsIterator(reversed);
    }
  }


  public ForwardIterator itemsIterator(boolean reversed,
                                       Stack menStack) {
    synchronized(this) {
      return super.itemsIterator(reversed, menStack);
    }
  }


  public ForwardIterator itemsIterator(Stack menStack) {
    synchronized(this) {
      return super.itemsIterator(menStack);
    }
  }


  public com.sap.engine.lib.util.base.BinTreeItem maxItem() {
    synchronized(this) {
      return super.maxItem();
    }
  }


  public com.sap.engine.lib.util.base.BinTreeItem minItem() {
    synchronized(this) {
      return super.minItem();
    }
  }


  public void perform(TreePerformer performer) {
    synchronized(this) {
      super.perform(performer);
    }
  }


  public void perform(TreePerformer performer,
                      boolean reversed) {
    synchronized(this) {
      super.perform(performer, reversed);
    }
  }


  /**
   * Insertion, like each removal below, changes the tree under the same monitor as every read, so
   * no reader sees a partly applied update.
   */
  public com.sap.engine.lib.util.base.BinTreeItem putItem(com.sap.engine.lib.util.base.BinTreeItem anItem) {
    synchronized(this) {
      return super.putItem(anItem);
    }
  }


  public com.sap.engine.lib.util.base.BinTreeItem removeItem(Comparable key) {
    synchronized(this) {
      return super.removeItem(key);
    }
  }


  public com.sap.engine.lib.util.base.BinTreeItem removeMaxItem() {
    synchronized(this) {
      return super.removeMaxItem();
    }
  }


  public com.sap.engine.lib.util.base.BinTreeItem removeMinItem() {
    synchronized(this) {
      return super.removeMinItem();
    }
  }


  public int size_() {
    synchronized(this) {
      return super.size_();
    }
  }


  public com.sap.engine.lib.util.base.BinTreeItem[] toItemArray() {
    synchronized(this) {
      return super.toItemArray();
    }
  }


  public com.sap.engine.lib.util.base.BinTreeItem[] toItemArray(boolean reversed) {
    synchronized(this) {
      return super.toItemArray(reversed);
    }
  }


  public String toString() {
    synchronized(this) {
      return super.toString();
    }
  }


  public boolean isEmpty() {
    synchronized(this) {
      return super.isEmpty();
    }
  }


  /**
   * The count is only a snapshot once the lock is released, so a size check followed by another
   * call is consistent only inside one synchronized(tree) block.
   */
  public int size() {
    synchronized(this) {
      return super.size();
    }
  }
}
