/*
 * Marker shared by the list and sub-select forms of an IN condition.
 */
package com.sap.ip.bi.sdk.dac.relational.sql.model.expr;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;

public interface IBISQLInCond 
	extends IBISQLBaseObject
	,IBISQLSimpleCond
{
}
