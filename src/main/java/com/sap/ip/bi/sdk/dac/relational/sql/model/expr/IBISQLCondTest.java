package com.sap.ip.bi.sdk.dac.relational.sql.model.expr;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;

/**
 * A condition test over a primary, with a flag for a null test.
 */
public interface IBISQLCondTest 
	extends IBISQLBaseObject
{
	/**
	 * Set the condPrimary property.
	 * <p /> 
	 * Type of the property is custom.
	 */
	void setCondPrimary(IBISQLCondPrimary condPrimary_p);

	/**
	 * Get the condPrimary property.
	 * <p /> 
	 * Type of the property is custom.
	 */
	IBISQLCondPrimary getCondPrimary();



	/**
	 * Set the isNull property.
	 * <p /> 
	 * Type of the property is BooleanType.
	 */
	void setIsNull(boolean isNull_p);

	/**
	 * Get the isNull property.
	 * <p /> 
	 * Type of the property is BooleanType.
	 */
	boolean getIsNull();



}
