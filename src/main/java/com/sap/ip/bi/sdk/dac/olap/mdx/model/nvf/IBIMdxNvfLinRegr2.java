/*
 * Declares an MDX numeric function node made of one set and two numeric value expressions, each
 * with its own get/set pair. The indexes 0 and 1 record which expression comes first after the
 * set.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxNumericValueExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;

public abstract interface IBIMdxNvfLinRegr2 extends IBIMdxExpression, IBIMdxNumericValueFunction{

	public abstract boolean setSet(IBIMdxSet set);

	public abstract IBIMdxSet getSet();

	public abstract boolean setNumericValueExpression0(IBIMdxNumericValueExpression numericValueExpression0);

	public abstract IBIMdxNumericValueExpression getNumericValueExpression0();

	/**
	 * This is the second numeric operand. It is stored apart from expression 0, so their order
	 * survives when either is replaced.
	 */
	public abstract boolean setNumericValueExpression1(IBIMdxNumericValueExpression numericValueExpression1);

	public abstract IBIMdxNumericValueExpression getNumericValueExpression1();


}
