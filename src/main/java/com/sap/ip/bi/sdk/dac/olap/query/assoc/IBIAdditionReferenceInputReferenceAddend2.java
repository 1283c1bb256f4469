/*
 * Declares the typed operations of an association between additions and input references, on top
 * of the reflective RefAssociation API: a link test, adding and removing a link, all additions
 * referencing an input reference, and the single input reference of an addition.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIAddition;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

public interface IBIAdditionReferenceInputReferenceAddend2 extends RefAssociation
{ 
	public boolean exists(IBIAddition Addition, IBIInputReference InputReference) throws JmiException;
	public Collection getAddition(IBIInputReference InputReference) throws JmiException;
	public IBIInputReference getInputReference(IBIAddition Addition) throws JmiException;
	public boolean add(IBIAddition Addition, IBIInputReference InputReference) throws JmiException;
	public boolean remove(IBIAddition Addition, IBIInputReference InputReference) throws JmiException;
}
