package org.omg.cwm.objectmodel.core;

public interface Constraint extends ModelElement {
  public BooleanExpression getBody()throws javax.jmi.reflect.JmiException;
  /**
   * set the single mandatory attribute body
   * @param body
   * @exception javax.jmi.reflect.JmiException
   */
   public void setBody(BooleanExpression body)throws javax.jmi.reflect.JmiException;   

  /**
   * navigation
   * is constrained by
   */
  public java.util.List getConstrainedElement()throws javax.jmi.reflect.JmiException;
}
