package com.sap.ip.bi.sdk.dac.relational.sql.model.clause;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;

import java.util.List;

/**
 * Represents FROM Clause of SQL
 * FROM clause consists of list of tables.
 * 
 */
public interface IBISQLFromClause extends IBISQLBaseObject {
    /**
     * Appends a table reference and returns this clause, so calls can be chained.
     */
    public IBISQLFromClause addTableRef(IBISQLTableRef tableRef);
    public List getTableRef();
}
