package com.sap.engine.lib.orpersistence.jpqlparser.tree;

/**
 * MAX aggregate.
 */
public class AggregateMAX extends SelectAggregate {

	public AggregateMAX(Expression anArgument, boolean isDistinct, Type aType) {
		super(anArgument, isDistinct, aType);
	}
}
