/*
 * Declares the typed JMI association between DimensionDeployment objects (end1) and the
 * HierarchyLevelAssociation that owns them (end2). It offers queries in both directions plus
 * exists, add and remove on a single pair.
 */
package org.omg.cwm.analysis.olap;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

public interface HierarchyLevelAssociationOwnsDimensionDeployments extends RefAssociation {

 public boolean exists( 
   org.omg.cwm.analysis.olap.DimensionDeployment end1, 
   org.omg.cwm.analysis.olap.HierarchyLevelAssociation end2
 ) throws JmiException;

 /**
  * Returns the deployments on end1 for the given owner, whereas the owner side returns a single
  * object.
  */
 public java.util.List getDimensionDeployment( 
   org.omg.cwm.analysis.olap.HierarchyLevelAssociation end2
 ) throws JmiException;

 public org.omg.cwm.analysis.olap.HierarchyLevelAssociation getHierarchyLevelAssociation( 
   org.omg.cwm.analysis.olap.DimensionDeployment end1
 ) throws JmiException;

 public boolean add(
   org.omg.cwm.analysis.olap.DimensionDeployment end1, 
   org.omg.cwm.analysis.olap.HierarchyLevelAssociation end2
 ) throws JmiException;

 public boolean remove(
   org.omg.cwm.analysis.olap.DimensionDeployment end1, 
   org.omg.cwm.analysis.olap.HierarchyLevelAssociation end2
 ) throws JmiException;
}
