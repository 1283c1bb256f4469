package com.sap.ip.bi.sdk.dac.olap.query.member;

/**
 * The last child of a member.
 */
public interface IBILastChild extends IBIMemberExpression
{
}
