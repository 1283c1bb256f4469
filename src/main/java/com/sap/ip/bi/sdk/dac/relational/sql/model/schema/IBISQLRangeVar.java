package com.sap.ip.bi.sdk.dac.relational.sql.model.schema;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;

/**
 * Data definition of a range variable in an SQL statement.
 */
public interface IBISQLRangeVar
    extends IBISQLBaseObject, IBISQLColumnQuantifier
{
    /**
     * This method sets the rangevar of the class.
     *
     * @param rangevar The rangevar to set.
     */
    public void setRangevar(String rangevar);

    /**
     * This method returns the rangevar of the class.
     *
     * @return The rangevar.
     */
    public String getRangevar();
}
