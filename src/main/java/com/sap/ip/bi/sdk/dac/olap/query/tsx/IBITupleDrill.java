package com.sap.ip.bi.sdk.dac.olap.query.tsx;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDrill;
import javax.jmi.reflect.JmiException;

/**
 * A drill of a tuple at one of its members.
 */
public interface IBITupleDrill extends IBIDrill, IBITupleSetExpression
{
    boolean isZooming() throws JmiException;

    void setZooming(boolean newValue) throws JmiException;

    IBITuple getTuple() throws JmiException;

    void setTuple(IBITuple newValue) throws JmiException;

    IBIMember getMember() throws JmiException;

    void setMember(IBIMember newValue) throws JmiException;
}
