package org.omg.cwm.resource.record;

/**
 * Class proxy for Field; it creates instances and is not itself a Field.
 */
public interface FieldClass extends javax.jmi.reflect.RefClass  {
  /**
   * Create an instance of the Field class.
   */
  public Field createField();

  /**
   * Create an instance of the Field class with the given attribute values.
   */
  public Field createField(java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, org.omg.cwm.objectmodel.core.ScopeKind ownerScope, org.omg.cwm.objectmodel.core.ChangeableKind changeability, org.omg.cwm.objectmodel.core.Multiplicity multiplicity, org.omg.cwm.objectmodel.core.OrderingKind ordering, org.omg.cwm.objectmodel.core.ScopeKind targetScope, org.omg.cwm.objectmodel.core.Expression initialValue, java.lang.Integer length, java.lang.Integer precision, java.lang.Integer scale) throws javax.jmi.reflect.JmiException;

}
