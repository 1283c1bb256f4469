/*
 * Declares the typed operations of an association between IBILag and IBIInputReference objects,
 * taking the lag first and the input reference second: checking, adding and removing a link, and
 * navigating from either end to the other. The javadoc on each method names the reflective
 * RefAssociation operation it matches, and every method may throw JmiException.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

public interface IBILagReferenceInputReference extends javax.jmi.reflect.RefAssociation {
	/**
	 * refLinkExists method.
	 */
	public boolean exists(com.sap.ip.bi.sdk.dac.olap.query.member.IBILag Lag, com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference InputReference) throws javax.jmi.reflect.JmiException;

	/**
	 * querySecondEnd method.
	 */
	public java.util.Collection getLag(com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference InputReference) throws javax.jmi.reflect.JmiException;

	/**
	 * queryFirstEnd method.
	 */
	public com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference getInputReference(com.sap.ip.bi.sdk.dac.olap.query.member.IBILag Lag) throws javax.jmi.reflect.JmiException;

	/**
	 * refAddLink method.
	 */
	public boolean add(com.sap.ip.bi.sdk.dac.olap.query.member.IBILag Lag, com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference InputReference) throws javax.jmi.reflect.JmiException;

	/**
	 * refRemoveLink method.
	 */
	public boolean remove(com.sap.ip.bi.sdk.dac.olap.query.member.IBILag Lag, com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference InputReference) throws javax.jmi.reflect.JmiException;
}
