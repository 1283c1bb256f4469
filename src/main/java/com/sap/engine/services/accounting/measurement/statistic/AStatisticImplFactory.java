/*
 * Singleton that turns a statistic type into a new measuring object by calling that type's own
 * createStatisticImpl method.
 */
package com.sap.engine.services.accounting.measurement.statistic;

public class AStatisticImplFactory
{
	private static final AStatisticImplFactory INSTANCE = new AStatisticImplFactory();
	
	private AStatisticImplFactory()
	{
		
	}
	
	public static AStatisticImplFactory getInstance()
	{
		return INSTANCE;
	}
	
	public AStatisticImpl createStatisticImplByType(AStatisticType statisticType)
	{
		// A null type fails here with a NullPointerException.
		return statisticType.createStatisticImpl();
	}
}
