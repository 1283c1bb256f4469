package org.omg.cwm.objectmodel.core;

public interface ConstraintClass 
  extends javax.jmi.reflect.RefClass {
  /**
   * create an object of type Constraint
   * @return the new object
   */
  public Constraint createConstraint();
  /**
   * create an object of type Constraint with mandatory attributes set.
   * a single mandatory attribute body
   * @param qualifiedName 
   * @param visibility 
   * @param body 
   * @exception javax.jmi.reflect.JmiException 
   * @return the new object
   */
  public Constraint createConstraint(    String qualifiedName, 
   VisibilityKind visibility, BooleanExpression body
   ) throws javax.jmi.reflect.JmiException;  

}
