/*
 * Typed view of the association that links an IBIAxis to IBITupleSet objects, adding existence
 * checks, lookups from either end, and link add and remove on top of JMI RefAssociation.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxis;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBITupleSet;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

public interface IBIAxisOwnsTupleSet extends RefAssociation {

  boolean exists(IBIAxis Axis, IBITupleSet TupleSet) throws JmiException;
  IBIAxis getAxis(IBITupleSet TupleSet) throws JmiException;
  IBITupleSet getTupleSet(IBIAxis Axis) throws JmiException;
  
  boolean add(IBIAxis Axis, IBITupleSet TupleSet)throws JmiException;
  boolean remove(IBIAxis Axis, IBITupleSet TupleSet)throws JmiException;
}
