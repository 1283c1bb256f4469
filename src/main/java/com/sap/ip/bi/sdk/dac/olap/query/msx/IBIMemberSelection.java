package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType;
import javax.jmi.reflect.JmiException;

/**
 * A member set expression that is joined to the members selected before it.
 */
public interface IBIMemberSelection extends IBIMemberSetExpression
{
    IBIJoinType getJoinType() throws JmiException;

    void setJoinType(IBIJoinType newValue) throws JmiException;
}
