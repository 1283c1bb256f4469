package com.sap.ip.bi.sdk.dac.relational.sql.model.clause;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;

/**
 * Represents Select item in SQL employed as:
 * Selected item in SELECT Clause
 *  
 * @see IBISQLSingleColumn
 * @see IBISQLAllColumns 
 *  
 */
public interface IBISQLSelectItem extends IBISQLBaseObject {}
