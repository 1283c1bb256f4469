/*
 * Renders the COUNT aggregate over one column reference as SQL text, so it can be used as a scalar
 * expression. The reference can be given at construction or swapped later through setColumnRef.
 * Nothing is validated until getExpression, which requires a reference and wraps its rendered text
 * in COUNT(...).
 */
package com.sap.ip.bi.sdk.dac.relational.sql.model.clause.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLAggrFuncRef;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLColumnRef;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLCountAggrFuncRef;
import com.sap.ip.bi.sdk.dac.relational.sql.model.impl.BISQLBaseObject;
import com.sap.ip.bi.sdk.exception.BISQLException;

import java.sql.DatabaseMetaData;

/**
 * Implements IBISQLCountAggrFuncRef interface.<br>
 * 
 * @see IBISQLCountAggrFuncRef
 *
 */
public final class BISQLCountAggrFuncRef extends BISQLBaseObject 
		implements IBISQLBaseObject, 
				   IBISQLCountAggrFuncRef, 
				   IBISQLAggrFuncRef {

    private IBISQLColumnRef columnRef = null;

    /**
     * Don't let anyone instantiate this class without parameters.
     * 
     * @param meta
     * @throws BISQLException 
     */
    private BISQLCountAggrFuncRef(DatabaseMetaData meta) throws BISQLException {
        // Private, so code outside this class cannot create a COUNT without passing a column
        // reference.
        super(meta);
    }
    
    /**
     * Constructs CountAggregateFunctionRef with specified columnRef
     * 
     * @param meta
     * @param columnRef
     * @throws BISQLException 
     */
    public BISQLCountAggrFuncRef(DatabaseMetaData meta, 
                                   IBISQLColumnRef columnRef) throws BISQLException {
        super(meta);
        // Null is stored without complaint; it is rejected only when the expression is rendered.
        this.columnRef = columnRef;
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLCountAggrFuncRef#setColumnRef(com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLColumnRef)
     */
    public void setColumnRef(IBISQLColumnRef columnRef) {
        this.columnRef = columnRef;
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLCountAggrFuncRef#getColumnRef()
     */
    public IBISQLColumnRef getColumnRef() {
        return columnRef;
    }

    /** 
     * @see com.sap.ip.bi.sdk.dac.relational.sql.model.impl.BISQLBaseObject#getExpression()
     */
    public StringBuffer getExpression() throws BISQLException {
        StringBuffer sql = new StringBuffer();
        if (columnRef == null) {
            // A missing reference raises message key query_3002, with the field name columnRef as
            // its argument.
            throw new BISQLException(IBIConnectionInfo.DEFAULT.getLocale(), 
                "sdk.dac.rel.query_3002", new Object[] { "columnRef" }); //$NON-NLS-1$ //$NON-NLS-2$
        }
		// Example: a reference that renders as T1.ID yields COUNT(T1.ID). Errors from the nested
		// rendering propagate unchanged.
		sql.append("COUNT").append('(').append(columnRef.getExpression().toString()).append(')'); //$NON-NLS-1$
        return sql;
    }
}
