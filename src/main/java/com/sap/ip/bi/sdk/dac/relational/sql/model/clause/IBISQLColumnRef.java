package com.sap.ip.bi.sdk.dac.relational.sql.model.clause;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.schema.IBISQLColumn;
import com.sap.ip.bi.sdk.dac.relational.sql.model.schema.IBISQLColumnQuantifier;

/**
 * Represents column reference.<br>
 * You can use it as a Scalar Expression, optionally prefixed by a
 * column quantifier.
 *
 * @see IBISQLBaseObject
 * @see IBISQLScalarExpr
 */
public interface IBISQLColumnRef extends 
		IBISQLBaseObject, IBISQLScalarExpr {
    /** Sets associated Column Quantifier */
    public void setColumnQuantifier(IBISQLColumnQuantifier columnQuantifier);
    /** Returns associated Column Quantifier */
    public IBISQLColumnQuantifier getColumnQuantifier();
    /** Sets associated Column */
    public void setColumn(IBISQLColumn column);
    /** Returns associated Column */
    public IBISQLColumn getColumn();
}
