package org.omg.cwm.resource.record;

/**
 * Factory proxy for FieldValue; the full form takes name, visibility and value in that order.
 */
public interface FieldValueClass extends javax.jmi.reflect.RefClass  {
  /**
   * Create an instance of the FieldValue class.
   */
  public FieldValue createFieldValue();

  /**
   * Create an instance of the FieldValue class with the given attribute values.
   */
  public FieldValue createFieldValue(java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, java.lang.String value) throws javax.jmi.reflect.JmiException;

}
