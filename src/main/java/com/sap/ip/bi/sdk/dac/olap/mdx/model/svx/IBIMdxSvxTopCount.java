/*
 * Declares a set-valued expression node built from three parts: a set, an IBIMdxIndex and a
 * numeric value expression. Each part has a getter and a setter that returns a boolean result.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.svx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxNumericValueExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;

public interface IBIMdxSvxTopCount extends IBIMdxExpression, IBIMdxSetValueExpression
{
	boolean setSet(IBIMdxSet set);

	IBIMdxSet getSet();

	boolean setIndex(IBIMdxIndex index);

	IBIMdxIndex getIndex();

	boolean setNumericValueExpression(IBIMdxNumericValueExpression numericValueExpression);

	IBIMdxNumericValueExpression getNumericValueExpression();
}
