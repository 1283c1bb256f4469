/*
 * Declares an interface whose only member is a constant debug flag, set to false.
 */
package com.sap.ip.bi.sdk.dac.relational.query.sapq.impl;

public interface IBIParseExpressionNode
{
	static public final boolean _DEBUG = false;
}
