package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

/**
 * Class proxy of IBICompositeMemberSetExpression: creates its instances, empty or with their attribute values.
 */
public interface IBICompositeMemberSetExpressionClass extends RefClass
{
    IBICompositeMemberSetExpression createIBICompositeMemberSetExpression() throws JmiException;

    IBICompositeMemberSetExpression createIBICompositeMemberSetExpression(String mdxIdentifier, String logicalLabel, String description, boolean negate, IBIJoinType operator) throws JmiException;
}
