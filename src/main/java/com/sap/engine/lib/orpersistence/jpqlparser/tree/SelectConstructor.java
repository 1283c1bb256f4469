package com.sap.engine.lib.orpersistence.jpqlparser.tree;

/**
 * A constructor expression ("SELECT NEW a.b.C(e.x, COUNT(e))"); its type names the class.
 */
public class SelectConstructor extends Select {

	private final ConstructorItem[] items;

	public SelectConstructor(Type aClassType, ConstructorItem[] theItems) {
		super(aClassType);
		this.items = theItems;
	}

	public ConstructorItem[] getConstructorItems() {
		return items;
	}
}
