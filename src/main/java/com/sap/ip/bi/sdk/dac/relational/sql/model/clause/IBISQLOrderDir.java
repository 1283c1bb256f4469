package com.sap.ip.bi.sdk.dac.relational.sql.model.clause;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;

/**
 * Specifies ordering direction.<br> 
 * Used in Order-item in Order-by Clause. 
 * 
 * @see IBISQLBaseObject
 * @see IBISQLOrderItem
 * @see IBISQLOrderByClause 
 *  
 */
public interface IBISQLOrderDir extends IBISQLBaseObject {
	/**
	 * True selects ascending order and false selects descending order for the owning order item.
	 */
	public void setAscending(boolean ascending);
	public boolean getAscending();
}
