package com.sap.engine.lib.orpersistence.jpqlparser.tree;

/**
 * SUM aggregate.
 */
public class AggregateSUM extends SelectAggregate {

	public AggregateSUM(Expression anArgument, boolean isDistinct, Type aType) {
		super(anArgument, isDistinct, aType);
	}
}
