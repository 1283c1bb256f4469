package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIMultiplication;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * Typed view of the Multiplication to InputReference association. Each Multiplication links to at
 * most one InputReference, while an InputReference may have many Multiplications.
 */
public interface IBIMultiplicationReferenceInputReferenceFactor2
  extends
    RefAssociation
{
  /**
   * Queries if pair of instances is linked together.
   */
  boolean exists(
    IBIMultiplication Multiplication,
    IBIInputReference InputReference) throws javax.jmi.reflect.JmiException;

  /**
   * Fetches all links for provided instance InputReference.
   */
  Collection getMultiplication(IBIInputReference InputReference) throws javax.jmi.reflect.JmiException;

  /**
   * Fetches the instance linked to provided instance Multiplication.
   */
  IBIInputReference getInputReference(IBIMultiplication Multiplication) throws javax.jmi.reflect.JmiException;

  /**
   * Creates a new link between pair of MOF instances.
   */
  boolean add(
    IBIMultiplication Multiplication,
    IBIInputReference InputReference) throws javax.jmi.reflect.JmiException;

  /**
   * Removes link between pair of MOF instances.
   */
  boolean remove(
    IBIMultiplication Multiplication,
    IBIInputReference InputReference) throws javax.jmi.reflect.JmiException;
}
