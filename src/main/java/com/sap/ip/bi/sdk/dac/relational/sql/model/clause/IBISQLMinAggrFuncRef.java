package com.sap.ip.bi.sdk.dac.relational.sql.model.clause;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;

/**
 * Represents a reference to the MIN aggregate function
 * 
 * @see IBISQLAggrFuncRef
 */
public interface IBISQLMinAggrFuncRef extends IBISQLBaseObject,
		IBISQLAggrFuncRef {
	/**
	 * Sets the column whose minimum is taken by the MIN function reference.
	 */
	public void setColumnRef(IBISQLColumnRef columnRef);
	public IBISQLColumnRef getColumnRef();
}
