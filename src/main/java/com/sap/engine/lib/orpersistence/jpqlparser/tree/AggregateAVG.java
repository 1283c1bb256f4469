package com.sap.engine.lib.orpersistence.jpqlparser.tree;

/**
 * AVG aggregate.
 */
public class AggregateAVG extends SelectAggregate {

	public AggregateAVG(Expression anArgument, boolean isDistinct, Type aType) {
		super(anArgument, isDistinct, aType);
	}
}
