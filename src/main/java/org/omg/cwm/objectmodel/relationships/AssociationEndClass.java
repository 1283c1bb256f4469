/*
 * Factory for AssociationEnd objects, with a no-argument creator and one that takes every
 * attribute of an end, from name and visibility through multiplicity and ordering to aggregation
 * and navigability.
 */
package org.omg.cwm.objectmodel.relationships;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public abstract interface AssociationEndClass
    extends javax.jmi.reflect.RefClass {

  public AssociationEnd createAssociationEnd();

  public AssociationEnd createAssociationEnd( String name, VisibilityKind visibility, org.omg.cwm.objectmodel.core.ScopeKind associationScope, org.omg.cwm.objectmodel.core.ChangeableKind changeability, org.omg.cwm.objectmodel.core.Multiplicity multiplicity, org.omg.cwm.objectmodel.core.OrderingKind ordering, org.omg.cwm.objectmodel.core.ScopeKind targetScope, AggregationKind aggregation, boolean isNavigable )
      throws javax.jmi.reflect.JmiException;

}
