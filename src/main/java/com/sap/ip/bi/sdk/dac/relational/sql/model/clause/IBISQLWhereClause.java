package com.sap.ip.bi.sdk.dac.relational.sql.model.clause;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLCondExpr;

/**
 * Represents WHERE Clause of SQL
 * WHERE Clause consists of Condition Expression.
 * 
 */
public interface IBISQLWhereClause extends IBISQLBaseObject {
    /**
     * Sets the single condition expression that filters rows for this WHERE clause.
     */
    public void setCondExpr(IBISQLCondExpr condExpr);
    public IBISQLCondExpr getCondExpr();
}
