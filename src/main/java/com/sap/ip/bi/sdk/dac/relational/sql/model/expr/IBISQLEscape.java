package com.sap.ip.bi.sdk.dac.relational.sql.model.expr;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;

/**
 * Holds the single escape character of a like condition.
 */
public interface IBISQLEscape 
	extends IBISQLBaseObject
{
	/**
	 * Set the escape property.
	 * <p /> 
	 * Type of the property is CharacterType.
	 */
	void setEscape(char escape_p);

	/**
	 * Get the escape property.
	 * <p /> 
	 * Type of the property is CharacterType.
	 */
	char getEscape();



}
