package com.sap.ip.bi.sdk.dac.relational.query.impl;

import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * This class implements the IBIRedoStack interface. It provides a stack class, that supports the redo command.
 * The internal stack is implemented by the Stack class, that supports a few more commands than the pure
 * stack interface defines.
 */
public class BIRedoStack
 implements IBIRedoStack {

  /**
   * This class is used internally to represent a stack. It is needed to implement additional stack commands.
   */
  private class Stack {
  	/**
  	 * The last list element is the top, so push and pop work at the end of the list.
  	 */
  	private List stack = new ArrayList();
  	
  	public Stack() {
  	}
  	
  	/**
  	 * Clears the stack
  	 */
  	public void clear() {
  		stack.clear();
  	}

    /**
     * Pushes an item to the top of this stack and returns that item as the value of this function. 
     * @param item
     * @return the pushed item
     */
    public Object push(Object item) {
  	    stack.add(item);
  	    return item;
    }
  
    /**
     * Removes the object at the top of this stack and returns that object as the value of this function. 
     * @return the removed item
     */
    public Object pop() {
  	  if(stack.isEmpty()) {
  	  	throw new EmptyStackException();
  	  }
  	  Object item = stack.get(stack.size()-1);
  	  stack.remove(stack.size()-1);
  	  return item;	
    }
  
    /**
     * Looks at the object at the top of this stack without removing it from the stack. 
     * @return the top item
     */
    public Object peek() {
  	  if(stack.isEmpty()) {
  	  	throw new EmptyStackException();
  	  }
  	  return stack.get(stack.size()-1);	
    }

    /**
     * Returns the number of items on the stack.
     * @return the number of items
     */
    public int size() {
  	  return stack.size();	
    }
  
    /**
     * Returns the 1-based position where an object is on this stack.
     * @param item
     * @return the position, or -1 if the item is not on the stack
     */
    public int search(Object item) {
      // Walks from the top, so for duplicates the topmost copy decides. Example: [a,b,a]
      // searched for a gives 0 + 1 = 1.
      java.util.Iterator i;
  	  int index = 0;
  	  for(i=iterator(); i.hasNext(); index++) {
  	  	// A null item is matched by identity, since equals cannot be called on null.
  	  	if(item == null) {
  	  	  if(item == i.next()) {
  	  	  	return (index+1);
  	  	  }
  	    } else {
  	      if(item.equals(i.next())) {
  	  	  	return (index+1);
  	  	  }
  	    }
  	  }
  	  return -1;
    }	

    /**
     * Simulates index access to the elements of this stack. It is only possible to access the last element,
     * that is currently on the stack and all elements that are placed on the stack before that. So the redo
     * stack cannot be accessed by the object exposed by this class as well.
     * @param index
     * @return the element at the given index
     */
    public Object get(int index) {
  	  // Index 0 is the bottom element; the top is size() - 1.
  	  if(index < 0 || index >= stack.size()) {
  	  	throw new IndexOutOfBoundsException();
  	  }
  	  return stack.get(index);
    }
    
    /**
     * Tests, if this stack is empty.
     * @return true, if this stack is empty, otherwise false
     */
    public boolean empty() {
  	  return stack.size() == 0;
    }
  
    public java.util.Iterator iterator() {
  	  return new Iterator();
    }

    /**
     * Iterates over the stack from the top element downwards.
     */
    private class Iterator 
 	 implements java.util.Iterator {
 	  private int current;
 	  
 	  public Iterator() {
 	  	// Starts one past the top and steps down, so next() returns top first, then lower
 	  	// elements.
 	  	current = stack.size(); 
 	  }
 	  
 	  /**
 		 * @see java.util.Iterator#hasNext()
 		 */
 	  public boolean hasNext() {
 	  	return current>0;
 	  }
 	  /**
 	   * @see java.util.Iterator#next()
 	   */
 	  public Object next() {
 	  	current--;
 	  	if(current < 0) {
 	  	  throw new NoSuchElementException();
 	  	}
 	  	return stack.get(current);
 	  }
 	  /**
	 * @see java.util.Iterator#remove()
	 */
	public void remove() {
 	  	// Removal would bypass the stack order, so it is rejected.
 	  	throw new UnsupportedOperationException();
 	  }
 	}
  }
  
  /**
   * Undo history; undone items go to redo, from where redo() moves them back.
   */
  private Stack stack = new Stack();
  private Stack redo = new Stack();
  
  public BIRedoStack() {
  }
  
  /**
   *  Clears the stack.
   * @see com.sap.ip.bi.sdk.dac.relational.query.impl.IBIRedoStack#clear()
   */
  public void clear() {
    stack.clear();
  	redo.clear();
  }
  /**
   * Returns the 1-based position where an object is on this stack.
   * @see java.util.Stack#search(Object)
   */
  public int search(Object item) {
  	return stack.search(item);
  }
  /**
   * Simulates index access to the elements of this stack. It is only possible to access the last element,
   * that is currently on the stack and all elements that are placed on the stack before that. So the redo
   * stack cannot be accessed by the object exposed by this class as well.
   * @param index
   * @return the element at the given index
   */
  public Object get(int index) {
    if(index < 0 || index >= stack.size()) {
  	  throw new IndexOutOfBoundsException();
  	}
  	return stack.get(index);
  } 
  /**
   * Pushes an item to the top of this stack and returns that item as the value of this function. 
   * Calling this method resets the redo stack and makes it impossible to redo previously undone actions
   * @see java.util.Stack#push(Object)
   */
  public Object push(Object item) {
    // A new action makes older undone entries invalid, so redo history is dropped.
    redo.clear();
  	return stack.push(item);
  }
  /**
   * Removes the object at the top of this stack and returns that object as the value of this function. 
   * Calling this method resets the redo stack and makes it impossible to redo previously undone actions
   * @see java.util.Stack#pop()
   */
  public Object pop() {
  	// Popping first means an empty stack throws before redo is cleared, leaving redo intact.
  	Object top = stack.pop();
  	redo.clear();
  	return top;
  }
  /**
   * Looks at the object at the top of this stack without removing it from the stack. 
   * @see java.util.Stack#peek()
   */
  public Object peek() {
  	return stack.peek();
  }
  /**
   * Tests, if this stack is empty.
   * @see java.util.Stack#empty()
   */
  public boolean empty() {
  	return stack.empty();
  }
  /**
   * Returns the number of items on the stack.
   * @see java.util.Stack#size()
   */
  public int size() {
  	return stack.size();
  }

  /**
   * Tests, if there are items on the redo stack. (This indicates the possibility to call redo on the stack)
   * @return true, if there are items on the redo stack, otherwise false.
   */
  public boolean hasRedo() {
  	return !redo.empty();
  }
  
  /**
   * Tests, if there are items on the undo stack. (This indicates the possibility to call undo on the stack)
   * @return true, if there are items on the undo stack, otherwise false.
   */
  public boolean hasUndo() {
  	return !stack.empty();
  }
  
  /**
   *  Removes the object at the top of this stack and returns that object as the value of this function. 
   *  The object is moved onto the redo stack, so it can be restored by a redo() call.
   * @return the object on top of the stack
   */
  public Object undo() {
  	// Checked up front so that nothing is moved onto the redo stack when the stack is empty.
  	if (stack.empty()) {
  		throw new EmptyStackException();
  	}
	// Unlike pop(), the item is kept on the redo stack, so redo history survives.
	Object top = stack.pop();
	redo.push(top);
	return top;
  }
  
  /**
   *  Removes the object at the top of the redo stack and returns that object as the value of this function. 
   * @return the object on top of the redo stack
   */
  public Object redo() {
  	if (redo.empty()) {
  		throw new EmptyStackException();
  	}
	// Moves the item straight back without clearing redo, so several undos can be redone in turn.
	Object top = redo.pop();
	stack.push(top);
	return top;  }
  
  /**
   * Returns an iterator over the undo stack, starting at the top.
   */
  public java.util.Iterator iterator() {
  	return stack.iterator();
  }

  /**
   * The array runs bottom to top, the opposite of iterator(), which runs top to bottom.
   */
  public Object[] toArray() {
  	return stack.stack.toArray();
  }
}
