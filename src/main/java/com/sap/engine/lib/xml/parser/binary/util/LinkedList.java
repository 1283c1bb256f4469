package com.sap.engine.lib.xml.parser.binary.util;

import com.sap.engine.lib.xml.parser.binary.util.base.BaseLinkedList;
import com.sap.engine.lib.util.iterators.RootIterator;

/**
 * Linked implementation of List. This implementation allows duplicated elements.<br>
 * <p>
 * This class provides two constructors - the default one without parameters and without limitation.
 * The second one sets the limitation for the list (if the list already holds that many
 * elements, adding another one is refused and <code>null</code> is returned).
 * </p>
 */
public class LinkedList extends BaseLinkedList {

	/**
	 * Creates a new, empty LinkedList
	 */
	public LinkedList() {
		// Zero means no limit here; the limit field set by the base class is what the count checks
		// below compare against.
		this(0);		// no limit
	}

	/**
	 * Creates a new, limited LinkedList. The parameter sets the limit
	 */
	public LinkedList(int limit) {
		super(limit);
	}

	protected NextItemPointer getNextItemPointer(Object element) {
		return new NextItemPointer(element);
	}

	protected void releaseNextItemPointer(NextItemPointer item) {
		// Drops the value reference so a removed node keeps nothing alive.
		item.value = null;	// For garbage collector.
	}

	/**
	 * Inserts the given element at the beginning of this list.
	 *
	 * @param element element to be inserted at the beginning of list.
	 */
	public NextItemPointer addFirst(Object element) {
		// Nulls are refused so a null from removeFirst or getFirst can only mean an empty list.
		if(element == null) throw new NullPointerException();
		// A full list refuses the element and returns null instead of throwing.
		if(count >= limit) return null;
		NextItemPointer item = getNextItemPointer(element);
		addFirst_(item);
		return item;
	}

	/**
	 * Adds the given element to the end of this list.
	 *
	 * @param element element to be appended to this list.
	 */
	public NextItemPointer add(Object element){
		return addLast(element);
	}

	/**
	 * Appends the given element to the end of this list.
	 *
	 * @param element element to be appended to this list.
	 */
	public NextItemPointer addLast(Object element){
		if(element == null) throw new NullPointerException();
		if(count >= limit) return null;
		NextItemPointer item = getNextItemPointer(element);
		addLast_(item);
		return item;
	}

	/**
	 * Removes all of the elements from this list. The list will
	 * be empty after this call returns.
	 */
	public void clear() {
		super.clear();
	}

	/**
	 * Removes and returns the first element from this list.
	 *
	 * @return the first element from this list.
	 */
	public Object removeFirst(){
		// Reads the value before releasing the node, as release clears it.
		NextItemPointer item = (NextItemPointer) removeFirstItem();
		if(item == null) return null;
		Object res = item.value;
		releaseNextItemPointer(item);
		return res;
	}

	/**
	 * Returns the first element from this list.
	 *
	 * @return the first element from this list.
	 */
	public Object getFirst(){
		return (first == null ? null : ((NextItemPointer)first).value);
	}

	/**
	 * Returns an iterator over the elements in this list.
	 *
	 * @return an iterator over the elements in this list in proper
	 * 		   sequence.
	 */
	public RootIterator elementsIterator(){
		return new LinkedListIterator();
	}

	protected class LinkedListIterator extends BaseLinkedListIterator {
		protected LinkedListIterator(){ super(); }

		public Object next(){
        	return ((NextItemPointer) super.next()).value;
		}
	}

}
