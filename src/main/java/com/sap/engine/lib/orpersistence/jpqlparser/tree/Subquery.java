package com.sap.engine.lib.orpersistence.jpqlparser.tree;

/**
 * A subquery used as an expression; its type is that of its single select item.
 */
public class Subquery extends Expression {

	private final SelectStatement statement;

	public Subquery(SelectStatement aStatement) {
		super(aStatement.getSelects()[0].getType());
		this.statement = aStatement;
	}

	public SelectStatement getStatement() {
		return statement;
	}
}
