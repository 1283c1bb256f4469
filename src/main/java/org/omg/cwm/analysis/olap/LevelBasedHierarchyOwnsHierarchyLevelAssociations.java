package org.omg.cwm.analysis.olap;

import javax.jmi.reflect.JmiException;

/**
 * Association between a level-based hierarchy and the hierarchy level associations it owns; the
 * hierarchy is the first end in every method, matching the order used by the implementation's
 * queries. The list getter returns a List, so the owned associations are kept in order.
 */
public interface LevelBasedHierarchyOwnsHierarchyLevelAssociations 
		extends javax.jmi.reflect.RefAssociation  {
	
    /**
     * Returns whether the given hierarchy and hierarchy level association are linked.
     */
    public boolean	exists(org.omg.cwm.analysis.olap.LevelBasedHierarchy levelBasedHierarchy, org.omg.cwm.analysis.olap.HierarchyLevelAssociation hierarchyLevelAssociation) throws JmiException;
    
    /**
     * Returns the hierarchy owning the given hierarchy level association.
     */
    public org.omg.cwm.analysis.olap.LevelBasedHierarchy getLevelBasedHierarchy(org.omg.cwm.analysis.olap.HierarchyLevelAssociation hierarchyLevelAssociation) throws  JmiException ;
    
    /**
     * Returns the hierarchy level associations owned by the given hierarchy.
     */
    public java.util.List getHierarchyLevelAssociation(org.omg.cwm.analysis.olap.LevelBasedHierarchy levelBasedHierarchy) throws  JmiException ;
    
    /**
     * Adds a link between the given hierarchy and hierarchy level association.
     */
    public boolean add(org.omg.cwm.analysis.olap.LevelBasedHierarchy levelBasedHierarchy, org.omg.cwm.analysis.olap.HierarchyLevelAssociation hierarchyLevelAssociation) throws  JmiException ;
    
    /**
     * Removes the link between the given hierarchy and hierarchy level association.
     */
    public boolean remove(org.omg.cwm.analysis.olap.LevelBasedHierarchy levelBasedHierarchy, org.omg.cwm.analysis.olap.HierarchyLevelAssociation hierarchyLevelAssociation) throws  JmiException ;

}
