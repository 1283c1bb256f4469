package com.sap.engine.lib.orpersistence.jpqlparser.tree;

/**
 * Arithmetic: left (+ - * /) right, or unary minus (left null, operator '-').
 */
public class Arithmetic extends Expression {

	private final char operator;
	private final Expression left;
	private final Expression right;

	public Arithmetic(char anOperator, Expression aLeft, Expression aRight, Type aType) {
		super(aType);
		this.operator = anOperator;
		this.left = aLeft;
		this.right = aRight;
	}

	public char getOperator() {
		return operator;
	}

	/** The left operand, null for unary minus. */
	public Expression getLeft() {
		return left;
	}

	public Expression getRight() {
		return right;
	}
}
