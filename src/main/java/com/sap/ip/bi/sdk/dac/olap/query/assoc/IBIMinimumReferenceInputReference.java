package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIMinimum;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * Association between Minimum and InputReference. Each Minimum has at most one InputReference,
 * which may be shared by many Minimum elements.
 */
public interface IBIMinimumReferenceInputReference extends RefAssociation {
   
   /**
    * Return true if this link between Minimum and InputReference exists otherwise return false.
    */
   boolean exists(
      IBIMinimum Minimum, 
      IBIInputReference InputReference) throws JmiException;
   
   /**
    * Return the Minimum elements associated with the InputReference element over this association.
    */ 
   Collection getMinimum(
      IBIInputReference InputReference) throws JmiException;
   
   /**
    * Return the InputReference associated with the Minimum element over this association.
    */
   IBIInputReference getInputReference(
      IBIMinimum Minimum) throws JmiException;
   
   
   /**
    * Adds a link between Minimum and InputReference.
    */
   boolean add(
      IBIMinimum Minimum, 
      IBIInputReference InputReference)  throws JmiException;
   
   /**
    * Removes the link between Minimum and InputReference.
    */
   boolean remove(
      IBIMinimum Minimum, 
      IBIInputReference InputReference) throws JmiException;
   
}
