package com.sap.engine.lib.orpersistence.jpqlparser.tree;

/**
 * A use of an identification variable, pointing at its declaration.
 */
public class IdentificationVariable extends Expression {

	private final IdVarDeclaration declaration;

	public IdentificationVariable(IdVarDeclaration aDeclaration) {
		super(aDeclaration.getType());
		this.declaration = aDeclaration;
	}

	public String getName() {
		return declaration.getName();
	}

	public IdVarDeclaration getDeclaration() {
		return declaration;
	}
}
