package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import javax.jmi.reflect.JmiException;

/**
 * A selection of the periods around a member of a time dimension.
 */
public interface IBITimeSeries extends IBIMemberSelection
{
    IBIMember getMember() throws JmiException;

    void setMember(IBIMember newValue) throws JmiException;
}
