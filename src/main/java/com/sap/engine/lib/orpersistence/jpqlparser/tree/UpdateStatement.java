package com.sap.engine.lib.orpersistence.jpqlparser.tree;

/**
 * UPDATE statement: the entity declaration, its SET items and the WHERE condition.
 */
public class UpdateStatement extends Statement {

	private final IdVarDeclaration declaration;
	private final UpdateItem[] items;

	public UpdateStatement(IdVarDeclaration aDeclaration, UpdateItem[] theItems, Expression aWhere) {
		super(aWhere);
		this.declaration = aDeclaration;
		this.items = theItems;
	}

	public IdVarDeclaration getDeclaration() {
		return declaration;
	}

	public UpdateItem[] getUpdateItems() {
		return items;
	}
}
