package com.sap.ip.bi.sdk.dac.relational.sql.model.clause;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;

import java.util.List;

/**
 * Represents SELECT Clause of SQL
 * SELECT clause consists of list of projected items.
 *  
 */
public interface IBISQLSelectClause extends IBISQLBaseObject {
    /**
     * Appends a projected item and returns this clause; items keep the order they are added in.
     */
    public IBISQLSelectClause addSelectItem(IBISQLSelectItem selectItem);
    public List getSelectItem();
}
