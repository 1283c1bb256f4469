package com.sap.engine.lib.orpersistence.jpqlparser.tree;

/**
 * COUNT aggregate.
 */
public class AggregateCOUNT extends SelectAggregate {

	public AggregateCOUNT(Expression anArgument, boolean isDistinct, Type aType) {
		super(anArgument, isDistinct, aType);
	}
}
