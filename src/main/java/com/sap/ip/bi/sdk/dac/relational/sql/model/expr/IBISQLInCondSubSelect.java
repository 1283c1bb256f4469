package com.sap.ip.bi.sdk.dac.relational.sql.model.expr;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLSingleRowSelect;

/**
 * An in condition testing a column against the rows of a single-row select.
 */
public interface IBISQLInCondSubSelect 
	extends IBISQLBaseObject
	,IBISQLInCond
{
	/**
	 * Set the column property.
	 */
	void setcolumn(IBISQLRowConstructor column_p);

	/**
	 * Get the column property.
	 */
	IBISQLRowConstructor getcolumn();



	/**
	 * Set the property singleRowSelect.
	 * <p />
	 * Type of the property is custom.
	 */
	void setSingleRowSelect(IBISQLSingleRowSelect singleRowSelect_a);

	/**
	 * Get the property singleRowSelect.
	 * <p />
	 * Type of the property is custom.
	 * @return the property, or <code>null</code> if unset.
	 */
	IBISQLSingleRowSelect getSingleRowSelect();

}
