package com.sap.ip.bi.sdk.util.impl;

import static org.junit.Assert.assertEquals;

import java.sql.Types;

import org.junit.Test;

/**
 * Measure types reported by a cube (OLE DB type indicators) as SQL types.
 */
public class BISqlOdboTypeTest {

	@Test
	public void dateAndCurrencyMeasuresGetTheirSqlTypes() {
		assertEquals(Types.TIMESTAMP, BISqlOdboType.getSqlTypeFromOleDB(7));
		assertEquals(Types.DECIMAL, BISqlOdboType.getSqlTypeFromOleDB(6));
		assertEquals(Types.INTEGER, BISqlOdboType.getSqlTypeFromOleDB(3));
	}
}
