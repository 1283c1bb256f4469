/*
 * Declares the typed JMI association linking model elements to tagged values, with link tests,
 * lookups from either end, and link adding and removing; each method may throw JmiException.
 */
package org.omg.cwm.objectmodel.core;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

public interface TaggedElement extends RefAssociation {
  boolean exists(ModelElement modelElement, TaggedValue taggedValue)
			throws JmiException ;
  /**
   * Returns a single element for a tagged value, while getTaggedValue returns a collection.
   */
  ModelElement getModelElement(TaggedValue taggedValue)
			throws JmiException ;
	Collection getTaggedValue(ModelElement modelElement)
		throws JmiException ;
	boolean add(ModelElement modelElement, TaggedValue taggedValue)
			throws JmiException ;
	boolean remove(ModelElement modelElement, TaggedValue taggedValue)
			throws JmiException ;
}
