/*
 * Declares an MDX numeric function node made of a set and a boolean flag, each read and written
 * through its own accessor pair.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;

public abstract interface IBIMdxNvfCount extends IBIMdxExpression, IBIMdxNumericValueFunction{


	public abstract boolean setSet(IBIMdxSet set);

	public abstract IBIMdxSet getSet();

	/**
	 * The flag is kept separately from the set, so it can change without replacing the set.
	 */
	public abstract boolean setIncludeEmpty(boolean includeEmpty);

	public abstract boolean isIncludeEmpty();
}
