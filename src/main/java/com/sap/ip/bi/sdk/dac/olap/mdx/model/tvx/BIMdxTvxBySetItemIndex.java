/*
 * Builds a tuple expression that picks one entry of a set by index. The output is the set's text,
 * then .ITEM( or a bare (, then the index text and a closing parenthesis. Set and index start
 * null, and the item flag starts false. Both parts must be supplied through setParameters or the
 * setters before getExpression runs.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.tvx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxIndex;

public final class BIMdxTvxBySetItemIndex implements IBIMdxExpression, IBIMdxTupleValueExpression, IBIMdxTvxBySetItemIndex
{
	public BIMdxTvxBySetItemIndex()
	{
		setSet(null);
		setItem(false);
		setIndex(null);
	}

	public void setParameters(IBIMdxSet set, boolean item, IBIMdxIndex index)
	{
		setSet(set);
		setItem(item);
		setIndex(index);
	}

	// Set
	private IBIMdxSet set = null;

	/**
	 * Stores the argument as given, null included, and returns true without checking it; setItem
	 * and setIndex behave the same way.
	 */
	public boolean setSet(IBIMdxSet set)
	{
		this.set = set;

		return true;
	}

	public IBIMdxSet getSet()
	{
		return set;
	}

	// Item
	private boolean item = false;

	public boolean setItem(boolean item)
	{
		this.item = item;

		return true;
	}

	public boolean isItem()
	{
		return item;
	}

	// Index
	private IBIMdxIndex index = null;

	public boolean setIndex(IBIMdxIndex index)
	{
		this.index = index;

		return true;
	}

	public IBIMdxIndex getIndex()
	{
		return index;
	}

	public StringBuffer getExpression()
	{
		// With a set rendering as S and an index rendering as 2, item true yields S.ITEM(2) and
		// item false yields S(2). A null set or index throws NullPointerException.
		return getSet().getExpression().append(isItem() ? ".ITEM(" : "(").append(getIndex().getExpression()).append(")");
	}
}
