package com.sap.engine.lib.orpersistence.jpqlparser.tree;

/**
 * An aggregate (AVG, COUNT, MAX, MIN, SUM) over a path or identification variable; the
 * subclass names the function.
 */
public abstract class SelectAggregate extends ConstructorItem {

	private final Expression argument;
	private final boolean distinct;

	protected SelectAggregate(Expression anArgument, boolean isDistinct, Type aType) {
		super(aType);
		this.argument = anArgument;
		this.distinct = isDistinct;
	}

	public Expression getArgument() {
		return argument;
	}

	public boolean isDistinct() {
		return distinct;
	}
}
