package com.sap.ip.bi.sdk.dac.relational.sql.model.clause;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;

/**
 * Represents a reference to the COUNT aggregate function
 * 
 * @see IBISQLAggrFuncRef
 */
public interface IBISQLCountAggrFuncRef extends IBISQLBaseObject,
		IBISQLAggrFuncRef {
	/**
	 * Sets the column counted inside COUNT(...); a null value is accepted here but rejected when
	 * the SQL is built.
	 */
	public void setColumnRef(IBISQLColumnRef columnRef);
	public IBISQLColumnRef getColumnRef();
}
