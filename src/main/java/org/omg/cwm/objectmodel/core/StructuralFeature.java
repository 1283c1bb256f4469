/*
 * Declares a get/set pair for each structural property of a feature: changeability, multiplicity,
 * ordering, target scope and type. Every accessor may throw JmiException.
 */
package org.omg.cwm.objectmodel.core;

/**
 * Extending Feature means implementations also provide every member that Feature declares.
 */
public interface StructuralFeature extends org.omg.cwm.objectmodel.core.Feature {
  public org.omg.cwm.objectmodel.core.ChangeableKind getChangeability() throws javax.jmi.reflect.JmiException ;
  public void setChangeability(org.omg.cwm.objectmodel.core.ChangeableKind newValue) throws javax.jmi.reflect.JmiException ;
  public org.omg.cwm.objectmodel.core.Multiplicity getMultiplicity() throws javax.jmi.reflect.JmiException ;
  public void setMultiplicity(org.omg.cwm.objectmodel.core.Multiplicity newValue) throws javax.jmi.reflect.JmiException ;
  public org.omg.cwm.objectmodel.core.OrderingKind getOrdering() throws javax.jmi.reflect.JmiException ;
  public void setOrdering(org.omg.cwm.objectmodel.core.OrderingKind newValue) throws javax.jmi.reflect.JmiException ;
  public org.omg.cwm.objectmodel.core.ScopeKind getTargetScope() throws javax.jmi.reflect.JmiException ;
  public void setTargetScope(org.omg.cwm.objectmodel.core.ScopeKind newValue) throws javax.jmi.reflect.JmiException ;
  /**
   * The type is a Classifier.
   */
  public org.omg.cwm.objectmodel.core.Classifier getType() throws javax.jmi.reflect.JmiException ;
  public void setType(org.omg.cwm.objectmodel.core.Classifier newValue) throws javax.jmi.reflect.JmiException ;
}
