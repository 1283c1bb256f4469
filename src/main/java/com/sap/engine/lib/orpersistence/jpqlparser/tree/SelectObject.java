package com.sap.engine.lib.orpersistence.jpqlparser.tree;

/**
 * A selected identification variable ("SELECT e" or "SELECT OBJECT(e)").
 */
public class SelectObject extends Select {

	private final IdentificationVariable variable;

	public SelectObject(IdentificationVariable aVariable) {
		super(aVariable.getType());
		this.variable = aVariable;
	}

	public IdentificationVariable getIdentificationVariable() {
		return variable;
	}
}
