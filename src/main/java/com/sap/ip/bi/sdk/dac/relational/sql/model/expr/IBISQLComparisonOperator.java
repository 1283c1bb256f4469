/*
 * Marker type for the operator slot of a comparison condition.
 */
package com.sap.ip.bi.sdk.dac.relational.sql.model.expr;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;

public interface IBISQLComparisonOperator 
	extends IBISQLBaseObject
{
}
