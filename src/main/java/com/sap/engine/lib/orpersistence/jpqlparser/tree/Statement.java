package com.sap.engine.lib.orpersistence.jpqlparser.tree;

/**
 * A SELECT, UPDATE or DELETE statement (or a subquery) with its WHERE condition.
 */
public abstract class Statement {

	private final Expression where;

	Statement(Expression aWhere) {
		this.where = aWhere;
	}

	/** The WHERE condition, or null. */
	public Expression getWhere() {
		return where;
	}
}
