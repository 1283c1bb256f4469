package org.omg.cwm.foundation.expressions;

/**
 * A factory for ExpressionNode instances. Each create method also adds the new instance to the
 * class extent.
 */
public interface ExpressionNodeClass extends javax.jmi.reflect.RefClass
{
  /**
   * Create an instance of type ExpressionNode and add it to the extent of instances of that type.
   *
   * This is the argument-less creation method.
   *
   * @return an instance of type ExpressionNode
   */
  public org.omg.cwm.foundation.expressions.ExpressionNode createExpressionNode();

  /**
   * Create an instance of type ExpressionNode and add it to the extent of instances of that type.
   *
   * This is the argument method to initialise the attributes
   *
   * @param p__expression sets value of attribute <b>expression</b>
   * @return an instance of type ExpressionNode
   */
  public org.omg.cwm.foundation.expressions.ExpressionNode createExpressionNode(org.omg.cwm.objectmodel.core.Expression p__expression)
    throws javax.jmi.reflect.JmiException;
}
