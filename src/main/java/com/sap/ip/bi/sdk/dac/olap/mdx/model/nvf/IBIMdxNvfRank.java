/*
 * Declares an MDX numeric function node that pairs a tuple with a set, each read and written
 * through its own accessor pair. No numeric value expression is declared here, only the tuple and
 * the set.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxTuple;

public abstract interface IBIMdxNvfRank extends IBIMdxExpression, IBIMdxNumericValueFunction {


	public abstract boolean setTuple(IBIMdxTuple tuple);

	public abstract IBIMdxTuple getTuple();

	public abstract boolean setSet(IBIMdxSet set);

	public abstract IBIMdxSet getSet();


}
