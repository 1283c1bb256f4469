package com.sap.engine.lib.orpersistence.jpqlparser.tree;

/**
 * A conditional expression (its type is boolean); the subclasses are the predicates and the
 * logical operators.
 */
public abstract class Condition extends Expression {

	private final boolean not;

	protected Condition(boolean isNot, Type aBooleanType) {
		super(aBooleanType);
		this.not = isNot;
	}

	/** True if the predicate is negated (NOT BETWEEN, NOT LIKE, NOT IN, IS NOT NULL, NOT EXISTS, NOT ...). */
	public boolean isNot() {
		return not;
	}
}
