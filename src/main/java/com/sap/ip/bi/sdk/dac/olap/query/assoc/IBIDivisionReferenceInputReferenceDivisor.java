package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * JMI association interface between Division and InputReference; Division may link to at most one
 * InputReference, while one InputReference may link to many Divisions.
 */
public interface IBIDivisionReferenceInputReferenceDivisor extends RefAssociation {
  /**
   * Checks whether Division and InputReference are linked.
   * @param   Division potentially linked to InputReference
   * @param   InputReference potentially linked to Division
   * @return  true if Division and InputReference are linked via this association
   */ 
  public boolean exists(
      com.sap.ip.bi.sdk.dac.olap.query.input.IBIDivision Division
      , com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference InputReference)
    
    throws JmiException;
    
  /**
   * Returns all instances of Division linked to the specified InputReference.
   * @param   InputReference linked to the Divisions
   * @return  Collection of instances of Division linked to InputReference
   */ 
  public java.util.Collection getDivision(
      com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference InputReference)
    
    throws JmiException;
    
  /**
   * Returns the InputReference linked to the specified Division.
   * @param   Division linked to the InputReference
   * @return  InputReference instance linked to Division
   */ 
  public com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference getInputReference(
      com.sap.ip.bi.sdk.dac.olap.query.input.IBIDivision Division)
    
    throws JmiException;
    
  /**
   * Links Division with InputReference.
   * @param   Division to be linked
   * @param   InputReference to be linked
   */ 
  public boolean add(
      com.sap.ip.bi.sdk.dac.olap.query.input.IBIDivision Division
      , com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference InputReference)
    
    throws JmiException;
      
  /**
   * Removes the link between Division and InputReference.
   * @param   Division
   * @param   InputReference to be unlinked
   */ 
  public boolean remove(
      com.sap.ip.bi.sdk.dac.olap.query.input.IBIDivision Division
      , com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference InputReference)
    
    throws JmiException;
      
}
