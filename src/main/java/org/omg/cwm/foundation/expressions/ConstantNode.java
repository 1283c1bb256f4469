/*
 * Expression node that holds one constant value, read and replaced as a plain Object.
 */
package org.omg.cwm.foundation.expressions;

import javax.jmi.reflect.JmiException;

public interface ConstantNode extends ExpressionNode
{
  java.lang.Object getValue() throws JmiException;
  void setValue(java.lang.Object value) throws JmiException;
}
