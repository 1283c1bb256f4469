package com.sap.ip.bi.sdk.dac.olap.query.input;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import javax.jmi.reflect.JmiException;

/**
 * A reference to a member.
 */
public interface IBIMemberReference extends IBIInputReference
{
    IBIMember getMember() throws JmiException;

    void setMember(IBIMember newValue) throws JmiException;
}
