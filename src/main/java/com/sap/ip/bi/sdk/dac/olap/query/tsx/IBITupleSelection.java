package com.sap.ip.bi.sdk.dac.olap.query.tsx;

import com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType;
import javax.jmi.reflect.JmiException;

/**
 * A tuple set expression that is joined to the tuples selected before it.
 */
public interface IBITupleSelection extends IBITupleSetExpression
{
    IBIJoinType getJoinType() throws JmiException;

    void setJoinType(IBIJoinType newValue) throws JmiException;
}
