package com.sap.engine.lib.orpersistence.jpqlparser.tree;

/**
 * A literal: String, Long/Integer, Double/Float, Boolean, or null for NULL.
 */
public class Literal extends Expression {

	private final Object value;

	public Literal(Object aValue, Type aType) {
		super(aType);
		this.value = aValue;
	}

	public Object getValue() {
		return value;
	}
}
