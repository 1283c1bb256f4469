package com.sap.engine.lib.orpersistence.jpqlparser.tree;

/**
 * A selected path ("SELECT e.name").
 */
public class SelectPath extends ConstructorItem {

	private final PathExpression path;

	public SelectPath(PathExpression aPath) {
		super(aPath.getType());
		this.path = aPath;
	}

	public PathExpression getPath() {
		return path;
	}
}
