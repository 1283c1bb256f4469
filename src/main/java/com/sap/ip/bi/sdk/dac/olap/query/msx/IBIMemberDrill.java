package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import javax.jmi.reflect.JmiException;

/**
 * A drill of one member.
 */
public interface IBIMemberDrill extends IBIDrill, IBIMemberSetExpression
{
    boolean isZooming() throws JmiException;

    void setZooming(boolean newValue) throws JmiException;

    IBIMember getMember() throws JmiException;

    void setMember(IBIMember member) throws JmiException;
}
