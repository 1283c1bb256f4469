/*
 * Builds a tuple expression that picks an entry of a set by a list of string value expressions.
 * The output is the set's text, then .ITEM( or a bare (, then the list elements joined by comma
 * and space, then a closing parenthesis. The set starts null and the list starts empty. The list
 * can be replaced wholesale or edited one element at a time, and getExpression reads it only when
 * called.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.tvx;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxStringValueExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BIMdxTvxBySetItemStrvx implements IBIMdxExpression, IBIMdxTupleValueExpression, IBIMdxTvxBySetItemStrvx
{
	public BIMdxTvxBySetItemStrvx()
	{
		// The list is not reset here; its field initializer already supplies an empty ArrayList.
		this.setSet(null);
		this.setItem(false);
	}

	public void setParameters(IBIMdxSet set, boolean item, List stringValueExpression)
	{
		this.setSet(set);
		this.setItem(item);
		this.setStringValueExpression(stringValueExpression);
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

	// String Value Expression
	private List stringValueExpression = new ArrayList();

	/**
	 * Keeps the caller's list object itself, so later changes the caller makes to it show up in
	 * the expression. add and remove then also act on that same list, and a null list makes those
	 * methods and getExpression fail.
	 */
	public boolean setStringValueExpression(List stringValueExpression)
	{
		this.stringValueExpression = stringValueExpression;

		return true;
	}

	public List getStringValueExpression()
	{
		return stringValueExpression;
	}

	public boolean addStringValueExpression(IBIMdxStringValueExpression stringValueExpression)
	{
		this.stringValueExpression.add(stringValueExpression);

		return true;
	}

	/**
	 * List.remove drops only the first element equal to the argument and ignores an absent one.
	 * True is returned in both cases, as addStringValueExpression does.
	 */
	public boolean removeStringValueExpression(IBIMdxStringValueExpression stringValueExpression)
	{
		this.stringValueExpression.remove(stringValueExpression);

		return true;
	}

	public StringBuffer getExpression()
	{
		StringBuffer expr = getSet().getExpression();
		expr.append(isItem() ? ".ITEM(" : "(");

		// StringValueExpression.
		Iterator iterator = getStringValueExpression().iterator();
		// Puts a comma and space before every element except the first. Elements A and B with item
		// true give S.ITEM(A, B), and an empty list gives S.ITEM().
		boolean atLeastOnce = false;
		while (iterator.hasNext())
		{
			if (atLeastOnce)
			{
				expr.append(", ");
			}
			else
			{
				atLeastOnce = true;
			}
			// Each element is cast to IBIMdxStringValueExpression, so a list holding any other
			// type fails here with ClassCastException.
			expr.append(((IBIMdxStringValueExpression) iterator.next()).getExpression());
		}
		expr.append(")");

		return expr;
	}
}
