/*
 * Declares a typed JMI association between hierarchy-members objects and an OLAP Hierarchy, for
 * testing, adding and removing links and for querying either end; extending RefAssociation keeps
 * the generic reflective link calls available too.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

public interface IBIHierarchyMembersReferenceHierarchy extends javax.jmi.reflect.RefAssociation {

  public boolean exists ( com.sap.ip.bi.sdk.dac.olap.query.msx.IBIHierarchyMembers IBIHierarchyMembers , org.omg.cwm.analysis.olap.Hierarchy Hierarchy ) throws javax.jmi.reflect.JmiException;

  /**
   * Returns a Collection, whereas getHierarchy returns a single Hierarchy for a given members
   * object.
   */
  public java.util.Collection getHierarchyMembers ( org.omg.cwm.analysis.olap.Hierarchy Hierarchy ) throws javax.jmi.reflect.JmiException;

  public org.omg.cwm.analysis.olap.Hierarchy getHierarchy ( com.sap.ip.bi.sdk.dac.olap.query.msx.IBIHierarchyMembers IBIHierarchyMembers ) throws javax.jmi.reflect.JmiException;

  public boolean add ( com.sap.ip.bi.sdk.dac.olap.query.msx.IBIHierarchyMembers IBIHierarchyMembers , org.omg.cwm.analysis.olap.Hierarchy Hierarchy ) throws javax.jmi.reflect.JmiException;

  public boolean remove ( com.sap.ip.bi.sdk.dac.olap.query.msx.IBIHierarchyMembers IBIHierarchyMembers , org.omg.cwm.analysis.olap.Hierarchy Hierarchy ) throws javax.jmi.reflect.JmiException;

}
