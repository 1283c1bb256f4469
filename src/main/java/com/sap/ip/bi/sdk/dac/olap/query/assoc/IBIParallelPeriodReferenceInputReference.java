/*
 * Declares the typed operations of an association linking parallel-period members to input
 * references, on top of the reflective RefAssociation: testing, adding and removing a link,
 * listing all parallel periods of one input reference, and fetching the single input reference of
 * one parallel period.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIParallelPeriod;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

public interface IBIParallelPeriodReferenceInputReference extends RefAssociation {

	public boolean exists(IBIParallelPeriod ParallelPeriod, IBIInputReference InputReference) throws JmiException;

	public Collection getParallelPeriod(IBIInputReference InputReference) throws JmiException;

	public IBIInputReference getInputReference(IBIParallelPeriod ParallelPeriod) throws JmiException;

	public boolean add(IBIParallelPeriod ParallelPeriod, IBIInputReference InputReference) throws JmiException;

	public boolean remove(IBIParallelPeriod ParallelPeriod, IBIInputReference InputReference) throws JmiException;	

}
