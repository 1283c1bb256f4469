/*
 * GROUP BY clause modelled as a growable list of column references.
 */
package com.sap.ip.bi.sdk.dac.relational.sql.model.clause;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;

import java.util.List;

/**
 * Represents GROUP BY Clause of SQL
 * 
 */
public interface IBISQLGroupByClause extends IBISQLBaseObject {
    /**
     * Returns the same clause, so additions can be chained.
     */
    public IBISQLGroupByClause addColumnRef(IBISQLColumnRef columnRef);
    public List getColumnRef();
}
