/*
 * One ORDER BY entry: a column paired with a separate direction object.
 */
package com.sap.ip.bi.sdk.dac.relational.sql.model.clause;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.schema.IBISQLColumn;

/**
 * Represents single ordering item.
 *  
 * @see IBISQLOrderDir
 * @see IBISQLColumn
 *  
 */
public interface IBISQLOrderItem extends IBISQLBaseObject {
    public void setColumn(IBISQLColumn column);
    public IBISQLColumn getColumn();
    /**
     * The sort direction is carried by the ascending flag of the IBISQLOrderDir object, not by the
     * item itself.
     */
    public void setOrderDir(IBISQLOrderDir orderDir);
    public IBISQLOrderDir getOrderDir();
}
