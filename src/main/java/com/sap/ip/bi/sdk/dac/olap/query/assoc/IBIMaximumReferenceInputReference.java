/*
 * Declares the typed operations of the association between IBIMaximum and IBIInputReference on top
 * of RefAssociation. exists, add and remove act on a pair, getMaximum returns the maxima linked to
 * one input reference, and getInputReference returns a single input reference for a maximum.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIMaximum;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

public interface IBIMaximumReferenceInputReference extends RefAssociation {
  public boolean exists(IBIMaximum maximum, IBIInputReference inputReference) throws JmiException ;
  public Collection getMaximum(IBIInputReference inputReference) throws JmiException ;
  public IBIInputReference getInputReference(IBIMaximum maximum) throws JmiException ;
  public boolean add(IBIMaximum maximum, IBIInputReference inputReference) throws JmiException ;
  public boolean remove(IBIMaximum maximum, IBIInputReference inputReference) throws JmiException ;
}
