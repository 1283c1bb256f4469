/*
 * Declares a tuple expression node that holds a set, an item flag and a raw List of string value
 * expressions. The list can be replaced whole or edited one element at a time.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.tvx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxStringValueExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;

import java.util.List;

public interface IBIMdxTvxBySetItemStrvx extends IBIMdxExpression, IBIMdxTupleValueExpression
{
	boolean setSet(IBIMdxSet set);

	IBIMdxSet getSet();

	boolean setItem(boolean item);

	boolean isItem();

	/**
	 * The list is raw, so element types are not checked when it is stored; the shown
	 * implementation casts each element only when rendering.
	 */
	boolean setStringValueExpression(List stringValueExpression);

	List getStringValueExpression();

	boolean addStringValueExpression(IBIMdxStringValueExpression stringValueExpression);

	boolean removeStringValueExpression(IBIMdxStringValueExpression stringValueExpression);
}
