package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBIMemberSet;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBISetExpression;
import javax.jmi.reflect.JmiException;

/**
 * An expression that adds members to a member set, directly or within a composite expression.
 */
public interface IBIMemberSetExpression extends IBISetExpression
{
    IBIMemberSet getMemberSet() throws JmiException;

    IBICompositeMemberSetExpression getCompositeMemberSetExpression() throws JmiException;
}
