package com.sap.engine.lib.orpersistence.jpqlparser.tree;

/**
 * A path "e.a.b": an identification variable and the fields navigated from it (link fields).
 * Its type is the last field's type.
 */
public class PathExpression extends Expression {

	private final IdentificationVariable variable;
	private final Field[] fields;

	public PathExpression(IdentificationVariable aVariable, Field[] theFields) {
		super(theFields[theFields.length - 1].getType());
		this.variable = aVariable;
		this.fields = theFields;
	}

	public IdentificationVariable getIdentificationVariable() {
		return variable;
	}

	public Field[] getLinkFields() {
		return fields;
	}

	public String toString() {
		StringBuilder text = new StringBuilder(String.valueOf(variable.getName()));
		for (Field field : fields) {
			text.append('.').append(field.getName());
		}
		return text.toString();
	}
}
