/*
 * Declares an MDX numeric function node with a set and three numeric value expressions, each with
 * its own accessor pair. Expression 0 is declared before the set, which matches MDX LinRegPoint,
 * where the slice expression comes first and the set second.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxNumericValueExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;

public abstract interface IBIMdxNvfLinRegPoint extends IBIMdxExpression, IBIMdxNumericValueFunction{


	public abstract boolean setNumericValueExpression0(IBIMdxNumericValueExpression numericValueExpression0);

	public abstract IBIMdxNumericValueExpression getNumericValueExpression0();


	public abstract boolean setSet(IBIMdxSet set);
	
	public abstract IBIMdxSet getSet();

	/**
	 * Expressions 1 and 2 follow the set in argument order. They are indexed separately so neither
	 * overwrites the other.
	 */
	public abstract boolean setNumericValueExpression1(IBIMdxNumericValueExpression numericValueExpression1);

	public abstract IBIMdxNumericValueExpression getNumericValueExpression1();

	public abstract boolean setNumericValueExpression2(IBIMdxNumericValueExpression numericValueExpression2);

	public abstract IBIMdxNumericValueExpression getNumericValueExpression2();


}
