package com.sap.ip.bi.sdk.dac.relational.sql.model.clause.impl;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLAllColumns;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLSelectItem;
import com.sap.ip.bi.sdk.dac.relational.sql.model.impl.BISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.schema.IBISQLRangeVar;
import com.sap.ip.bi.sdk.exception.BISQLException;

import java.sql.DatabaseMetaData;

/**
 * Implements IBISQLAllColumns interface.<br>
 * 
 * @see IBISQLAllColumns
 * 
 */
public final class BISQLAllColumns extends BISQLBaseObject 
		implements IBISQLBaseObject, 
				   IBISQLAllColumns, 
				   IBISQLSelectItem {

	/** Range Variable - optional prefix of all the columns */
	private IBISQLRangeVar rangeVar = null;
	/**
	 * Bounds say the range variable occurs zero or one time, so null is a valid state.
	 */
	private static final int rangeVar_min = 0;
	private static final int rangeVar_max = 1;

    /**
     * Constructs AllColumns without range variable.
     * 
     * @param meta
     * @throws BISQLException 
     */
    public BISQLAllColumns(DatabaseMetaData meta) throws BISQLException {
        super(meta);
    }
    
    /**
     * Constructs AllColumns with range variable specified.
     * Note, that null rangeVar is allowed, as "qualifier" part of All columns is optional.
     * This is used to construct an unqualified "select *" expression.
     * 
     * @param meta
     * @param rangeVar
     * @throws BISQLException
     */
    public BISQLAllColumns(DatabaseMetaData meta, IBISQLRangeVar rangeVar) throws BISQLException {
        // A null rangeVar is stored as is and produces an unqualified "*".
        super(meta);
		this.rangeVar = rangeVar;
    }

	/**
	 * @see com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLAllColumns#setRangeVar
	 */
	public void setRangeVar(IBISQLRangeVar rangeVar) {
		this.rangeVar = rangeVar;
	}

	/**
	 * @see com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLAllColumns#getRangeVar
	 */
	public IBISQLRangeVar getRangeVar() {
		return this.rangeVar;
	}

    /** 
     * @see com.sap.ip.bi.sdk.dac.relational.sql.model.impl.BISQLBaseObject#getExpression
     */
    public StringBuffer getExpression() throws BISQLException {
        StringBuffer sql = new StringBuffer();
    	// With a range variable the output is its expression plus a dot, for example "T1.*";
    	// without one it is just "*".
    	if (rangeVar != null) {
    		sql.append(rangeVar.getExpression().toString()).append('.');
    	}
        sql.append('*');
        return sql;
    }
}
