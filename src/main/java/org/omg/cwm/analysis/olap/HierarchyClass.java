package org.omg.cwm.analysis.olap;

/**
 * Class proxy for Hierarchy instances.
 */
public interface HierarchyClass
    extends javax.jmi.reflect.RefClass
{

}
