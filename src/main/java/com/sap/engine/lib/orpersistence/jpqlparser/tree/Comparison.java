package com.sap.engine.lib.orpersistence.jpqlparser.tree;

/**
 * left (= &lt;&gt; &lt; &lt;= &gt; &gt;=) right, where right may be ALL/ANY/SOME (subquery).
 */
public class Comparison extends Condition {

	private final String operator;
	private final Expression left;
	private final Expression right;
	private final String quantifier;

	public Comparison(String anOperator, Expression aLeft, Expression aRight, String aQuantifier, Type aBooleanType) {
		super(false, aBooleanType);
		this.operator = anOperator;
		this.left = aLeft;
		this.right = aRight;
		this.quantifier = aQuantifier;
	}

	public String getOperator() {
		return operator;
	}

	public Expression getLeft() {
		return left;
	}

	public Expression getRight() {
		return right;
	}

	/** ALL, ANY or SOME before a subquery on the right, else null. */
	public String getQuantifier() {
		return quantifier;
	}
}
