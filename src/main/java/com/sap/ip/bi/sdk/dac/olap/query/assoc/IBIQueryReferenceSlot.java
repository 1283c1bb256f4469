package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery;

import java.util.List;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

import org.omg.cwm.objectmodel.instance.Slot;

/**
 * This class represents the collection of associations
 * "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIQueryReferenceSlot".
 *
 */
public interface IBIQueryReferenceSlot extends RefAssociation {

  /**
   * Checks for the existence of a link.
   */
  public boolean exists(Slot SapVariable, IBIQuery Query) throws JmiException;

  /**
   * The collection of SapVariable in this association.
   */
  public List getSapVariable(IBIQuery Query) throws JmiException;

  /**
   * The Query linked to the given SapVariable.
   */
  public IBIQuery getQuery(Slot SapVariable) throws JmiException;


  /**
   * Creates a new instance of this association.
   */
  public boolean add(Slot SapVariable, IBIQuery Query) throws JmiException;

  /**
   * Removes an instance of this association.
   */
  public boolean remove(Slot SapVariable, IBIQuery Query) throws JmiException;


}
