package org.omg.cwm.analysis.olap;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Factory for HierarchyLevelAssociation instances, through the JMI RefClass contract.
 */
public interface HierarchyLevelAssociationClass
   extends RefClass
{
   
  /**
   * Create a HierarchyLevelAssociation instance.
   * @return Returns the newly created HierarchyLevelAssociation instance.
   **/
  HierarchyLevelAssociation createHierarchyLevelAssociation();
 
   /**
   * Create a HierarchyLevelAssociation instance.
   * @param qualifiedName New value for qualifiedName
   * @param visibility New value for visibility
   * @param isRoot New value for isRoot
   * @return Returns the newly created HierarchyLevelAssociation instance.
   **/
   HierarchyLevelAssociation createHierarchyLevelAssociation (
        String qualifiedName, 
        VisibilityKind visibility,
	boolean isRoot)
	throws JmiException;
}
