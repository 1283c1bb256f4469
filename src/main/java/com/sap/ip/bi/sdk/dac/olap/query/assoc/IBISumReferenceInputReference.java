/*
 * Declares the typed operations of the association linking an IBISum to its IBIInputReference:
 * test, add and remove a link, and navigate it in either direction.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBISum;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * The association between an IBISum and the IBIInputReference it refers to.
 */
public interface IBISumReferenceInputReference extends RefAssociation {
	boolean exists(IBISum Sum, IBIInputReference InputReference) throws JmiException;
	Collection getSum(IBIInputReference InputReference) throws JmiException;
	/**
	 * Returns a single reference rather than a collection, so a sum resolves to at most one input
	 * reference.
	 */
	IBIInputReference getInputReference(IBISum Sum) throws JmiException;
	boolean add(IBISum Sum, IBIInputReference InputReference) throws JmiException;
	boolean remove(IBISum Sum, IBIInputReference InputReference) throws JmiException;
}
