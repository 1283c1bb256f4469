package com.sap.engine.lib.orpersistence.jpqlparser.tree;

/**
 * A [LEFT [OUTER] | INNER] JOIN [FETCH] of a relationship path; a plain join declares a
 * variable, a fetch join declares none.
 */
public class JoinDeclaration {

	private final PathExpression path;
	private final boolean outer;
	private final boolean fetch;
	private final IdVarDeclaration variable;

	public JoinDeclaration(PathExpression aPath, boolean isOuter, boolean isFetch, IdVarDeclaration aVariable) {
		this.path = aPath;
		this.outer = isOuter;
		this.fetch = isFetch;
		this.variable = aVariable;
	}

	public PathExpression getPath() {
		return path;
	}

	public boolean isOuterJoin() {
		return outer;
	}

	public boolean isFetchJoin() {
		return fetch;
	}

	/** The variable the join declares, null for a fetch join. */
	public IdVarDeclaration getVariable() {
		return variable;
	}
}
