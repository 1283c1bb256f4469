package com.sap.engine.lib.orpersistence.jpqlparser.tree;

/**
 * value [NOT] IN (item, ...) or value [NOT] IN (subquery).
 */
public class In extends Condition {

	private final Expression value;
	private final Expression[] items;
	private final Subquery subquery;

	public In(boolean isNot, Expression aValue, Expression[] theItems, Subquery aSubquery, Type aBooleanType) {
		super(isNot, aBooleanType);
		this.value = aValue;
		this.items = theItems;
		this.subquery = aSubquery;
	}

	public Expression getValue() {
		return value;
	}

	/** The listed items, null for IN (subquery). */
	public Expression[] getItems() {
		return items;
	}

	/** The subquery, null for a list. */
	public Subquery getSubquery() {
		return subquery;
	}
}
