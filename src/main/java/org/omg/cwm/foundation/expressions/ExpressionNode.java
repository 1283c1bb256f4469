package org.omg.cwm.foundation.expressions;

/**
 * The common node of CWM expression trees. It has the attribute 'expression', an optional
 * featureNode argument owner, and a type Classifier.
 */
public interface ExpressionNode extends org.omg.cwm.objectmodel.core.Element
{
  /**
   * Returns the value of the attribute expression.
   */
  public org.omg.cwm.objectmodel.core.Expression getExpression()
  throws javax.jmi.reflect.JmiException;

  /**
   * Sets the value of the attribute expression.
   */
  public void setExpression(org.omg.cwm.objectmodel.core.Expression val)
  throws javax.jmi.reflect.JmiException;
    
  /**
   * Obtain the target object of the association from the <b>featureNode</b> role.
   *
   * @see org.omg.cwm.foundation.expressions.FeatureNode    */
  public org.omg.cwm.foundation.expressions.FeatureNode getFeatureNode()
    throws javax.jmi.reflect.JmiException;

  /**
   * Set the value of the <b>featureNode</b> association, for which ExpressionNode instances are the source objects, with the supplied association target.
   *
   * @param target     The target of the association.
   * @see org.omg.cwm.foundation.expressions.FeatureNode    */
  public void setFeatureNode(org.omg.cwm.foundation.expressions.FeatureNode target)
    throws javax.jmi.reflect.JmiException;
  /**
   * Obtain the target object of the association from the <b>type</b> role.
   *
   * @see org.omg.cwm.objectmodel.core.Classifier    */
  public org.omg.cwm.objectmodel.core.Classifier getType()
    throws javax.jmi.reflect.JmiException;

  /**
   * Set the value of the <b>type</b> association with the supplied association target.
   *
   * @param target     The target of the association.
   * @see org.omg.cwm.objectmodel.core.Classifier    */
  public void setType(org.omg.cwm.objectmodel.core.Classifier target)
    throws javax.jmi.reflect.JmiException;
}
