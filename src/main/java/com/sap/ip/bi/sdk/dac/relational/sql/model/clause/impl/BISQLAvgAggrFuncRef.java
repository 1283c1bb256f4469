/*
 * Renders the AVG aggregate over one column reference as SQL text, so it can be used as a scalar
 * expression. The column reference comes from the public constructor or the setter and can be
 * replaced at any time. It is checked only when getExpression is called, which wraps the
 * reference's own rendered text in AVG(...).
 */
package com.sap.ip.bi.sdk.dac.relational.sql.model.clause.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLAggrFuncRef;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLAvgAggrFuncRef;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLColumnRef;
import com.sap.ip.bi.sdk.dac.relational.sql.model.impl.BISQLBaseObject;
import com.sap.ip.bi.sdk.exception.BISQLException;

import java.sql.DatabaseMetaData;

/**
 * Implements IBISQLAvgAggrFuncRef interface.<br>
 * 
 * @see IBISQLAvgAggrFuncRef
 *
 */
public final class BISQLAvgAggrFuncRef extends BISQLBaseObject 
		implements IBISQLBaseObject, 
				   IBISQLAvgAggrFuncRef, 
				   IBISQLAggrFuncRef {

    private IBISQLColumnRef columnRef = null;

    /**
     * Don't let anyone instantiate this class without parameters.
     * 
     * @param meta
     * @throws BISQLException 
     */
    private BISQLAvgAggrFuncRef(DatabaseMetaData meta) throws BISQLException {
        // Private, so code outside this class must use the constructor that takes a column
        // reference.
        super(meta);
    }
    
    /**
     * Constructs AvgAggregateFunctionRef with specified columnRef
     * 
     * @param meta
     * @param columnRef
     * @throws BISQLException 
     */
    public BISQLAvgAggrFuncRef(DatabaseMetaData meta, 
                                   IBISQLColumnRef columnRef) throws BISQLException {
        super(meta);
        // A null reference is accepted here and rejected only at render time.
        this.columnRef = columnRef;
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLAvgAggrFuncRef#setColumnRef(com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLColumnRef)
     */
    public void setColumnRef(IBISQLColumnRef columnRef) {
        this.columnRef = columnRef;
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLAvgAggrFuncRef#getColumnRef()
     */
    public IBISQLColumnRef getColumnRef() {
        return columnRef;
    }

    /** 
     * @see com.sap.ip.bi.sdk.dac.relational.sql.model.impl.BISQLBaseObject#getExpression()
     */
    public StringBuffer getExpression() throws BISQLException {
        StringBuffer sql = new StringBuffer();
        // A null reference fails with message key query_3002 before any text is built, and the
        // field name is passed as the message argument.
        if (columnRef == null) {
            throw new BISQLException(IBIConnectionInfo.DEFAULT.getLocale(), 
                "sdk.dac.rel.query_3002", new Object[] { "columnRef" }); //$NON-NLS-1$ //$NON-NLS-2$
        }
		// Example: a column reference that renders as T1.PRICE yields AVG(T1.PRICE). Any exception
		// thrown by the nested getExpression propagates unchanged.
		sql.append("AVG").append('(').append(columnRef.getExpression().toString()).append(')'); //$NON-NLS-1$
        return sql;
    }
}
