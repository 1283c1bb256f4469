package com.sap.ip.bi.sdk.dac.relational.sql.model.clause;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;

/**
 * Represents Scalar Expression in SQL.
 *  
 * @see IBISQLBaseObject
 * @see IBISQLColumnRef
 * @see IBISQLAggrFuncRef 
 *  
 */
public interface IBISQLScalarExpr extends IBISQLBaseObject {}
