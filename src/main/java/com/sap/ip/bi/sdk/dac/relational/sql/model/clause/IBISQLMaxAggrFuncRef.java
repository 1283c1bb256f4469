package com.sap.ip.bi.sdk.dac.relational.sql.model.clause;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;

/**
 * Represents a reference to the MAX aggregate function
 * 
 * @see IBISQLAggrFuncRef
 */
public interface IBISQLMaxAggrFuncRef extends IBISQLBaseObject,
		IBISQLAggrFuncRef {
	/**
	 * Sets the column whose maximum is taken by the MAX function reference.
	 */
	public void setColumnRef(IBISQLColumnRef columnRef);
	public IBISQLColumnRef getColumnRef();
}
