package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBISetExpression;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIDrillDirectionType;
import javax.jmi.reflect.JmiException;

/**
 * A drill (down or up) of members or tuples.
 */
public interface IBIDrill extends IBISetExpression
{
    IBIDrillDirectionType getDrillDirection() throws JmiException;

    void setDrillDirection(IBIDrillDirectionType newValue) throws JmiException;
}
