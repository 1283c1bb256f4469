package com.sap.ip.bi.sdk.dac.olap.query.input;

/**
 * An arithmetic or string operation on inputs.
 */
public interface IBIOperation extends IBIInputReference
{
}
