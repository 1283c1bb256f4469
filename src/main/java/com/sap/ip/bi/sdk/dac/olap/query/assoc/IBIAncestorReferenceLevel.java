/*
 * Declares a typed JMI association between IBIAncestor and OLAP Level objects. It extends
 * RefAssociation with operations to test for, add and remove a link, and to navigate from either
 * end.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

public interface IBIAncestorReferenceLevel extends javax.jmi.reflect.RefAssociation {
      
  public boolean exists(com.sap.ip.bi.sdk.dac.olap.query.member.IBIAncestor Ancestor, org.omg.cwm.analysis.olap.Level Level ) throws javax.jmi.reflect.JmiException; 
  
  public java.util.Collection getAncestor(org.omg.cwm.analysis.olap.Level Level ) throws javax.jmi.reflect.JmiException; 
  
  /**
   * Returns a single Level for an ancestor, while getAncestor returns a Collection. This interface
   * therefore treats the Level side as single-valued.
   */
  public org.omg.cwm.analysis.olap.Level getLevel(com.sap.ip.bi.sdk.dac.olap.query.member.IBIAncestor Ancestor ) throws javax.jmi.reflect.JmiException; 
  
  public boolean add(com.sap.ip.bi.sdk.dac.olap.query.member.IBIAncestor Ancestor, org.omg.cwm.analysis.olap.Level Level ) throws javax.jmi.reflect.JmiException; 
  
  public boolean remove(com.sap.ip.bi.sdk.dac.olap.query.member.IBIAncestor Ancestor, org.omg.cwm.analysis.olap.Level Level ) throws javax.jmi.reflect.JmiException; 
      
  
}//IBIAncestorReferenceLevel
