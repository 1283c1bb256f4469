package com.sap.engine.lib.orpersistence.jpqlparser.tree;

/**
 * The declaration of one input parameter of a query: the type inferred for it from its uses.
 */
public class InputParameterDeclHolderImpl {

	private Type parameterType;

	public InputParameterDeclHolderImpl(Type aType) {
		this.parameterType = aType;
	}

	public Type getParameterType() {
		return parameterType;
	}

	/** A later use with a known type settles a parameter whose type was unknown so far. */
	public void refine(Type aType) {
		if (parameterType == Type.UNKNOWN) {
			parameterType = aType;
		}
	}
}
