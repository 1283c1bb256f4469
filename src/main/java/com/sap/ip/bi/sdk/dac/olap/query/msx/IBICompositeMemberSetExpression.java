package com.sap.ip.bi.sdk.dac.olap.query.msx;

import java.util.List;
import javax.jmi.reflect.JmiException;

/**
 * A member set expression made of ordered member set expressions.
 */
public interface IBICompositeMemberSetExpression extends IBIMemberSelection
{
    List getMemberSetExpression() throws JmiException;
}
