package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import javax.jmi.reflect.JmiException;

/**
 * The members between a begin and an end member.
 */
public interface IBIRange extends IBIMemberSelection
{
    IBIMember getBegin() throws JmiException;

    void setBegin(IBIMember newValue) throws JmiException;

    IBIMember getEnd() throws JmiException;

    void setEnd(IBIMember newValue) throws JmiException;
}
