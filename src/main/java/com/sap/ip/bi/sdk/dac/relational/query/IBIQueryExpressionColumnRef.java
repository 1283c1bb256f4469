/*
 * Pairs a column with a table reference string; the group-by, order-by and select references
 * extend it.
 */
package com.sap.ip.bi.sdk.dac.relational.query;

import org.omg.cwm.resource.relational.Column;

public interface IBIQueryExpressionColumnRef {
	String getTableRef();
	Column getColumn();
}
