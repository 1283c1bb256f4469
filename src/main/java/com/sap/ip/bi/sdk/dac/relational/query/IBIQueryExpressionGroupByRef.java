/*
 * Adds no members to the column reference; it only types group-by entries.
 */
package com.sap.ip.bi.sdk.dac.relational.query;

public interface IBIQueryExpressionGroupByRef
 extends IBIQueryExpressionColumnRef 
 {
}
