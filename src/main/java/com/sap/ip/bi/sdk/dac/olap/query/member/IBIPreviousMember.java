package com.sap.ip.bi.sdk.dac.olap.query.member;

/**
 * The previous member on the same level.
 */
public interface IBIPreviousMember extends IBIMemberExpression
{
}
