package com.sap.ip.bi.sdk.dac.olap.query.member;

/**
 * The next member on the same level.
 */
public interface IBINextMember extends IBIMemberExpression
{
}
