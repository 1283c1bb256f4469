package com.sap.engine.lib.orpersistence.jpqlparser.tree;

/**
 * An item that may stand as an argument of a constructor expression (a path or an aggregate),
 * or alone in a select list.
 */
public abstract class ConstructorItem extends Select {

	protected ConstructorItem(Type aType) {
		super(aType);
	}
}
