package com.sap.engine.lib.orpersistence.jpqlparser.tree;

/**
 * value [NOT] LIKE pattern [ESCAPE escape].
 */
public class Like extends Condition {

	private final Expression value;
	private final Expression pattern;
	private final Expression escape;

	public Like(boolean isNot, Expression aValue, Expression aPattern, Expression anEscape, Type aBooleanType) {
		super(isNot, aBooleanType);
		this.value = aValue;
		this.pattern = aPattern;
		this.escape = anEscape;
	}

	public Expression getValue() {
		return value;
	}

	public Expression getPattern() {
		return pattern;
	}

	/** The escape character expression, or null. */
	public Expression getEscape() {
		return escape;
	}
}
