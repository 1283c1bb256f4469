package com.sap.engine.lib.orpersistence.jpqlparser.tree;

/**
 * One item of ORDER BY: a path (or identification variable) and its direction.
 */
public class OrderByItem {

	private final Expression expression;
	private final boolean descending;

	public OrderByItem(Expression anExpression, boolean isDescending) {
		this.expression = anExpression;
		this.descending = isDescending;
	}

	public Expression getExpression() {
		return expression;
	}

	public boolean isDescending() {
		return descending;
	}
}
