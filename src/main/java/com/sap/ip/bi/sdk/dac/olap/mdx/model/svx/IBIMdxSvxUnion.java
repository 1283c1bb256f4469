/*
 * Declares a set-valued expression node that holds two sets, numbered 0 and 1, plus an all flag,
 * each with a getter and a boolean-returning setter.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.svx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;

public interface IBIMdxSvxUnion extends IBIMdxExpression, IBIMdxSetValueExpression
{
	boolean setSet0(IBIMdxSet set);

	IBIMdxSet getSet0();

	boolean setSet1(IBIMdxSet set);

	IBIMdxSet getSet1();

	boolean setAll(boolean all);

	boolean isAll();
}
