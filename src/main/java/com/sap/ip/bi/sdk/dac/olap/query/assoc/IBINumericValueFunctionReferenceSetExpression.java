package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBINumericValueFunction;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBISetExpression;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * Association BINumericValueFunctionReferenceSetExpression. <br>
 */
public interface IBINumericValueFunctionReferenceSetExpression extends RefAssociation {

	/***************************************************************
	 * Determines whether a link exists between the given objects.
	 */
	public boolean exists(IBINumericValueFunction NumericValueFunction, IBISetExpression SetExpression)
		throws JmiException;

	/**
	 * Returns all objects from end [NumericValueFunction] of this association for the given object in end [SetExpression].
	 * @param SetExpression specifies an object in end [SetExpression].
	 * @return Collection containing instances of IBINumericValueFunction
	 */
	public Collection getNumericValueFunction(IBISetExpression SetExpression) throws JmiException;

	/**
	 * Returns the objects from end [SetExpression] of this association for the given
	 * NumericValueFunction.
	 * @param NumericValueFunction specifies an object in end [NumericValueFunction].
	 * @return one element of type IBISetExpression
	 */
	public IBISetExpression getSetExpression(IBINumericValueFunction NumericValueFunction) throws JmiException;

	/**
	* Allows to add an association (or many associations depending on the type of association) for the given objects in
	* ends [NumericValueFunction] and [SetExpression].
	* @param NumericValueFunction specifies an object in end [NumericValueFunction].
	* @param SetExpression specifies an object in end [SetExpression].
	*/
	public boolean add(IBINumericValueFunction NumericValueFunction, IBISetExpression SetExpression)
		throws JmiException;

	/**
	 * Allows to remove an existing association for the given objects in ends [NumericValueFunction] and
	 * [SetExpression].
	 * 
	 * @param NumericValueFunction specifies an object in end [NumericValueFunction].
	 * @param SetExpression specifies an object in end [SetExpression].
	 */
	public boolean remove(IBINumericValueFunction NumericValueFunction, IBISetExpression SetExpression)
		throws JmiException;

}
