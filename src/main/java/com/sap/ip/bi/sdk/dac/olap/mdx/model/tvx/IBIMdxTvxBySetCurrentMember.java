/*
 * Declares a tuple expression node that holds one set, exposed through a getter and a
 * boolean-returning setter.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.tvx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;

public interface IBIMdxTvxBySetCurrentMember extends IBIMdxExpression, IBIMdxTupleValueExpression
{
	boolean setSet(IBIMdxSet set);

	IBIMdxSet getSet();
}
