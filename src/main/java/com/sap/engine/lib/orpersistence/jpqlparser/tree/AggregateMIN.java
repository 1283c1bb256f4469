package com.sap.engine.lib.orpersistence.jpqlparser.tree;

/**
 * MIN aggregate.
 */
public class AggregateMIN extends SelectAggregate {

	public AggregateMIN(Expression anArgument, boolean isDistinct, Type aType) {
		super(anArgument, isDistinct, aType);
	}
}
