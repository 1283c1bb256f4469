package com.sap.ip.bi.sdk.dac.olap.query.tsx;

import javax.jmi.reflect.RefClass;

/**
 * Class proxy of IBITupleSetExpression: an abstract type, so it creates no instances.
 */
public interface IBITupleSetExpressionClass extends RefClass
{
}
