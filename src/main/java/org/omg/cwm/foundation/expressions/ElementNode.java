/*
 * Declares an expression node that refers to a model element, with a getter and setter that may
 * throw JmiException.
 */
package org.omg.cwm.foundation.expressions;

public interface ElementNode extends ExpressionNode {
    public org.omg.cwm.objectmodel.core.ModelElement getModelElement()
    throws javax.jmi.reflect.JmiException;

    public void setModelElement(org.omg.cwm.objectmodel.core.ModelElement newValue)
    throws javax.jmi.reflect.JmiException;

}
