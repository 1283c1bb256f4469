/*
 * Declares a set-valued expression node that holds two sets, numbered 0 and 1, plus a recursive
 * flag, each with a getter and a boolean-returning setter.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.svx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;

public interface IBIMdxSvxToggleDrillState extends IBIMdxExpression, IBIMdxSetValueExpression
{
	boolean setSet0(IBIMdxSet set);

	IBIMdxSet getSet0();

	boolean setSet1(IBIMdxSet set);

	IBIMdxSet getSet1();

	boolean setRecursive(boolean recursive);

	boolean isRecursive();
}
