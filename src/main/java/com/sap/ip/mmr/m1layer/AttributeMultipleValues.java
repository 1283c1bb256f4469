package com.sap.ip.mmr.m1layer;

import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import javax.jmi.model.ModelElement;
import javax.jmi.model.MultiplicityType;
import javax.jmi.reflect.CompositionCycleException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.WrongSizeException;

/**
 * <code>AttributeMultipleValues</code> is used to manage 
 * multiple attribute values.
 * 
 */
public class AttributeMultipleValues implements List, java.io.Serializable {

	static final long serialVersionUID = 105729722091921952L;
	
	//------------------- MEMBER ---------------------------------

	/**
	 * contains the multiplicity for the attribute
	 */
	private MultiplicityType multiplicity = null; 

	/**
	 * contains the list of all values
	 */
	private List list = new ArrayList();

	/**
	 * defines, if the attributes list is readonly
	 */
	private boolean readonly = false;

	/**
	 * defines the rfetured object of the composite relation
	 * if an attributes is added and the attribute is a IMMRObject
	 * then attributes.composite = this.composite
	 */
	private RefFeatured composite = null;

	//------------------- PUBLIC ---------------------------------

	// constructors

	/**
	 * Constructor - defines the lower and upper constraints with the 
	 * multiplity class
	 */
	public AttributeMultipleValues() {
		// Lower bound 0 and upper bound -1 allow any number of values, and the two false flags
		// make the values neither ordered nor unique, so add(Object) accepts duplicates.
		multiplicity = new MultiplicityTypeImpl(0,-1,false,false);		
		setReadonly(false);
	}

	// constructors

	/**
	 * Constructor - defines the lower and upper constraints with the 
	 * multiplity class
	 * @param multiplicity multiplicity of the attribute
	 */
	public AttributeMultipleValues(MultiplicityType multiplicity) {
		this.multiplicity = multiplicity;		
		// Goes through setReadonly rather than assigning the field so that a true flag also wraps
		// the backing list; with false nothing is wrapped.
		setReadonly(false);
	}

	/**
	 * Constructor
	 * @param multiplicity multiplicity of the attribute
	 */
	public AttributeMultipleValues(MultiplicityType multiplicity,
								   boolean readonly) {
		this.multiplicity = multiplicity;
		setReadonly(readonly);
	}

	/**
	 * Constructor
	 * @param multiplicity multiplicity of the attribute
	 * @param composite composite relation object
	 */
	public AttributeMultipleValues(MultiplicityType multiplicity,
								   boolean readonly,
								   RefFeatured composite) {
		this.multiplicity = multiplicity;
		this.composite = composite;		
		// Composite is assigned before setReadonly, so the field is already in place when the list
		// is wrapped.
		setReadonly(readonly);
	}


	/**
	 * Checks the composite relationship to avoid cyclic compositions
	 * @param newObject the object to be checked
	 * @return false, if there is no composition cycle
	 * @throws CompositionCycleException if there is composition relation between newObject and a 
	 * 									 parent object of composite
	 */
	private boolean checkComposition(Object newObject) {

		// The result is false on every normal return, because a detected cycle throws instead of
		// returning true; callers that test the result therefore never take their early-return
		// branch.
		boolean cce = false;

		// Null values never form a cycle and are let through to the list unchanged.
		if (newObject == null) { return cce; }
		
		// is the new object directly equal to the parent object
		if (newObject.equals(composite)) { cce = true; }

		// check recursively the composite container
		RefFeatured container = null;
		
		// Only a RefObject composite has a parent chain; for any other RefFeatured only the direct
		// equality test above applies.
		if (composite instanceof RefObject) {
			container = ((RefObject)composite).refImmediateComposite();

			// go through all parents
			while (container != null && !cce) {
				// Equality, not identity, is used, so any object equal to an ancestor counts as a
				// cycle.
				if (container.equals(newObject)) { cce = true; }

				if (container instanceof RefObject) {
					container = ((RefObject) container).refImmediateComposite();
				} else {
					// A container that is not a RefObject ends the walk, since it has no immediate
					// composite to follow.
					container = null;
				}
			} // end-while
		}
		
		// it is a composition cycle, so throw the check exception
		if (cce) {
			// Stays null when the new object is not a RefBaseObject, so the exception can be
			// thrown without a meta object.
			ModelElement me = null;
			
			if (newObject instanceof RefBaseObject) { 
				// The cast assumes that refMetaObject returns a ModelElement; any other meta
				// object type raises ClassCastException here instead of the cycle exception.
				me = (ModelElement)((RefBaseObject)newObject).refMetaObject(); 
			}
			throw new CompositionCycleException(newObject, me); 
		}

		// we can execute adding or updating attribute values
		return cce;
	}


	/**
	 * Checks the multiplicity for the attribute, if it is out of range
	 * @param index index of list
	 * @return true, if it is out of range
	 */
	private boolean outOfRange(int index) {
		// The lower bound is not applied here, since positions and growing sizes may lie below it;
		// the check compares positions, not the number of stored values.
		boolean flag = false;
		
		if (index < 0) { 
			flag = true;
		} else
		
		// -1 defines the upper func for infinite number of elements
		if (multiplicity.getUpper() >= 0 &&
			index > multiplicity.getUpper()) { flag = true; }

		return flag;
	}
	
	// --------------------- PUBLIC ---------------------
	
	/**
	 * Inserts the specified element at the specified position in this list 
	 * (optional operation). Shifts the element currently at that position 
	 * (if any) and any subsequent elements to the right (adds one to their indices).
	 * @param index - index at which the specified element is to be inserted.
	 * @param element - element to be inserted.
	 */
	public void add(int index, Object element) throws WrongSizeException {
		if (readonly) { throw new UnsupportedOperationException(); }

		// Only the multiplicity bounds are checked here; an index past the current size passes and
		// is then rejected by the backing list with IndexOutOfBoundsException.
		if (index < 0 || outOfRange(index) || outOfRange(size()+1)) { throw new WrongSizeException(null); }

		// The parent link on an IMMRObject is set before insertion, so it is already changed if
		// list.add then throws.
		if (multiplicity.isUnique() && list.contains(element)) { return; }
		if (checkComposition(element)) { return; }
		if (element instanceof IMMRObject) {
			((IMMRObject)element).set___ImmediateComposite(composite);
		}
		
		list.add(index, element);
	}


	/**
	 * Appends the specified element to the end of this list (optional operation).
	 * @param element - element to be appended to this list.
	 * @return true
	 */
	public boolean add(Object element) throws WrongSizeException {
		if (readonly) { throw new UnsupportedOperationException(); }

		// Checks the size after the append; with upper 3 and three stored values, size()+1 is 4
		// and the append is refused.
		if (outOfRange(size()+1)) { throw new WrongSizeException(null); }
		
		// this attribute values have to be unique
		if (multiplicity.isUnique()) {
			// Under uniqueness a duplicate is silently skipped with false, not reported by an
			// exception.
			if (list.contains(element)) { return false; }
		}
		
		if (checkComposition(element)) { return false; }
		
		if (element instanceof IMMRObject) {
			((IMMRObject)element).set___ImmediateComposite(composite);
		}

		// On a read-only instance this line is never reached, because the read-only check at the
		// top throws first.
		return list.add(element);
	}


	/**
	 * Appends all of the elements in the specified collection to the end 
	 * of this list, in the order that they are returned by the specified 
	 * collection's Iterator (optional operation).
	 * @param elements - collection whose elements are to be added to this list.
	 * @return true, if all objects were added
	 */
	public boolean addAll(Collection elements) throws WrongSizeException {
		if (readonly) { throw new UnsupportedOperationException(); }

		// The future size counts every incoming element, including duplicates that a unique
		// multiplicity skips below.
		if (outOfRange(size()+elements.size())) { throw new WrongSizeException(null); }
		List added = new ArrayList();
		
		Iterator i = elements.iterator();
		while (i.hasNext()) {
			// Every element kept is checked and relinked to the composite before any is added, so a
			// cycle found halfway leaves earlier elements relinked but none stored.
			Object o = i.next();
			if (multiplicity.isUnique() && (list.contains(o) || added.contains(o))) { continue; }
			added.add(o);
			
			// this will throw an excetpion
			if (checkComposition(o)) { return false; }
			if (o instanceof IMMRObject) { ((IMMRObject)o).set___ImmediateComposite(composite); }
		} // end-while
		
		// it is ok
		return list.addAll(added);
	}


	/**
	 * Inserts all of the elements in the specified collection into this 
	 * list at the specified position (optional operation). Shifts the 
	 * element currently at that position (if any) and any subsequent 
	 * elements to the right (increases their indices). The new elements 
	 * will appear in the list in the order that they are returned by 
	 * the specified collection's iterator.
	 * @param index - index at which to insert first element from the specified collection.
	 * @param elements - elements to be inserted into this list.
	 * @return true, if all objects are added
	 */
	public boolean addAll(int index, Collection elements) throws WrongSizeException {
		if (readonly) { throw new UnsupportedOperationException(); }

		// The bound uses the resulting size; inserting 2 elements at index 0 into 5 stored
		// values checks 7.
		if (outOfRange(size() + elements.size())) { throw new WrongSizeException(null); }
		List added = new ArrayList();
		
		Iterator i = elements.iterator();
		while (i.hasNext()) {
			Object o = i.next();
			if (multiplicity.isUnique() && (list.contains(o) || added.contains(o))) { continue; }
			added.add(o);
			
			// this will throw an excetpion
			if (checkComposition(o)) { return false; }
			if (o instanceof IMMRObject) { ((IMMRObject)o).set___ImmediateComposite(composite); }
		}
		
		// it is ok
		return list.addAll(index, added);
	}


	/**
	 * Returns the element at the specified position in this list.
	 * @param index - index of element to return.
	 * @return element at the specified position in this list.
	 */
	public Object get(int index) throws WrongSizeException {
		// Only the multiplicity bounds are checked; an index at or past size() is left to the
		// backing list to reject.
		if (outOfRange(index)) { throw new WrongSizeException(null); }
		
		return list.get(index);
	}


	/**
	 * Removes the element at the specified position in this list 
	 * (optional operation). Shifts any subsequent elements to 
	 * the left (subtracts one from their indices). Returns the 
	 * element that was removed from the list.
	 * @param index - the index of the element to removed.
	 * @return element previously at the specified position.
	 */
	public Object remove(int index) throws WrongSizeException {
		if (readonly) { throw new UnsupportedOperationException(); }
 
		// Removal does not check that the size stays at or above the lower bound.
		if (outOfRange(index)) { throw new WrongSizeException(null); }
		
		return list.remove(index);
	}


	/**
	 * Replaces the element at the specified position in this list 
	 * with the specified element (optional operation).
	 * @param index - index of element to replace.
	 * @param element - element to be stored at the specified position.
	 * @return element  previously at the specified position.
	 */
	public Object set(int index, Object element) throws WrongSizeException {
		if (readonly) { throw new UnsupportedOperationException(); }

		if (outOfRange(index)) { throw new WrongSizeException(null); }
		
		// this will throw an excetpion
		if (checkComposition(element)) { return null; }
		if (element instanceof IMMRObject) { ((IMMRObject)element).set___ImmediateComposite(composite); }

		return list.set(index, element);
	}


	/**
	 * Returns a view of the portion of this list between the specified fromIndex, 
	 * inclusive, and toIndex, exclusive. (If fromIndex and toIndex are equal, 
	 * the returned list is empty.) The returned list is backed by this list, 
	 * so non-structural changes in the returned list are reflected in this list, 
	 * and vice-versa. The returned list supports all of the optional list operations 
	 * supported by this list.
	 * @param fromIndex - low endpoint (inclusive) of the subList.
	 * @param toIndex - high endpoint (exclusive) of the subList.
	 * @return a view of the specified range within this list.
	 */
	public List subList(int fromIndex, int toIndex) {
		// The returned view is the raw backing sublist, so changes made through it skip the
		// read-only, multiplicity and composite checks.
		if (outOfRange(fromIndex) || outOfRange(toIndex)) { throw new WrongSizeException(null); }
		
		return list.subList(fromIndex, toIndex);
	}


	/**
	 * Removes all mappings from this collection (optional operation).
	 */
	public void clear() {
		if (readonly) { throw new UnsupportedOperationException(); }
		list.clear();
	}


	/**
	 * Returns true if this collection contains the specified element 
	 * (Collection.contains(java.lang.Object)).
	 */
	public boolean contains(Object element) {
		return list.contains(element);
	}


	/**
	 * Returns true if this collection contains all of the elements in 
	 * the specified collection.
	 */
	public boolean containsAll(Collection elements) {
		return list.containsAll(elements);
	}


	/**
	 * Returns the index in this list of the first occurrence of the 
	 * specified element, or -1 if this list does not contain this element. 
	 * More formally, returns the lowest index i such that (o==null ? 
	 * get(i)==null : o.equals(get(i))), or -1 if there is no such index.
	 * @param object - element to search for.
	 * @return the index in this list of the first occurrence of the 
	 *         specified element, or -1 if this list does not contain 
	 *         this element
	 */
	public int indexOf(Object object) {
		return list.indexOf(object);
	}


	/**
	 * Returns true if this collection contains no mappings.
	 */
	public boolean isEmpty() {
		return list.isEmpty();
	}


	/**
	 * Returns an iterator over the values contained in this collection.
	 */
	public Iterator iterator() {
		// The iterator belongs to the backing list, so its remove is not covered by the read-only
		// check; it is refused only once the list has been wrapped.
		return list.iterator();
	}


	/**
	 * Returns the index in this list of the last occurrence of the specified 
	 * element, or -1 if this list does not contain this element. More formally, 
	 * returns the highest index i such that (o==null ? get(i)==null : o.equals(get(i))),
	 * or -1 if there is no such index.
	 * @param object - element to search for.
	 * @return the index in this list of the last occurrence of the specified 
	 *         element, or -1 if this list does not contain this element
	 */
	public int lastIndexOf(Object object) {
		return list.lastIndexOf(object);
	}


	/**
	 * Returns a list iterator of the elements in this list (in proper sequence).
	 * @return a list iterator of the elements in this list (in proper sequence).
	 */
	public ListIterator listIterator() {
		return list.listIterator();
	}


	/**
	 * Returns a list iterator of the elements in this list (in proper sequence), 
	 * starting at the specified position in this list. The specified index 
	 * indicates the first element that would be returned by an initial call to 
	 * the next method. An initial call to the previous method would return the 
	 * element with the specified index minus one.
	 * @param index - index of first element to be returned from the list iterator 
	 *                (by a call to next).
	 * @return a list iterator of the elements in this list (in proper sequence), 
	 *          starting at the specified position in this list.
	 */
	public ListIterator listIterator(int index) {
		return list.listIterator(index);
	}


	/**
	 * Removes the first occurrence of the given element from this list if 
	 * present (optional operation).
	 * @return true, if the list contained the element
	 */
	public boolean remove(Object key) {
		if (readonly) { throw new UnsupportedOperationException(); }
		return list.remove(key);
	}


	/**
	 * Removes all this collection's mappings that are also contained 
	 * in the specified collection (optional operation).
	 * @param elements - mappings to be removed from this collection.
	 * @return true if this collection changed as a result of the call.
	 */
	public boolean removeAll(Collection elements) {
		if (readonly) { throw new UnsupportedOperationException(); }
		return list.removeAll(elements);
	}


	/**
	 * Retains only the elements in this collection that are contained 
	 * in the specified collection (optional operation).
	 * @param elements - mappings to be retained in this collection.
	 * @return true if this collection changed as a result of the call.
	 */
	public boolean retainAll(Collection elements) {
		if (readonly) { throw new UnsupportedOperationException(); }
		return list.retainAll(elements);
	}


	/**
	 * Returns the number of elements in this list.
	 */
	public int size() {
		return list.size();
	}


	/**
	 * Returns an array containing all of the elements in this list.
	 * @return an array containing all of the elements in this list.
	 */
	public Object[] toArray() {
		return list.toArray();
	}


	/**
	 * Returns an array containing all of the elements in this list; 
	 * the runtime type of the returned array is same as the specified array.
	 * @param array - the array into which the elements of this list are to be stored,
	 *                if it is big enough; otherwise, a new array of the same runtime 
	 *                type is allocated for this purpose.
	 * @return an array containing the elements of this list.
	 */
	public Object[] toArray(Object[] array) {
		return list.toArray(array);
	}


	// get/set methods

	/**
	 * Returns the readonly attribute.
	 * @return the readonly
	 */
	public boolean isReadonly() { 
		return readonly; 
	}


	/**
	 * Sets the readonly attribute and convert the list to an unmodifyable list
	 * @param readonly the readonly to set
	 */
	public void setReadonly(boolean readonly) { 
		// Passing false later resets the flag and replaces the wrapped list with a modifiable
		// copy of its values.
		this.readonly = readonly; 

		if (this.readonly) { 
			list = Collections.unmodifiableList(list);
		} else {
			list = new ArrayList(list);
		}
	}


	/**
	 * Returns the composite.
	 * @return the composite
	 */
	public RefFeatured getComposite() { 
		return composite; 
	}


	/**
	 * Sets the composite.
	 * @param composite the composite to set
	 */
	public void setComposite(RefFeatured composite) { 
		// Changing the composite does not relink values that are already stored; only values added
		// later get the new parent.
		this.composite = composite; 
	}
	
}
