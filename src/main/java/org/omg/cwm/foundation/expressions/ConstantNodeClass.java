/*
 * Factory for constant nodes, which are built either empty or with an expression and a value.
 */
package org.omg.cwm.foundation.expressions;

import javax.jmi.reflect.JmiException;

public interface ConstantNodeClass extends javax.jmi.reflect.RefClass
{
  ConstantNode createConstantNode(org.omg.cwm.objectmodel.core.Expression expression, java.lang.Object value) throws JmiException;
  ConstantNode createConstantNode();
}
