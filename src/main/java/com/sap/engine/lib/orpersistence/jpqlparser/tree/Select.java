package com.sap.engine.lib.orpersistence.jpqlparser.tree;

/**
 * An item of a select list.
 */
public abstract class Select extends Expression {

	protected Select(Type aType) {
		super(aType);
	}
}
