package com.sap.ip.bi.sdk.dac.olap.query.member;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import javax.jmi.reflect.JmiException;

/**
 * The member a number of positions after a member.
 */
public interface IBILead extends IBIMemberExpression
{
    IBIInputReference getOffset() throws JmiException;

    void setOffset(IBIInputReference o) throws JmiException;
}
