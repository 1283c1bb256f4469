package org.omg.cwm.analysis.olap;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * Association between Level and HierarchyLevelAssociation
 * 
 */
public interface HierarchyLevelAssocsReferenceLevel extends RefAssociation {

    /** 
     * check existence of a couple of objects
     */
    public boolean exists(Level Level, HierarchyLevelAssociation HierarchyLevelAssociation) throws JmiException;    

    
    /** 
     * get Level, connected with a hierarchylevelAssociation
     */
    public Level getCurrentLevel(HierarchyLevelAssociation HierarchyLevelAssociation) throws JmiException;
    
    
    /** 
     * get hierarchylevelAssociation-collection, connected to one Level
     */
    public Collection getHierarchyLevelAssociation(Level Level) throws JmiException;    

    
    
    /** 
     * add a couple of objects
     */
    public boolean add(Level Level, HierarchyLevelAssociation HierarchyLevelAssociation) throws JmiException;  
    
    
    /** 
     * remove a couple of objects
     */
    public boolean remove(Level Level, HierarchyLevelAssociation HierarchyLevelAssociation) throws JmiException;    
}
