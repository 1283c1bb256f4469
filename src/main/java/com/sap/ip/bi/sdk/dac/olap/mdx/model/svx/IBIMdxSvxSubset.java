/*
 * Declares a set-valued expression node that holds a set and two IBIMdxIndex values, start and
 * count, each with a getter and a boolean-returning setter.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.svx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;

public interface IBIMdxSvxSubset extends IBIMdxExpression, IBIMdxSetValueExpression
{
	boolean setSet(IBIMdxSet set);

	IBIMdxSet getSet();

	boolean setStart(IBIMdxIndex start);

	IBIMdxIndex getStart();

	boolean setCount(IBIMdxIndex count);

	IBIMdxIndex getCount();
}
