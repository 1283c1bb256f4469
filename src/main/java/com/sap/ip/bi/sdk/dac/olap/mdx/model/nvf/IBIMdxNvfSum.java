/*
 * Declares an MDX numeric function node made of a set and a single numeric value expression, each
 * with its own accessor pair. The expression stays unindexed because the node holds only one.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxNumericValueExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;

public abstract interface IBIMdxNvfSum extends IBIMdxExpression, IBIMdxNumericValueFunction{


	public abstract boolean setSet(IBIMdxSet set);
	
	public abstract IBIMdxSet getSet();

	public abstract boolean setNumericValueExpression(IBIMdxNumericValueExpression numericValueExpression);

	public abstract IBIMdxNumericValueExpression getNumericValueExpression();


}
