/*
 * Pairs a table with the reference string under which a query expression lists it.
 */
package com.sap.ip.bi.sdk.dac.relational.query;

import org.omg.cwm.resource.relational.Table;

public interface IBIQueryExpressionTableRef {
	String getTableRef();
	Table getTable();
}
