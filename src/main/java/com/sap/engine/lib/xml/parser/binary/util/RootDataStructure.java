package com.sap.engine.lib.xml.parser.binary.util;

import java.io.Serializable;

/**
 * This Interface specifies the useful functionality of the data structures.
 */
public interface RootDataStructure extends Cloneable, DeepCloneable, Serializable {

	/**
	 * Returns the number of elements in this collection.
	 *
	 * @return  the number of elements in this collection.
	 */
	public int size();

	/**
	 * Removes all the elements from this collection (not recursively).
	 */
	public void clear();

	/**
	 * Checks if this collection contains no elements.
	 *
	 * @return  <tt>true</tt> if this collection contains no elements;
	 *		   <tt>false</tt> otherwise.
	 */
	public boolean isEmpty();

	/**
	 * Returns a deep copy of this <tt>Collection</tt> instance and if is implementing
	 * {@link Item}, then it has to implement {@link Item#clearItem()}.
	 * The realization of the method could be different for different
	 * collections. The collection base classes are realizing this method as
	 * follows:
	 * <pre>

	 *      Collection cl = (Collection) super.clone();
	 *      cl.removeAllElements();
	 *      Iterator it = elementsIterator();
	 *      while(it.hasMoreElements()) cl.add(it.nextElement().clone());
	 *      return cl;
	 * </pre>
	 *
	 * @return  a deep copy of this <tt>Collection</tt> instance.
	 * @exception CloneNotSupportedException never occures , since
	 * 		<tt>Item</tt> interface extends the interface <tt>Cloneable</tt>.
	 */
	public Object clone();
}
