/*
 * Declares a JMI association between IBIConditionBasedFilter and IBIInputReference objects.
 * exists, add and remove each take one object of each type, getConditionBasedFilter returns a
 * collection for an input reference, and getBetweenExpression returns a single input reference for
 * a filter.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

public interface IBIConditionBasedFilterReferenceInputReferenceBetweenExpression extends javax.jmi.reflect.RefAssociation {

	public boolean exists(com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter ConditionBasedFilter, com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference InputReference) throws javax.jmi.reflect.JmiException;
	public java.util.Collection getConditionBasedFilter(com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference InputReference) throws javax.jmi.reflect.JmiException;
	/**
	 * Returns a single IBIInputReference rather than a collection, so callers get at most one
	 * input reference per filter through this method.
	 */
	public com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference getBetweenExpression(com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter ConditionBasedFilter) throws javax.jmi.reflect.JmiException;
	public boolean add(com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter ConditionBasedFilter, com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference InputReference) throws javax.jmi.reflect.JmiException;
	public boolean remove(com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter ConditionBasedFilter, com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference InputReference) throws javax.jmi.reflect.JmiException;
}
