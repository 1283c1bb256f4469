package com.sap.engine.lib.orpersistence.jpqlparser.tree;

/**
 * DELETE statement: the entity declaration and the WHERE condition.
 */
public class DeleteStatement extends Statement {

	private final IdVarDeclaration declaration;

	public DeleteStatement(IdVarDeclaration aDeclaration, Expression aWhere) {
		super(aWhere);
		this.declaration = aDeclaration;
	}

	public IdVarDeclaration getDeclaration() {
		return declaration;
	}
}
