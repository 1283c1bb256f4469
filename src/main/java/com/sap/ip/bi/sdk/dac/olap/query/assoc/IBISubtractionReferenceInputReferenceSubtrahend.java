/*
 * Declares the typed operations of a JMI RefAssociation between IBISubtraction and
 * IBIInputReference objects: testing, adding and removing a link, and finding the subtractions for
 * an input reference or the single input reference for a subtraction.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBISubtraction;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

public  interface IBISubtractionReferenceInputReferenceSubtrahend extends RefAssociation
{
  public boolean exists(IBISubtraction Subtraction, IBIInputReference InputReference)
    throws JmiException;

  public Collection getSubtraction(IBIInputReference InputReference) throws JmiException;

  public IBIInputReference getInputReference(IBISubtraction Subtraction) throws JmiException;

  public boolean add(IBISubtraction Subtraction, IBIInputReference InputReference) throws JmiException;

  public boolean remove(IBISubtraction Subtraction, IBIInputReference InputReference) throws JmiException;
}
