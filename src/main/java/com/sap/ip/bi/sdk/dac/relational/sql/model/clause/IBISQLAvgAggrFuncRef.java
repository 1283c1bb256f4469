package com.sap.ip.bi.sdk.dac.relational.sql.model.clause;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;

/**
 * Represents a reference to the AVG aggregate function
 * 
 * @see IBISQLAggrFuncRef
 */
public interface IBISQLAvgAggrFuncRef extends IBISQLBaseObject,
		IBISQLAggrFuncRef {
	/**
	 * Sets the column whose values are averaged; null is accepted here but rendering the
	 * expression then fails.
	 */
	public void setColumnRef(IBISQLColumnRef columnRef);
	public IBISQLColumnRef getColumnRef();
}
