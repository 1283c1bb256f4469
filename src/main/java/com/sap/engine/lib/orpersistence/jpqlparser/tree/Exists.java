package com.sap.engine.lib.orpersistence.jpqlparser.tree;

/**
 * [NOT] EXISTS (subquery).
 */
public class Exists extends Condition {

	private final Subquery subquery;

	public Exists(boolean isNot, Subquery aSubquery, Type aBooleanType) {
		super(isNot, aBooleanType);
		this.subquery = aSubquery;
	}

	public Subquery getSubquery() {
		return subquery;
	}
}
