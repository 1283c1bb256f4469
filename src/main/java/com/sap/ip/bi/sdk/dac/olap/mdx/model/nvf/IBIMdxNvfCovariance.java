/*
 * Declares an MDX numeric function node with one set and two numeric value expressions, each with
 * its own accessor pair. The indexes 0 and 1 fix the order in which the expressions follow the
 * set.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxNumericValueExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;

public abstract interface IBIMdxNvfCovariance extends IBIMdxExpression, IBIMdxNumericValueFunction{

	public abstract boolean setSet(IBIMdxSet set);

	public abstract IBIMdxSet getSet();

	public abstract boolean setNumericValueExpression0(IBIMdxNumericValueExpression numericValueExpression0);

	public abstract IBIMdxNumericValueExpression getNumericValueExpression0();

	/**
	 * This is the second numeric operand. It is independent of expression 0, so each can be
	 * replaced alone.
	 */
	public abstract boolean setNumericValueExpression1(IBIMdxNumericValueExpression numericValueExpression1);

	public abstract IBIMdxNumericValueExpression getNumericValueExpression1();


}
