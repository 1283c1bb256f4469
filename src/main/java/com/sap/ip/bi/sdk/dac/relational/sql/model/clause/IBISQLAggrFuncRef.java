package com.sap.ip.bi.sdk.dac.relational.sql.model.clause;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;

/**
 * Represents aggregate function reference.<br>
 * You can extend to specific aggregate function reference and use it as a
 * scalar expression.
 *  
 * @see IBISQLBaseObject
 * @see IBISQLScalarExpr 
 *  
 */
public interface IBISQLAggrFuncRef extends 
		IBISQLBaseObject, IBISQLScalarExpr {}
