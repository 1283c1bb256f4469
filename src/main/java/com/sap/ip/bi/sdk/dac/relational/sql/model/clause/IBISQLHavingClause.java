package com.sap.ip.bi.sdk.dac.relational.sql.model.clause;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.expr.IBISQLCondExpr;

/**
 * Represents HAVING Clause of SQL
 * HAVING Clause consists of Condition Expression.
 *  
 * @see IBISQLCondExpr
 */
public interface IBISQLHavingClause extends IBISQLBaseObject {
    /**
     * Sets the condition that filters groups after aggregation; the clause holds exactly one.
     */
    public void setCondExpr(IBISQLCondExpr condExpr);
    public IBISQLCondExpr getCondExpr();
}
