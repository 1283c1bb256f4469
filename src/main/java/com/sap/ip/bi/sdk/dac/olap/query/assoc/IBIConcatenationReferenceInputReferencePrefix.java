/*
 * Declares the typed association between a concatenation and the input reference used as its
 * prefix. Looking up from a concatenation yields a single input reference, while looking up from
 * an input reference yields a collection of concatenations. Link tests, adding and removing all
 * take the pair, and every method may throw JmiException.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIConcatenation;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * Interface of IBIConcatenationReferenceInputReferencePrefix
 */
public interface IBIConcatenationReferenceInputReferencePrefix extends RefAssociation { 
  /**
   * Tells whether the given concatenation and input reference are linked in this association.
   */
  boolean exists(IBIConcatenation refConcatenation, IBIInputReference refInputReference) throws JmiException;

  /**
   * Query collection of IBIConcatenation in association IBIConcatenationReferenceInputReferencePrefix of end IBIInputReference
   */
  Collection getConcatenation(IBIInputReference refInputReference) throws JmiException;

  /**
   * Query the IBIInputReference in association IBIConcatenationReferenceInputReferencePrefix of end IBIConcatenation
   */
  IBIInputReference getInputReference(IBIConcatenation refConcatenation) throws JmiException;

  boolean add(IBIConcatenation refConcatenation, IBIInputReference refInputReference) throws JmiException;

  boolean remove(IBIConcatenation refConcatenation, IBIInputReference refInputReference) throws JmiException;

}
