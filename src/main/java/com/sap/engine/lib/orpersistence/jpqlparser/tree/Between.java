package com.sap.engine.lib.orpersistence.jpqlparser.tree;

/**
 * value [NOT] BETWEEN lower AND upper.
 */
public class Between extends Condition {

	private final Expression value;
	private final Expression lower;
	private final Expression upper;

	public Between(boolean isNot, Expression aValue, Expression aLower, Expression anUpper, Type aBooleanType) {
		super(isNot, aBooleanType);
		this.value = aValue;
		this.lower = aLower;
		this.upper = anUpper;
	}

	public Expression getValue() {
		return value;
	}

	public Expression getLower() {
		return lower;
	}

	public Expression getUpper() {
		return upper;
	}
}
