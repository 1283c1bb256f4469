package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import javax.jmi.reflect.JmiException;

/**
 * The children of a member.
 */
public interface IBIChildren extends IBIMemberSelection
{
    IBIMember getMember() throws JmiException;

    void setMember(IBIMember newValue) throws JmiException;
}
