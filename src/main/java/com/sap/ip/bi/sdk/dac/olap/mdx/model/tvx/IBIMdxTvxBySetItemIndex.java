/*
 * Declares a tuple expression node that holds a set, an item flag and an IBIMdxIndex, each with a
 * getter and a boolean-returning setter.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.tvx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxIndex;

public interface IBIMdxTvxBySetItemIndex extends IBIMdxExpression, IBIMdxTupleValueExpression
{
	boolean setSet(IBIMdxSet set);

	IBIMdxSet getSet();

	/**
	 * In the shown implementation, true renders the .ITEM( form and false a bare parenthesis.
	 */
	boolean setItem(boolean item);

	boolean isItem();

	boolean setIndex(IBIMdxIndex index);

	IBIMdxIndex getIndex();
}
