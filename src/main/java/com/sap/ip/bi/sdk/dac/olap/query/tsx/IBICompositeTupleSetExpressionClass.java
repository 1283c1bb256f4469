package com.sap.ip.bi.sdk.dac.olap.query.tsx;

import com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

/**
 * Class proxy of IBICompositeTupleSetExpression: creates its instances, empty or with their attribute values.
 */
public interface IBICompositeTupleSetExpressionClass extends RefClass
{
    IBICompositeTupleSetExpression createIBICompositeTupleSetExpression() throws JmiException;

    IBICompositeTupleSetExpression createIBICompositeTupleSetExpression(String id, String label, String description, boolean active, IBIJoinType joinType) throws JmiException;
}
