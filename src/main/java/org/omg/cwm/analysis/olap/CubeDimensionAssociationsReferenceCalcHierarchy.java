package org.omg.cwm.analysis.olap;

import java.util.Collection;

/**
* Interface that represents the JMI-style access methods to an association between the two classes
*  - org.omg.cwm.analysis.olap.CubeDimensionAssociation with a multiplicity of [0..*].
*  - org.omg.cwm.analysis.olap.Hierarchy with a multiplicity of [0..1].
*/
public interface CubeDimensionAssociationsReferenceCalcHierarchy extends javax.jmi.reflect.RefAssociation
{

  /**
  * Checks if the link exists
  * @param
  *  calcHierarchy The instance that belongs to the element with the multiplicity [0..1]
  * @param
  *  cubeDimensionAssociation The instance that belongs to the element with the multiplicity [0..*]
  */
  public abstract boolean exists(org.omg.cwm.analysis.olap.Hierarchy calcHierarchy, org.omg.cwm.analysis.olap.CubeDimensionAssociation cubeDimensionAssociation) throws javax.jmi.reflect.JmiException;



  /**
  * Gets the corresponding element(s).
  * @param
  *  calcHierarchy The instance that belongs to the element with the multiplicity [0..1]
  * @return
  *  The instances that belong to the element with the multiplicity [0..*]
  */
  public abstract Collection getCubeDimensionAssociation(org.omg.cwm.analysis.olap.Hierarchy calcHierarchy) throws javax.jmi.reflect.JmiException;


  /**
  * Gets the corresponding element(s).
  * @param
  *  cubeDimensionAssociation The instance that belongs to the element with the multiplicity [0..*]
  * @return
  *  The instance that belongs to the element with the multiplicity [0..1]
  */
  public abstract org.omg.cwm.analysis.olap.Hierarchy getCalcHierarchy(org.omg.cwm.analysis.olap.CubeDimensionAssociation cubeDimensionAssociation) throws javax.jmi.reflect.JmiException;


  /**
  * Establishes a new link.
  * @param
  *  calcHierarchy The instance that belongs to the element with the multiplicity [0..1]
  * @param
  *  cubeDimensionAssociation The instance that belongs to the element with the multiplicity [0..*]
  */
  public abstract boolean add(org.omg.cwm.analysis.olap.Hierarchy calcHierarchy, org.omg.cwm.analysis.olap.CubeDimensionAssociation cubeDimensionAssociation) throws javax.jmi.reflect.JmiException;


  /**
  * Destroys an existing link.
  * @param
  *  calcHierarchy The instance that belongs to the element with the multiplicity [0..1]
  * @param
  *  cubeDimensionAssociation The instance that belongs to the element with the multiplicity [0..*]
  */
  public abstract boolean remove(org.omg.cwm.analysis.olap.Hierarchy calcHierarchy, org.omg.cwm.analysis.olap.CubeDimensionAssociation cubeDimensionAssociation) throws javax.jmi.reflect.JmiException;


}
