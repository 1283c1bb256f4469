package com.sap.mw.jco.util;

import java.io.Serializable;

/**
 *	A workalike of the Java 2 class java.util.ArrayList.<br>
 *	<br>
 *	This class can be subclassed by applications using this package.
 */
public class ObjectList implements Cloneable, Serializable {

    /**
     * Backing array; only the first m_size slots hold elements and all of them are non-null, since
     * every adding method rejects null.
     */
    protected Object[]			m_list		=   null;
    protected int				m_size		=   0;
    /**
     * Zero or less means the capacity doubles on growth; a positive value grows the capacity by
     * that many slots instead.
     */
    protected int               m_capacityIncrement = 0;
    /**
     * Position of the last element touched; the relative searches in addAfter, addBefore, getNext,
     * getPrevious and remove(Object) start here. Transient, so it is 0 after deserialization.
     */
    protected transient int     m_idxLastAccess     = 0; // cache index for peformance

    /**
    *	Construct an empty list.
    */
    public ObjectList() {
        // Ten slots, doubling on growth.
        this(10,0);
    }

    /**
    *	Construct an empty list with the specified initial capacity.
    *
    *	@param		initialCapacity	the int initial capcity of the list
    *	@exception	IllegalArgumentException thrown if the specified
    *                           initial capacity is negative
    */
    public ObjectList(int initialCapacity) {
        this(initialCapacity,0);
    }
    /**
    *	Construct an empty list with the specified initial
    *   capacity and capacity increment.
    *
    *	@param		initialCapacity	the int initial capcity of the list
    *	@exception	IllegalArgumentException thrown if the specified
    *                           initial capacity or capacity increment is negative
    */
    public ObjectList(int initialCapacity, int capacityIncrement)
    {
        if (initialCapacity < 0) {
            throw new IllegalArgumentException("initialCapacity < 0 [" + initialCapacity + "<0]");
        }
        if (capacityIncrement < 0)
        {
            throw new IllegalArgumentException("capacityIncrement < 0 [" + capacityIncrement + "<0]");
        }
        // A zero-length array is allowed; the growth code special-cases length 0 because doubling
        // it would stay 0.
        m_list = new Object[initialCapacity];  // can be zero
        m_capacityIncrement = capacityIncrement;
    }

    /**
     *	Construct a list containing a single object (but not <code>null</code>).
     *
     *	@param	    object	    Objet to be added to the new list
     *	@exception	IllegalArgumentException thrown if the specified object is <code>null</code>.
     */
    public ObjectList(Object object) {
        this(object,0);
    }

      public ObjectList(Object object, int capacityIncrement)
      {
        if (object == null) {
          throw new IllegalArgumentException("object == null");
        }
        if (capacityIncrement < 0)
        {
            throw new IllegalArgumentException("capacityIncrement < 0 [" + capacityIncrement + "<0]");
        }
        m_list = new Object[1];
        m_list[0] = object;
        m_size = 1;
        m_capacityIncrement = capacityIncrement;
      }

    /**
    *	Construct a list containing the specified array of Objects
    *   (neither the array nor its any element containing <code>null</code>).
    *
    *	@param		objectArray	array of Objects to form the initial list
    *	@exception	IllegalArgumentException thrown if the specified array is <code>null</code>
    *               or the array or any of its elements is <code>null</code>.
    */
    public ObjectList(Object[] objectArray) {
        this(objectArray,0);
    }

    public ObjectList(Object[] objectArray, int capacityIncrement)
    {
      if (objectArray == null) {
        throw new IllegalArgumentException("objectArray == null");
      }
      // Every element is checked before any state is set, so a null element leaves nothing
      // half-built.
      for (int i = 0 ; i < objectArray.length; i++) {
        if (objectArray[i] == null) {
          throw new IllegalArgumentException("objectArray[" + i + "] == null");
        }
      }
      if (capacityIncrement < 0)
      {
          throw new IllegalArgumentException("capacityIncrement < 0 [" + capacityIncrement + "<0]");
      }
      // The array is cloned so later changes to the caller's array do not reach this list. The
      // capacity equals the size, so the next add grows it.
      m_list = objectArray.clone();
      m_size = objectArray.length;
      m_capacityIncrement = capacityIncrement;
    }

    /**
    *	Append the specified object to the end of the list.
    *
    *	@param		object	the Object to be appended
    */
    public final boolean add(Object object) {
        if (object == null) {
          throw new IllegalArgumentException("object == null");
        }
        // Growth happens only when the array is full. For example, with size 4 and increment 0 the
        // capacity becomes 8; with increment 3 it becomes 7.
        if (m_size == m_list.length) {
          Object[] oldList = m_list;
          if (m_capacityIncrement <= 0)
          {
              if (m_size > 0) {
                  // double the size
                  m_list = new Object[m_size*2];
              }
              else {
                  // the initial size was zero
                  m_list = new Object[1];
              }
          }
          else
          {
              m_list = new Object[m_size + m_capacityIncrement];
          }
          System.arraycopy(oldList, 0, m_list, 0, m_size);
        }
        // The cache points at the slot being filled, which is the old size.
        m_idxLastAccess = m_size;
        m_list[m_size++] = object;
        return true;    // conform to java.util.ArrayList.add()
    }

    /**
    *	Insert the specified object at the specified position
    *   in the list.
    *
    *	@param		index   the index at which the specified object is to be inserted
    *	@param		object	the object to be inserted
    *	@exception	IndexOutOfBoundsException thrown if the specified index is
    *               negative or greater than the size of the list
    *	@exception	IllegalArgumentException thrown if the object is <code>null</code>
    */
    public final void add(int index,Object object) {
        if (index < 0) {
            throw new IndexOutOfBoundsException("index < 0 [" + index + "<0]");
        }
        if (index > m_size) {
            throw new IndexOutOfBoundsException("index > size() [" + index + ">" + m_size + "]");
        }
        if (object == null) {
          throw new IllegalArgumentException("object == null");
        }
        Object[] oldList = m_list;
        // When growing, only the prefix [0,index) is copied here; the tail is moved by the shifted
        // copy below. That copy then reads from oldList into a different array.
        if (m_size == m_list.length) {
          if (m_capacityIncrement <= 0)
          {
              if (m_size > 0) {
                  m_list = new Object[m_size*2];
              }
              else {
                  // the initial size was zero
                  m_list = new Object[1];
              }
          }
          else
          {
              m_list = new Object[m_size + m_capacityIncrement];
          }
          System.arraycopy(oldList, 0, m_list, 0, index);
        }
        // When there was no growth, oldList and m_list are the same array. Overlapping arraycopy
        // acts as if through a temporary, so shifting right by one is correct. When index equals
        // m_size the length is 0 and nothing moves.
        System.arraycopy(oldList, index, m_list, index+1, m_size-index);
        m_idxLastAccess = index;
        m_list[index] = object;
        ++m_size;
    }

    /**
    *	Add a new object in the list after the specified object.
    *
    *	@param		afterObject     object already in the list.
    *	@param		newObject	    object to be added to the list.
    *	@return	    the index of the added object or -1 if <code>afterObject</code> is not found in the list.
    *	@exception	IllegalArgumentException thrown if <code>newObject</code> is <code>null</code>.
    */
    public final int addAfter(Object afterObject, Object newObject)
    {
      if (newObject == null)
      {
          throw new IllegalArgumentException("newObject == null");
      }
      // The search starts at the last accessed element and wraps around, so a match nearest the
      // cursor going forward wins, not necessarily the first occurrence. A null afterObject yields
      // -1.
      int addedIndex = this.indexOf(afterObject,m_idxLastAccess,true,true);
      if (addedIndex >= 0)
      {
          // found the afterObject in the list, so insert next position
          ++addedIndex;
          this.add(addedIndex,newObject);
      }
      return addedIndex;
    }

    /**
    *	Append the entire set of objects to the end of the list.
    *
    *	@param		objectArray	the set of Objects to be appended
    *	@exception	IllegalArgumentException thrown if the array or any of its elements
    *               is <code>null</code> or if there are no objects to be added
    */
    public final boolean addAll(Object[] objectArray) {
      if (objectArray == null) {
        throw new IllegalArgumentException("objectArray == null");
      }
      // Unlike add, an empty array is rejected instead of being treated as a no-op.
      if (objectArray.length == 0)
      {
          throw new IllegalArgumentException("objectArray.length == 0");
      }
      for ( int i=0; i<objectArray.length; i++ )
      {
        if (objectArray[i] == null)
        {
            throw new IllegalArgumentException("objectArray[" + i + "] == null");
        }
      }
      if (m_size + objectArray.length > m_list.length)
      {
        Object[] oldList = m_list;
        int newCapacity = 0;

        if (m_capacityIncrement <= 0)
        {
            // When doubling, keep doubling until everything fits. For example, length 4 with size
            // 4 and 10 new elements gives 8, then 16.
            int minCapacity = m_size + objectArray.length;
            if (m_list.length > 0)
            {
                newCapacity = m_list.length*2;
            }
            else
            {
                newCapacity = 1;    // the initial size was zero
            }
            while (newCapacity < minCapacity)
            {
                newCapacity *= 2;
            }
        }
        else
        {
            // Round the shortfall up to whole increments. For example, length 10 with size 10, 7
            // new elements and increment 3: lack 7, factor 3, so the new length is 19.
            int lack = m_size + objectArray.length - m_list.length;
            int factor = lack / m_capacityIncrement + (((lack % m_capacityIncrement) > 0) ? 1 : 0);
            newCapacity = m_list.length + factor*m_capacityIncrement;
        }
        m_list = new Object[newCapacity];
        System.arraycopy(oldList, 0, m_list, 0, m_size);
      }
      System.arraycopy(objectArray, 0, m_list, m_size, objectArray.length);
      m_size += objectArray.length;
      // The cache points at the last appended element.
      m_idxLastAccess = m_size-1;
      return true;
    }

    /**
    *	Add a new object in the list before the specified object.
    *
    *	@param		beforeObject    object already in the list.
    *	@param		newObject	    object to be added to the list.
    *	@return	    the index of the added object or -1 if <code>beforeObject</code> is not found in the list.
    *	@exception	IllegalArgumentException thrown if <code>newObject</code> is <code>null</code>.
    */
    public final int addBefore(Object beforeObject, Object newObject)
    {
        if (newObject == null)
        {
            throw new IllegalArgumentException("newObject == null");
        }
        // A backward search with wrap-around, starting at the cursor. The new object takes the
        // found index, and the found object shifts right by one.
        int addedIndex = this.indexOf(beforeObject,m_idxLastAccess,false,true);
        if (addedIndex >= 0)
        {
            // found beforeObject in the list, so insert new Object
            this.add(addedIndex,newObject);
        }
        return addedIndex;
    }

    /**
    *	Return the current capacity of the list, which is its
    *	internal storage, capable of holding objects without having to grow.
    *
    *	@return	the int capacity of this ObjectList.
    */
    public final int capacity() {
        return m_list.length;
    }

    /**
    *	Remove all the objects from this ObjectList.
    */
    public final void clear() {
        for (int i=0; i<m_size; i++) {
        // Slots are cleared so the list stops referencing removed objects; the capacity is kept.
        m_list[i] = null;   // for gc
        }
        m_size = 0;
        m_idxLastAccess = 0;
    }

    /**
    *	Return a clone of this list.
    *
    *	@return	a clone of the ObjectList or null if failure.
    */
    @Override
    public final Object clone() {
        try {
            // super.clone() copies the fields shallowly. The array is cloned so the two lists do
            // not share storage, but the elements themselves are shared.
            ObjectList cloned = (ObjectList)super.clone();
            cloned.m_list = m_list.clone();
            return cloned;
        }
        catch (CloneNotSupportedException ex) {
            // Cannot happen while this class implements Cloneable. null is returned instead of
            // propagating the exception.
            return null;
        }
    }

    /**
    *	Return <code>true</code> if the list contains the specified object.
    *	The 'equals()' method on the objects in the list is used to make the comparison.
    *
    *	@param		object	    object to be checked
    *	@return contains	    indicator if objects is found (<code>true</code>) or not (<code>false</code>)
    */
    public final boolean contains(Object object) {
        // A full forward search from 0 with no wrap, so the result does not depend on the cursor.
        return (indexOf(object,0,true,false) > -1);
    }

    /**
    *	Ensure that the ObjectList can hold at least the number of
    *	objects specified by the <code>minCapacity</code> argument.
    *	This method increases the capacity of this ObjectList instance, if
    *	necessary, to ensure that it can hold at least the number of elements
    *	specified by the minimum capacity argument.
    *
    *   @param minCapacity  Minimum capacity.
    */
    public final void ensureCapacity(int minCapacity) {
        // No growth step applies; the array is set to exactly minCapacity. Shrinking is never done
        // here.
        if (minCapacity <= m_list.length) return;
        Object[] oldList = m_list;
        m_list = new Object[minCapacity];
        System.arraycopy(oldList, 0, m_list, 0, m_size);
    }

    /**
    *	Return the first object stored in the list if the list is not empty.
    *   Position of current object is set to the first element.
    *
    *	@return object Object at position 0 or null if list is empty.
    */
    public final Object first() {
        if (m_size == 0) return null;
        m_idxLastAccess = 0;
        return m_list[0];
    }

    /**
    *	Return the object stored at the specified position in the list if
    *	the index is within the bounds of the list. Position of current
    *   object is set to the element stored at specified position.
    *
    *	@param		index   — the index of the object to be returned.
    *	@return	object  — object found at specified position in the list.
    *	@exception	IndexOutOfBoundsException thrown if the specified index is
    *               negative or equal or greater than the size of the list
    */
    public final Object get(int index) {
        if (index < 0) {
            throw new IndexOutOfBoundsException("index < 0 [" + index + "<0]");
        }
        if (index >= m_size) {
            throw new IndexOutOfBoundsException("index >= size() [" + index + ">=" + m_size + "]");
        }
        m_idxLastAccess = index;
        return m_list[index];
    }
    /**
    *	Return the next object after 'movableObject' if the input object belongs
    *   to the ObjectList and it's not the last object in the list.
    *
    *	@param		movableObject   object to be found in the list
    *	@return	nextObject      next position when list i traversed. can be null.
    */
    public final Object getNext(Object movableObject)
    {
        Object nextObject = null;

        // The object is located relative to the cursor, so with duplicates the occurrence nearest
        // the cursor is the one used. null is returned when the object is missing or is the last
        // element.
        int index = this.indexOf(movableObject,m_idxLastAccess,true,true);
        if (index >= 0 && index+1 < m_size)
        {
            nextObject = m_list[++index];
            m_idxLastAccess = index;
        }
        return nextObject;
    }

    /**
    *	Return the previous object before 'movableObject' if the input object belongs
    *   to the ObjectList and it's not the first object in the list.
    *
    *	@param		movableObject   object to be found in the list
    *	@return	    null (not found) or previous position (found)
    */
    public final Object getPrevious(Object movableObject)
    {
        Object previousObject = null;
        int index = this.indexOf(movableObject,m_idxLastAccess,false,true);
        // Index 0 means there is no previous element, so null is returned. The cursor moves only
        // on success.
        if (index > 0)
        {
            previousObject = m_list[--index];
            m_idxLastAccess = index;
        }
        return previousObject;
    }

    /**
    *	Return the integer position of the first found match of the
    *	specified object (using 'equals' on ObjectList-objects) in the list
    *	or <code>-1</code> if not found.
    *
    *	@param		objectArg	    object to be checked for match
    *	@return	                    -1 (not found) or the index of the first found occurrence
    */
    public final int indexOf(Object objectArg) {
        return indexOf(objectArg,0,true,false);
    }

    /**
    *	Return the integer position of the first found match of the
    *	specified object (using 'equals' on the objects in the list)
    *	or <code>-1</code> if not found. Only searching starts at the specified
    *	position.
    *
    *	@param		movableObject	object to be checked for match
    *	@param		startIndex      position in list where search begins.
    *	@return	index -1 (not found) or the index where the object was found
    */
    public final int indexOf(Object movableObject, int startIndex)
    {
        return indexOf(movableObject,startIndex,true,false);
    }

    /**
    *	Return the integer position of the first found match of the
    *	specified object (using 'equals' on the objects in the list)
    *	or <code>-1</code> if not found. Only searching starts at the specified
    *	position and can run forward or backward.
    *
    *	@param		movableObject   object to be checked for match
    *	@param		startIndex      position in list where search begins.
    *	@param		searchForward   running direction (<code>true</code>=forward,<code>false</code>=backward)
    *	@return	index   -1 (not found) or the index where the object was found
    */
    public final int indexOf(Object movableObject, int startIndex, boolean searchForward)
    {
        return indexOf(movableObject,startIndex,searchForward,false);
    }

    /**
    *	Return the integer position of the first found match of the
    *	specified object (using 'equals' on the objects in the list)
    *	or <code>-1</code> if not found. Only searching starts at the specified
    *	position and can run forward or backward and wraps around if nec.
    *
    *	@param		movableObject   object to be checked for match
    *	@param		startIndex      position in list where search begins.
    *	@param		searchForward   running direction (<code>true</code>=forward,<code>false</code>=backward)
    *	@param		wrapAround      wrap around if startIndex > 0
    *	@return	index   -1 (not found) or the index where the object was found
    *	@exception	IndexOutOfBoundsException thrown if the specified index is
    *               negative or equal or greater than the size of the list
    */
    public final int indexOf(Object movableObject, int startIndex, boolean searchForward, boolean wrapAround)
    {
        if (startIndex < 0) {
            throw new IndexOutOfBoundsException("startIndex < 0 [" + startIndex + "<0]");
        }
        // startIndex 0 is accepted even on an empty list, so default searches on an empty list
        // return -1 instead of throwing. For example, the cursor is 0 after clear.
        if (startIndex > 0 && startIndex >= m_size) {
            throw new IndexOutOfBoundsException("startIndex >= size() [" + startIndex + ">=" + m_size + "]");
        }
        // A null target never matches, since no element is ever null.
        if (movableObject != null)
        {
            if (searchForward)
            {
                // forward from startIndex
                for (int i=startIndex ; i<m_size; ++i) {
                    if (movableObject.equals(m_list[i])) {
                      return i;
                    }
                }
            }
            else
            {
                // backward from startIndex
                for (int i=startIndex ; i>=0 && i<m_size; --i) {
                    if (movableObject.equals(m_list[i])) {
                        return i;
                    }
                }
            }
            // try other end if startIndex>0
            if (wrapAround)
            {
                if (searchForward)
                {
                    for (int i=0; i < startIndex ; ++i)
                    {
                        if (movableObject.equals(m_list[i]))
                        {
                            return i;
                        }
                    }
                }
                else
                {
                    for (int i=m_size-1; i > startIndex; --i)
                    {
                        if (movableObject.equals(m_list[i]))
                        {
                            return i;
                        }
                    }
                }
            }
        }
        return -1;
    }

    /**
    *	Return true if the list is empty.
    *
    *	@return empty indicator (<code>true</code> or <code>false</code>)
    */
    public final boolean isEmpty() {
        return (m_size == 0);
    }

    /**
    *	Return the last object in the list if the list is not empty.
    *
    *	@return	the last object or null if list is empty.
    */
    public final Object last() {
        if (m_size == 0) {
            return null;
        }
        m_idxLastAccess = m_size-1;
        return m_list[m_idxLastAccess];
    }

    /**
    *	Return the index of the last occurrence of the specified
    *	object in this list, or -1 if this list does not contain the object
    *
    *	@param		objectArg	    object whose last position in the list must be found
    *	@return	index   -1 (not found) or the index where the last occurrence was found
    */
    public final int lastIndexOf(Object objectArg) {
        if (m_size == 0) {
            return -1;
        }
        // A backward search from the end without wrap returns the highest index.
        return indexOf(objectArg,m_size-1,false,false);
    }

    /**
    *	Return the ObjectList Stack top without actual removing it from the list.
    *
    *	@return	the top or null if list is empty
    */
    public final Object peek() {
        return last();
    }

    /**
    *	Return the ObjectList Stack top and do remove it from the list.
    *
    *	@return	the top or null if list is empty
    */
    public final Object pop() {
        if (m_size == 0) return null;
        // Pop takes from the end, so push/pop give LIFO order, and peek returns the same element
        // through last().
        Object object = m_list[--m_size];
        m_list[m_size] = null; // for gc
        if (m_size > 0) {
            m_idxLastAccess = m_size-1;
        }
        else {
            m_idxLastAccess = 0;
        }
        return object;
    }

    /**
    *	Push an object on the ObjectList Stack (= addLast)
    *
    *	@param	items	the object/item to push
    *	@return	the object to be pushed.
    */
    public final Object push(Object items) {
        this.add(items);
        return items;
    }

    /**
    *	Remove the object at the specified position and returns the
    *	removed object. The objects in the list are scrolled down
    *
    *	@param		index   position of the item to remove
    *	@return	object  removed object.
    *	@exception	IndexOutOfBoundsException thrown if the specified index is
    *               negative or equal or greater than the size of the list
    */
    public final Object remove(int index) {
        if (index < 0) {
            throw new IndexOutOfBoundsException("index < 0 [" + index + "<0]");
        }
        if (index >= m_size) {
            throw new IndexOutOfBoundsException("index >= size() [" + index + ">=" + m_size + "]");
        }
        Object removedObject = m_list[index];
        // The number of elements after the removed one; it is 0 when the last element is removed,
        // and then no copy happens.
        int numToMove = m_size - index - 1;
        if (numToMove > 0) {
          System.arraycopy(m_list, index + 1, m_list, index, numToMove);
        }
        m_list[--m_size] = null; // for gc
        // The cursor stays at the slot that now holds the former successor. If the tail was
        // removed, it moves to the new last element, or to 0 when the list is empty.
        if (index < m_size) {
            m_idxLastAccess = index;
        }
        else {
            if (m_size > 0) {
                m_idxLastAccess = m_size-1;
            }
            else {
                m_idxLastAccess = 0;
            }
        }
        return removedObject;
    }

    /**
    *	Find the specified object in the ObjectList and remove it
    *	from the list.
    *
    *	@param		movableObject	object to be removed from list
    *	@return	    <code>true</code> if the object was found and removed
    */
    public final boolean remove(Object movableObject)
    {
        // A cursor-relative wrapping search removes the occurrence nearest the cursor, not
        // necessarily the first one.
        int index = this.indexOf(movableObject,m_idxLastAccess,true,true);
        if (index >= 0) {
            this.remove(index);
        }
        return (index>=0);  // ensure conform to java.util.List.remove()
    }

    /**
    *	Find all the elements of the given ObjectList in the ObjectList
    *	and remove them (if they are available!).
    *
    *	@param		objectArray	array of elements to be removed from list
    */
    public final boolean removeAll(Object[] objectArray)
    {
      boolean removed = false;
      if (objectArray != null)
      {
        int index = 0;
        for (int i=0; i<objectArray.length; i++)
        {
          // Each entry removes at most one match, the one nearest the current cursor. A null entry
          // finds nothing and is skipped.
          index = indexOf(objectArray[i], m_idxLastAccess,true,true);
          if (index >= 0)
          {
            remove(index);
            removed = true;
          }
        }
      }
      return removed; // ensure conform to java.util.List.removeAll()
    }

    /**
    *	Replace the element stored at the specified position in the list
    *	with the specified object.
    *
    *	@param		index   position in list where element must be able to be replaced.
    *	@param		object  object that must replace the original list object.
    *	@return	        replaced object.
    *	@exception	IllegalArgumentException thrown if the object is <code>null</code>
    *	@exception	IndexOutOfBoundsException thrown if the specified index is
    *               negative or equal or greater than the size of the list
    */
    public final Object set(int index,Object object) {
        if (index < 0) {
            throw new IndexOutOfBoundsException("index < 0 [" + index + "<0]");
        }
        if (index >= m_size) {
            throw new IndexOutOfBoundsException("index >= size() [" + index + ">=" + m_size + "]");
        }
        if (object == null) {
          throw new IllegalArgumentException("object == null");
        }
        Object replacedObject = m_list[index];
        m_list[index] = object;
        m_idxLastAccess = index;
        return replacedObject;
    }

    /**
     *	Return the current size of the list.
     *
     *	@return	the number of objects stored in the ObjectList.
     */
    public final int size() {
        return m_size;
    }

    /**
    *	Return an array of Objects with the contents of the list.
    *
    *	@return	the Object[] of list elements.
    */
    public final Object[] toArray() {
        Object[] array = new Object[m_size];
        System.arraycopy(m_list, 0, array, 0, m_size);
        return array;
    }

    /**
    *	Trim the capacity of this ObjectList to be the list's
    *	current size.  An application can use this operation to minimize
    *	the storage of an ObjectList instance.
    */
    public final void trimToSize() {
        // Shrinks the array to the size; an empty list gets a zero-length array, which add
        // handles.
        if (m_size == m_list.length) return;
        Object[] oldList = m_list;
        m_list = new Object[m_size];
        System.arraycopy(oldList, 0, m_list, 0, m_size);
    }
}
