package com.sap.engine.lib.orpersistence.jpqlparser.tree;

/**
 * SELECT statement or subquery: select list, FROM declarations (range variables, collection
 * members and join variables), WHERE, GROUP BY, HAVING and ORDER BY.
 */
public class SelectStatement extends Statement {

	private final boolean distinct;
	private final Select[] selects;
	private final IdVarDeclaration[] declarations;
	private final Expression[] groupBy;
	private final Expression having;
	private final OrderByItem[] orderBy;

	public SelectStatement(boolean isDistinct, Select[] theSelects, IdVarDeclaration[] theDeclarations, Expression aWhere,
			Expression[] theGroupBy, Expression aHaving, OrderByItem[] theOrderBy) {
		super(aWhere);
		this.distinct = isDistinct;
		this.selects = theSelects;
		this.declarations = theDeclarations;
		this.groupBy = theGroupBy;
		this.having = aHaving;
		this.orderBy = theOrderBy;
	}

	public boolean isDistinct() {
		return distinct;
	}

	public Select[] getSelects() {
		return selects;
	}

	/** The identification variables declared in FROM, in the order of declaration. */
	public IdVarDeclaration[] getDeclarations() {
		return declarations;
	}

	public Expression[] getGroupBy() {
		return groupBy;
	}

	/** The HAVING condition, or null. */
	public Expression getHaving() {
		return having;
	}

	public OrderByItem[] getOrderBy() {
		return orderBy;
	}
}
