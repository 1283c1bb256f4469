package com.sap.engine.lib.orpersistence.jpqlparser.tree;

/**
 * NOT of a condition.
 */
public class Not extends Condition {

	private final Expression operand;

	public Not(Expression anOperand, Type aBooleanType) {
		super(true, aBooleanType);
		this.operand = anOperand;
	}

	public Expression getOperand() {
		return operand;
	}
}
