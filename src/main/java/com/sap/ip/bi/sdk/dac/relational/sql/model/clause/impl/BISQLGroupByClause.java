/*
 * Renders a GROUP BY clause as the keyword followed by the rendered column references,
 * comma-separated, in list order. References are supplied as a whole list to the constructor or
 * appended one at a time through addColumnRef, which returns the clause for chaining. The clause
 * may stay empty while it is being built; getExpression is where the minimum of one reference is
 * enforced. Each column reference renders through its own getExpression, so a reference without a
 * column makes this clause fail as well.
 */
package com.sap.ip.bi.sdk.dac.relational.sql.model.clause.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLColumnRef;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLGroupByClause;
import com.sap.ip.bi.sdk.dac.relational.sql.model.impl.BISQLBaseObject;
import com.sap.ip.bi.sdk.exception.BISQLException;

import java.sql.DatabaseMetaData;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements IBISQLGroupByClause interface.<br>
 * 
 * @see IBISQLGroupByClause
 *
 */
public final class BISQLGroupByClause extends BISQLBaseObject 
        implements IBISQLBaseObject, IBISQLGroupByClause {
    /**
     * When the list-taking constructor is used, the passed list is stored directly and shared with
     * the caller.
     */
    private List columnRef = new ArrayList();
    /**
     * Lower bound checked in getExpression.
     */
    private static final int columnRef_min = 1;
    private static final int columnRef_max = -1;

    /**
     * Constructs GroupByClause with an empty list of ColumnRefs.
     * 
     * @param meta
     * @throws BISQLException 
     */
    public BISQLGroupByClause(DatabaseMetaData meta) throws BISQLException {
        super(meta);
    }
    /**
     * Constructs GroupByClause with specified list of ColumnRefs.
     * 
     * @param meta
     * @param columnRef
     * @throws BISQLException 
     */
    public BISQLGroupByClause(DatabaseMetaData meta, 
                           List columnRef) throws BISQLException {
        super(meta);
        // A null list is accepted here; getExpression then rejects it with message key query_3003.
        this.columnRef = columnRef;
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLGroupByClause#addColumnRef(com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLColumnRef)
     */
    public IBISQLGroupByClause addColumnRef(IBISQLColumnRef columnRef) {
        this.columnRef.add(columnRef);
        return this;
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLGroupByClause#getColumnRef()
     */
    public List getColumnRef() {
        // Returns the held list, not a copy, so callers can reorder or remove entries before
        // rendering.
        return columnRef;
    }

    /** 
     * @see com.sap.ip.bi.sdk.dac.relational.sql.model.impl.BISQLBaseObject#getExpression()
     */
    public StringBuffer getExpression() throws BISQLException {
        // Fails for a null or empty list with message key query_3003, passing the field name and
        // the current size, or null when there is no list.
        if (columnRef == null || columnRef.size() < BISQLGroupByClause.columnRef_min) {
            throw new BISQLException(IBIConnectionInfo.DEFAULT.getLocale(), 
                "sdk.dac.rel.query_3003", 
                new Object[] { "columnRef", columnRef != null ? new Integer(columnRef.size()) : null }); //$NON-NLS-1$ //$NON-NLS-2$
        }
        StringBuffer sql = new StringBuffer("GROUP BY "); //$NON-NLS-1$
        // Comma placement: with references that render as T1.A and T1.B, the loop writes GROUP BY
        // T1.A, T1.B.
        String sep = ""; //$NON-NLS-1$
        for (Iterator i = columnRef.iterator(); i.hasNext();) {
            // A non-IBISQLColumnRef element in the list causes a ClassCastException here.
            IBISQLColumnRef element = (IBISQLColumnRef) i.next();
            sql.append(sep).append(element.getExpression().toString());
            sep = ", "; //$NON-NLS-1$
        }
        return sql;
    }
}
