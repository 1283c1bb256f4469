/*
 * Builds a tuple expression by appending .CURRENTMEMBER to the text of a held set. The set starts
 * null, so it has to be supplied through setParameters or setSet before getExpression is called.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.tvx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;

public final class BIMdxTvxBySetCurrentMember implements IBIMdxExpression, IBIMdxTupleValueExpression, IBIMdxTvxBySetCurrentMember
{
	public BIMdxTvxBySetCurrentMember()
	{
		setSet(null);
	}

	public void setParameters(IBIMdxSet set)
	{
		setSet(set);
	}

	// Set
	private IBIMdxSet set = null;

	public boolean setSet(IBIMdxSet set)
	{
		this.set = set;

		return true;
	}

	public IBIMdxSet getSet()
	{
		return set;
	}

	public StringBuffer getExpression()
	{
		// Appends to whatever buffer the set's getExpression returns. A set rendering as S gives
		// S.CURRENTMEMBER, and a null set throws NullPointerException here.
		return getSet().getExpression().append(".CURRENTMEMBER");
	}
}
