package org.omg.cwm.objectmodel.behavioral;

/**
 * The class proxy
 */
public interface OperationClass extends javax.jmi.reflect.RefClass {
  /** Creates instance of compite type and returns it with default values set.
  */
  public org.omg.cwm.objectmodel.behavioral.Operation createOperation();

  /** Creates instance of compite type and returns it with attributes
      values set.
  */
  public org.omg.cwm.objectmodel.behavioral.Operation createOperation(java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, org.omg.cwm.objectmodel.core.ScopeKind ownerScope, boolean isQuery, boolean isAbstract) throws javax.jmi.reflect.JmiException;
}
