package com.sap.ip.bi.sdk.dac.relational.sql.model.expr;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;

import java.util.List;

/**
 * A condition built from one or more terms added in order.
 */
public interface IBISQLCondExpr 
	extends IBISQLBaseObject
	,IBISQLCondPrimary
{
	/**
	 * Add a new element to the condTerm property.
	 * <p />
	 * Type of the property is custom.
	 */
	IBISQLCondExpr addCondTerm(IBISQLCondTerm condTerm_a);

	/**
	 * Get all children of 'condTerm'.
	 * <p />
	 * Type of the property is custom.
	 * @return a list containing objects of type 'IBISQLCondTerm'
	 */
	List getCondTerm();


}
