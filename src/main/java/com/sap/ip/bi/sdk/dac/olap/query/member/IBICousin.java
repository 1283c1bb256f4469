package com.sap.ip.bi.sdk.dac.olap.query.member;

import javax.jmi.reflect.JmiException;

/**
 * The member at the same position below another ancestor.
 */
public interface IBICousin extends IBIMemberExpression
{
    IBIMember getParentMember() throws JmiException;

    void setParentMember(IBIMember newValue) throws JmiException;
}
