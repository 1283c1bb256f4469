package com.sap.ip.bi.sdk.dac.relational.sql.model.clause;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.schema.IBISQLRangeVar;

/**
 * Represents the Select item as "all columns"
 *
 */
public interface IBISQLAllColumns extends IBISQLBaseObject, IBISQLSelectItem {

	/** Sets the rangeVar - optional prefix of all the columns */
	public void setRangeVar(IBISQLRangeVar rangeVar);

	/** Gets the rangeVar - optional prefix of all the columns */
	public IBISQLRangeVar getRangeVar();
}
