package com.sap.engine.lib.orpersistence.jpqlparser.tree;

/**
 * value IS [NOT] NULL.
 */
public class NullTest extends Condition {

	private final Expression value;

	public NullTest(boolean isNot, Expression aValue, Type aBooleanType) {
		super(isNot, aBooleanType);
		this.value = aValue;
	}

	public Expression getValue() {
		return value;
	}
}
