package com.sap.ip.bi.sdk.dac.relational.sql.model.clause;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.schema.IBISQLRangeVar;
import com.sap.ip.bi.sdk.dac.relational.sql.model.schema.IBISQLTable;

/**
 * Represents reference to a Table in FROM Clause
 * FROM clause consists of list of tables.
 * 
 */
public interface IBISQLTableRef extends IBISQLBaseObject {
	/**
	 * Sets the table referenced in FROM; the range variable, when set, gives it an alias.
	 */
	public void setTable(IBISQLTable table);
	public IBISQLTable getTable();
	
	/** Sets the Range Variable for the table */
	public void setRangeVar(IBISQLRangeVar rangeVar);
	
	/** Gets the Range Variable for the table */
	public IBISQLRangeVar getRangeVar();
}
