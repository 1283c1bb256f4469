package com.sap.ip.bi.sdk.dac.relational.sql.model.clause;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.schema.IBISQLColumn;

/**
 * Represents the Select item as a scalar expression + optional column

 */
public interface IBISQLSingleColumn extends IBISQLBaseObject, IBISQLSelectItem {
	
	/** Sets the scalar expression */
	public void setScalarExpr(IBISQLScalarExpr scalarExpr);
	
	/** Gets the scalar expression */
	public IBISQLScalarExpr getScalarExpr();

	/** Sets the column */
	public void setColumn(IBISQLColumn column);

	/** Gets the column */
	public IBISQLColumn getColumn();
}
