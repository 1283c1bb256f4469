package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import javax.jmi.reflect.RefAssociation;

/**
  * This interface is used to access and manipulate instances of class
  * 'ChildrenReference_Member'.
  * <p>
  * 
  */
public interface IBIChildrenReferenceMember extends RefAssociation
{
	/**
    * Finds out whether an instance of type 'IBIChildrenReferenceMember' 
    * with the end declarations 'Children' and 'Member' exists.
    * 
    * @param Children
    *          an instance of 'IBIChildren'
    * @param Member
    *          an instance of 'IBIMember'
    * @return 'true' if 'IBIChildrenReferenceMember' exists else 'false'
    */
  boolean exists (com.sap.ip.bi.sdk.dac.olap.query.msx.IBIChildren Children,
    com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember Member)
    throws javax.jmi.reflect.JmiException;
    
  /**
    * Returns the children linked to the given member.
    * 
    * @param Member
    *          an instance of 'IBIMember'
    * @return all 'IBIChildren' linked to 'Member'
    */
  java.util.Collection getChildren (com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember Member)
    throws javax.jmi.reflect.JmiException;
    

  /**
   * Returns the single member linked to the given children instance.
   */
  com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember getMember (com.sap.ip.bi.sdk.dac.olap.query.msx.IBIChildren Children)
    throws javax.jmi.reflect.JmiException;
   
  /**
    * Creates an instance of class 'IBIChildrenReferenceMember'
    * 
    * @param Children
    *          an instance of 'IBIChildren'
    * @param Member
    *          an instance of 'IBIMember'
    */
  boolean add (com.sap.ip.bi.sdk.dac.olap.query.msx.IBIChildren Children,
    com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember Member)
    throws javax.jmi.reflect.JmiException;

  /**
    * Deletes an instance of class 'IBIChildrenReferenceMember'
    * 
    * @param Children
    *          an instance of 'IBIChildren'
    * @param Member
    *          an instance of 'IBIMember'
    */
  boolean remove (com.sap.ip.bi.sdk.dac.olap.query.msx.IBIChildren Children,
    com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember Member)
    throws javax.jmi.reflect.JmiException;
}
