package com.sap.engine.services.ejb.deploy.tools.sql;

import static org.junit.Assert.assertEquals;

import java.sql.Types;

import org.junit.Test;

/** The code the CMP statement generator writes to read a field from a result set. */
public class MappingsTest {

	@Test
	public void aBooleanFieldInItsDefaultSmallintColumnIsReadAsAFlag() throws Exception {
		int jdbcType = Mappings.getDefaultSqlTypeForJavaType(boolean.class);
		assertEquals(Types.SMALLINT, jdbcType);
		assertEquals("ejb_rs.getShort(2) == Persistent.TRUE", Mappings.getGetMethod(jdbcType, boolean.class, 2));
	}
}
