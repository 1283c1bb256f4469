/*
 * Marker for single conditions: between, comparison, like, IN and null tests.
 */
package com.sap.ip.bi.sdk.dac.relational.sql.model.expr;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;

public interface IBISQLSimpleCond 
	extends IBISQLBaseObject
	,IBISQLCondPrimary
{
}
