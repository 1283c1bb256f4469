package com.sap.engine.lib.orpersistence.jpqlparser.tree;

/**
 * An input parameter, named (":name") or positional ("?1"); its type is the one inferred from
 * where it stands.
 */
public class InputParameter extends Expression {

	private final String name;
	private final int position;
	private final InputParameterDeclHolderImpl declaration;

	public InputParameter(String aName, int aPosition, InputParameterDeclHolderImpl aDeclaration) {
		super(Type.UNKNOWN);
		this.name = aName;
		this.position = aPosition;
		this.declaration = aDeclaration;
	}

	/** The type inferred for the parameter from all its uses in the query. */
	public Type getType() {
		return declaration.getParameterType();
	}

	public boolean isNamed() {
		return name != null;
	}

	/** The name of a named parameter, else null. */
	public String getName() {
		return name;
	}

	/** The position of a positional parameter, else 0. */
	public int getPosition() {
		return position;
	}
}
