/*
 * Marker type for what a condition test wraps: simple conditions or nested expressions.
 */
package com.sap.ip.bi.sdk.dac.relational.sql.model.expr;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;

public interface IBISQLCondPrimary 
	extends IBISQLBaseObject
{
}
