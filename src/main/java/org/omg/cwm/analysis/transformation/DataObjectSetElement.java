/*
 * Declares a reflective association between model elements and data object sets: it tests for a
 * link, navigates in either direction, and adds or removes links, each of which may throw
 * JmiException.
 */
package org.omg.cwm.analysis.transformation;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

import org.omg.cwm.objectmodel.core.ModelElement;

public interface DataObjectSetElement extends RefAssociation
{
        public boolean exists(ModelElement element, DataObjectSet set)
            throws JmiException;
        /**
         * Takes a set and returns a collection of elements, while getSet takes an element and
         * returns a collection of sets.
         */
        public Collection getElement(DataObjectSet set)
            throws JmiException;
        public Collection getSet(ModelElement element)
            throws JmiException;
        public boolean add(ModelElement element, DataObjectSet set)
            throws JmiException;
        public boolean remove(ModelElement element, DataObjectSet set)
            throws JmiException;
}
