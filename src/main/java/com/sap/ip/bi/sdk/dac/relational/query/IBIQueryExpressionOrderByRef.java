/*
 * Column reference with a sort direction; BIQueryExpression's implementation reports ascending
 * unless the direction is DESC.
 */
package com.sap.ip.bi.sdk.dac.relational.query;

public interface IBIQueryExpressionOrderByRef
 extends IBIQueryExpressionColumnRef 
 {
 	boolean isAscending();
}
