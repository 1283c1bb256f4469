package com.sap.ip.bi.sdk.dac.olap.query.member;

/**
 * The current member of a dimension.
 */
public interface IBICurrentMember extends IBIMember
{
}
