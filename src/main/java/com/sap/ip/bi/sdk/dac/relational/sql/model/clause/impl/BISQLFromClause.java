/*
 * Renders a FROM clause as the keyword followed by the rendered table references, comma-separated,
 * in list order. References come from a list passed to the constructor or from addTableRef, which
 * appends to whatever list the field currently holds. Validation is deferred to getExpression,
 * which requires at least one entry.
 */
package com.sap.ip.bi.sdk.dac.relational.sql.model.clause.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLFromClause;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLTableRef;
import com.sap.ip.bi.sdk.dac.relational.sql.model.impl.BISQLBaseObject;
import com.sap.ip.bi.sdk.exception.BISQLException;

import java.sql.DatabaseMetaData;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements IBISQLFromClause interface.<br>
 * 
 * @see IBISQLFromClause
 *
 */
public final class BISQLFromClause extends BISQLBaseObject 
        implements IBISQLBaseObject, IBISQLFromClause {
    /**
     * The list passed to the second constructor replaces this one and is held directly, so later
     * additions and getTableRef both act on the caller's list.
     */
    private List tableRef = new ArrayList();
    /**
     * This lower bound is enforced in getExpression.
     */
    private static final int tableRef_min = 1;
    private static final int tableRef_max = -1;

    /**
     * Constructs FromClause with an empty list of Tables.
     * 
     * @param meta
     * @throws BISQLException 
     */
    public BISQLFromClause(DatabaseMetaData meta) throws BISQLException {
        super(meta);
    }
    /**
     * Constructs FromClause with specified list of Tables.
     * 
     * @param meta
     * @param tableRef
     * @throws BISQLException 
     */
    public BISQLFromClause(DatabaseMetaData meta, 
                           List tableRef) throws BISQLException {
        super(meta);
        this.tableRef = tableRef;
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLFromClause#addTableRef(com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLTableRef)
     */
    public IBISQLFromClause addTableRef(IBISQLTableRef tableRef) {
        this.tableRef.add(tableRef);
        return this;
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLFromClause#getTableRef()
     */
    public List getTableRef() {
        // Returns the held list itself, so changes made through it affect later rendering.
        return tableRef;
    }

    /** 
     * @see com.sap.ip.bi.sdk.dac.relational.sql.model.impl.BISQLBaseObject#getExpression()
     */
    public StringBuffer getExpression() throws BISQLException {
        // A null or empty list throws with message key query_3003. The arguments are the field
        // name and the list size, or null for the size when the list is null.
        if (tableRef == null || tableRef.size() < BISQLFromClause.tableRef_min) {
            throw new BISQLException(IBIConnectionInfo.DEFAULT.getLocale(), 
                "sdk.dac.rel.query_3003", 
                new Object[] { "tableRef", tableRef != null ? new Integer(tableRef.size()) : null }); //$NON-NLS-1$ //$NON-NLS-2$
        }
        StringBuffer sql = new StringBuffer("FROM "); //$NON-NLS-1$
        // The separator is empty before the first element and a comma after it. Two references
        // that render as A and B therefore give FROM A, B, with no leading comma.
        String sep = ""; //$NON-NLS-1$
        for (Iterator i = tableRef.iterator(); i.hasNext();) {
            // Every element is cast to IBISQLTableRef, so any other object in the list fails with
            // a ClassCastException.
            IBISQLTableRef element = (IBISQLTableRef) i.next();
            sql.append(sep).append(element.getExpression().toString());
            sep = ", "; //$NON-NLS-1$
        }
        return sql;
    }
}
