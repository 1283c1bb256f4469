/*
 * Declares the class proxy that creates element nodes, either empty or with an initial expression,
 * possibly throwing JmiException.
 */
package org.omg.cwm.foundation.expressions;

public interface ElementNodeClass extends javax.jmi.reflect.RefClass {
    public org.omg.cwm.foundation.expressions.ElementNode createElementNode();

    public org.omg.cwm.foundation.expressions.ElementNode createElementNode(org.omg.cwm.objectmodel.core.Expression pExpression)
    throws javax.jmi.reflect.JmiException;

}
