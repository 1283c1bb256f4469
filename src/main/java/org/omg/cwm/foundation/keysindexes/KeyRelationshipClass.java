package org.omg.cwm.foundation.keysindexes;

import javax.jmi.reflect.JmiException;

/**
 * Factory for KeyRelationship instances, either empty or created with a name and visibility set.
 */
public interface KeyRelationshipClass extends javax.jmi.reflect.RefClass {
  /**
   * Create an instance of KeyRelationship. 
   * @return KeyRelationship
   */
  public KeyRelationship createKeyRelationship();

  /**
    * Creates an instance KeyRelationship for a given attribute of KeyRelationship.
    * @param name Name of the ModelElement
    * @param visibility VisibilityKind
    * @return KeyRelationship
    * @throws JmiException 
    */
  public KeyRelationship createKeyRelationship(
    java.lang.String name,
    org.omg.cwm.objectmodel.core.VisibilityKind visibility)
    throws JmiException;
}
