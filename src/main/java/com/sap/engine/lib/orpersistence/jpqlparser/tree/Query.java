package com.sap.engine.lib.orpersistence.jpqlparser.tree;

/**
 * A parsed JPQL query: its statement and the kind of statement (SELECT, UPDATE or DELETE).
 */
public class Query {

	public static final int SELECT = 0;
	public static final int UPDATE = 1;
	public static final int DELETE = 2;

	private final Statement statement;

	public Query(Statement aStatement) {
		this.statement = aStatement;
	}

	public Statement getStatement() {
		return statement;
	}

	/** 0 for SELECT, 1 for UPDATE, 2 for DELETE. */
	public int getType() {
		if (statement instanceof SelectStatement) {
			return SELECT;
		}
		return statement instanceof UpdateStatement ? UPDATE : DELETE;
	}
}
