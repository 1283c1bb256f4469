package com.sap.engine.lib.orpersistence.jpqlparser.tree;

/**
 * One "path = value" of an UPDATE's SET clause; the value is a Literal with a null value for NULL.
 */
public class UpdateItem {

	private final PathExpression path;
	private final Expression value;

	public UpdateItem(PathExpression aPath, Expression aValue) {
		this.path = aPath;
		this.value = aValue;
	}

	public PathExpression getPath() {
		return path;
	}

	public Expression getValue() {
		return value;
	}
}
