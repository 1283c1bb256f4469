/*
 * Declares the typed operations on the reflective association between IBIDivision objects and an
 * IBIInputReference: checking, adding and removing a link, and navigating both ways. From an input
 * reference it yields a collection of divisions, and from a division a single input reference.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIDivision;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * Interface for IBIDivisionReferenceInputReferenceDividend.
 *
 */
public interface IBIDivisionReferenceInputReferenceDividend extends RefAssociation
{

   public boolean exists(IBIDivision Divisions, IBIInputReference InputReference)
      throws JmiException;

   public Collection getDivision(IBIInputReference InputReference)
      throws JmiException;

   public IBIInputReference getInputReference(IBIDivision Divisions)
      throws JmiException;

   public boolean add(IBIDivision Divisions, IBIInputReference InputReference)
      throws JmiException;

   public boolean remove(IBIDivision Divisions, IBIInputReference InputReference)
      throws JmiException;

}
