package com.sap.ip.bi.sdk.dac.relational.sql.model.expr;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;

/**
 * One factor of a term: a condition test that may be negated.
 */
public interface IBISQLCondFactor 
	extends IBISQLBaseObject
{
	/**
	 * Set the not property.
	 * <p /> 
	 * Type of the property is BooleanType.
	 */
	void setNot(boolean not_p);

	/**
	 * Get the not property.
	 * <p /> 
	 * Type of the property is BooleanType.
	 */
	boolean getNot();



	/**
	 * Set the condTest property.
	 * <p /> 
	 * Type of the property is custom.
	 */
	void setCondTest(IBISQLCondTest condTest_p);

	/**
	 * Get the condTest property.
	 * <p /> 
	 * Type of the property is custom.
	 */
	IBISQLCondTest getCondTest();



}
