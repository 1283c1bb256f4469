/*
 * Declares the typed operations of a JMI association between IBIAverage and IBIInputReference.
 * They test, add and remove a link, return every average for an input reference, or return the
 * single input reference of an average.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIAverage;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

public interface IBIAverageReferenceInputReference extends RefAssociation {

	public boolean exists(IBIAverage Average, IBIInputReference InputReference) throws JmiException;
	public Collection getAverage(IBIInputReference InputReference) throws JmiException;
	public IBIInputReference getInputReference(IBIAverage Average) throws JmiException;
	public boolean add(IBIAverage Average, IBIInputReference InputReference) throws JmiException;
	public boolean remove(IBIAverage Average, IBIInputReference InputReference) throws JmiException;
	
}
