package com.sap.ip.bi.sdk.dac.relational.sql.model.schema;

import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;

/**
 * Marker for objects that can qualify a column, such as a table or a range variable.
 */
public interface IBISQLColumnQuantifier
    extends IBISQLBaseObject
{
}
