/*
 * Declares the link operations between ModelElement and ElementNode objects: testing, adding and
 * removing one pair, and navigating from either end.
 */
package org.omg.cwm.foundation.expressions;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.ModelElement;

/**
 * Association between ModelElement and ElementNode.
 */
public interface ReferencedElement extends javax.jmi.reflect.RefAssociation
{
    public boolean exists(ModelElement ModelElement1, ElementNode ElementNode1)
        throws JmiException;
    /**
     * Gives one ModelElement for a node, while getElementNode gives a collection of nodes for an
     * element.
     */
    public ModelElement getModelElement(ElementNode ElementNode1)
        throws JmiException;
    public java.util.Collection getElementNode(ModelElement ModelElement1)
        throws JmiException;
    public boolean add(ModelElement ModelElement1, ElementNode ElementNode1)
        throws JmiException;
    public boolean remove(ModelElement ModelElement1, ElementNode ElementNode1)
        throws JmiException;
}
