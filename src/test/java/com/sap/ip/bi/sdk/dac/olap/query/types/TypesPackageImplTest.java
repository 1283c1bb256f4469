package com.sap.ip.bi.sdk.dac.olap.query.types;

import static org.junit.Assert.assertSame;

import org.junit.Test;

/**
 * The factories of the query model's enumeration package.
 */
public class TypesPackageImplTest {

	/** Each factory gives the literal of its own enumeration named by the value. */
	@Test
	public void factoriesGiveTheLiteralNamed() {
		TypesPackageImpl types = new TypesPackageImpl();
		assertSame(IBIJoinTypeEnum.UNION, types.createIBIJoinType("UNION"));
		assertSame(IBISapRangeSignTypeEnum.EXCLUDING, types.createIBISapRangeSignType("EXCLUDING"));
		assertSame(IBIRelationalOperatorTypeEnum.BETWEEN, types.createIBIRelationalOperatorType("BETWEEN"));
	}
}
