package com.sap.ip.bi.sdk.dac.relational.sql.model.expr;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;

import java.util.List;

/**
 * A term built from one or more factors added in order.
 */
public interface IBISQLCondTerm 
	extends IBISQLBaseObject
{
	/**
	 * Add a new element to the condFactor property.
	 * <p />
	 * Type of the property is custom.
	 */
	IBISQLCondTerm addCondFactor(IBISQLCondFactor condFactor_a);

	/**
	 * Get all children of 'condFactor'.
	 * <p />
	 * Type of the property is custom.
	 * @return a list containing objects of type 'IBISQLCondFactor'
	 */
	List getCondFactor();


}
