package com.sap.ip.bi.sdk.dac.olap.query.var;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import javax.jmi.reflect.JmiException;

/**
 * A range of members as value of a member variable.
 */
public interface IBISapMemberValueRange extends IBISapVariableValueRange
{
    IBIMember getLow() throws JmiException;

    void setLow(IBIMember newValue) throws JmiException;

    IBIMember getHigh() throws JmiException;

    void setHigh(IBIMember newValue) throws JmiException;
}
