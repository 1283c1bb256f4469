/*
 * Factory for Association objects: one method makes a bare instance, the other takes name,
 * visibility and abstract flag.
 */
package org.omg.cwm.objectmodel.relationships;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public abstract interface AssociationClass
    extends javax.jmi.reflect.RefClass {

  public Association createAssociation();

  public Association createAssociation( String name, VisibilityKind visibility, boolean isAbstract )
      throws javax.jmi.reflect.JmiException;

}
