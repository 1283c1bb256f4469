package com.sap.ip.bi.sdk.dac.relational.query.impl;

import java.util.Iterator;

/**
 * Interface providing stack functionality and can undo actions
 */
public interface IBIRedoStack {
  /**
   *  Clears the stack
   */
  public void clear(); 
  
  /**
   * Returns the 1-based position where an object is on this stack.
   * @param item the item to search for
   * @return the 1-based position where an object is on this stack. If the item is not on the stack, -1 is returned.
   * @see java.util.Stack#search(Object)
   */
  public int search(Object item);
  /**
   * Simulates index access to the elements of this stack. It is only possible to access the last element,
   * that is currently on the stack and all elements that are placed on the stack before that. So the redo
   * stack cannot be accessed by the object exposed by this class as well.
   * @param index 0-based index position for this stack
   * @return the element at the given index. Throws an IndexOutOfBoundsException, if the index is not in the 
   * given range.
   */
  public Object get(int index);
  /**
   * Pushes an item to the top of this stack and returns that item as the value of this function. 
   * Calling this method resets the redo stack and makes it impossible to redo previously undone actions
   * @param item the item to push on the stack
   * @return the item pushed on the stack
   * @see java.util.Stack#push(Object)
   */
  public Object push(Object item);
  /**
   * Removes the object at the top of this stack and returns that object as the value of this function. 
   * Calling this method resets the redo stack and makes it impossible to redo previously undone actions
   * @return the item removed from the stack
   * @see java.util.Stack#pop()
   */
  public Object pop();
  /**
   * Looks at the object at the top of this stack without removing it from the stack. 
   * @return the element at the top of the stack
   * @see java.util.Stack#peek()
   */
  public Object peek();
  /**
   * Tests, if this stack is empty.
   * @return true, if there are no items on the stack
   * @see java.util.Stack#empty()
   */
  public boolean empty();
  /**
   * Returns the number of items on the stack.
   * @return the size of the stack
   * @see java.util.Stack#size()
   */
  public int size();
  /**
   *  Tests, if there are items on the redo stack. (This indicates the possibility to call redo on the stack)
   * @return true, if there are items on the redo stack, otherwise false.
   */
  public boolean hasRedo();
  /**
   *  Tests, if there are items on the undo stack. (This indicates the possibility to call undo on the stack)
   * @return true, if there are items on the undo stack, otherwise false.
   */
  public boolean hasUndo();
  /**
   *  Removes the object at the top of this stack and returns that object as the value of this function. 
   *  The object is moved onto the redo stack, so it can be restored by a redo() call.
   * @return the object on top of the stack
   */
  public Object undo();
  /**
   *  Removes the object at the top of the redo stack and returns that object as the value of this function. 
   * @return the object on top of the redo stack
   */
  public Object redo();
  /**
   * Returns an iterator over the undo stack.
   */
  public Iterator iterator();
  /**
   * Converts the undo stack to an object array
   */
public Object[] toArray();
}
