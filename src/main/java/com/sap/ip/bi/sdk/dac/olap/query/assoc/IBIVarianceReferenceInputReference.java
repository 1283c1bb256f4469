/*
 * Declares the typed operations of an association between a variance and an input reference.
 * getVariance returns a collection of variances for one input reference, while getInputReference
 * returns a single input reference for a variance.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIVariance;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

public interface IBIVarianceReferenceInputReference extends
        RefAssociation {

   /**
    * exists, add and remove take one instance of each end, variance first, then input reference.
    */
   boolean exists(IBIVariance Variance, IBIInputReference InputReference) throws JmiException;

   Collection getVariance(IBIInputReference InputReference) throws JmiException;

   IBIInputReference getInputReference(IBIVariance Variance) throws JmiException;

   boolean add(IBIVariance Variance, IBIInputReference InputReference) throws JmiException;

   boolean remove(IBIVariance Variance, IBIInputReference InputReference) throws JmiException;

}
