package com.sap.ip.bi.sdk.dac.olap.query.member;

import javax.jmi.reflect.JmiException;

/**
 * A member found from another member (parent, sibling, ancestor, ...).
 */
public interface IBIMemberExpression extends IBIMember
{
    IBIMember getMember() throws JmiException;

    void setMember(IBIMember newValue) throws JmiException;
}
