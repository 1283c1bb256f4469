/*
 * Declares a set-valued expression node built from a set and two numeric value expressions,
 * numbered 0 and 1 to keep them apart. Each part has a getter and a setter that returns a boolean
 * result.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.svx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxNumericValueExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;

public interface IBIMdxSvxTopSum extends IBIMdxExpression, IBIMdxSetValueExpression
{
	boolean setSet(IBIMdxSet set);

	IBIMdxSet getSet();

	boolean setNumericValueExpression0(IBIMdxNumericValueExpression numericValueExpression);

	IBIMdxNumericValueExpression getNumericValueExpression0();

	boolean setNumericValueExpression1(IBIMdxNumericValueExpression numericValueExpression);

	IBIMdxNumericValueExpression getNumericValueExpression1();
}
