/*
 * ORDER BY clause modelled as a growable list of order items.
 */
package com.sap.ip.bi.sdk.dac.relational.sql.model.clause;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;

import java.util.List;

/**
 * Represents ORDER BY Clause of SQL
 *  
 */
public interface IBISQLOrderByClause extends IBISQLBaseObject {
    /**
     * Returns the same clause, so additions can be chained.
     */
    public IBISQLOrderByClause addOrderItem(IBISQLOrderItem orderItem);
    public List getOrderItem();
}
