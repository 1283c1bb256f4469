package com.sap.engine.lib.orpersistence.jpqlparser.tree;

/**
 * AND or OR of two or more conditions.
 */
public class Logical extends Condition {

	private final boolean and;
	private final Expression[] operands;

	public Logical(boolean isAnd, Expression[] theOperands, Type aBooleanType) {
		super(false, aBooleanType);
		this.and = isAnd;
		this.operands = theOperands;
	}

	public boolean isAnd() {
		return and;
	}

	public Expression[] getOperands() {
		return operands;
	}
}
