package com.sap.engine.lib.orpersistence.jpqlparser.tree;

/**
 * An expression of the query tree with the type the parser resolved for it.
 */
public abstract class Expression {

	private final Type type;

	protected Expression(Type aType) {
		this.type = aType;
	}

	public Type getType() {
		return type;
	}
}
