/*
 * Declares a JMI association between tuple drills and tuples, with operations to test, add and
 * remove a link and to query either end. Querying by tuple returns a collection of tuple drills,
 * while querying by tuple drill returns a single tuple.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleDrill;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

public abstract interface IBITupleDrillReferenceTuple
  extends RefAssociation
{
  public abstract boolean exists(IBITupleDrill tupleDrill, IBITuple tuple)
    throws JmiException;
  
  public abstract Collection getTupleDrill(IBITuple tuple)
    throws JmiException;
  
  public abstract IBITuple getTuple(IBITupleDrill tupleDrill)
    throws JmiException;
  
  public abstract boolean add(IBITupleDrill tupleDrill, IBITuple tuple)
    throws JmiException;
  
  public abstract boolean remove(IBITupleDrill tupleDrill, IBITuple tuple)
    throws JmiException;
}
