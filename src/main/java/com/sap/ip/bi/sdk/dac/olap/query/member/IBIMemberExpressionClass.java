package com.sap.ip.bi.sdk.dac.olap.query.member;

import javax.jmi.reflect.RefClass;

/**
 * Class proxy of IBIMemberExpression: an abstract type, so it creates no instances.
 */
public interface IBIMemberExpressionClass extends RefClass
{
}
