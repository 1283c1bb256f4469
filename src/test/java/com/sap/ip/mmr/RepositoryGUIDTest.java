package com.sap.ip.mmr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The ids the metamodel repository hands out come from the GUID generator over com.sap.guid
 * (foundation.GUIDGeneratorSAP, which Utilities takes when that library is there): a MOF id for a
 * qualified name of a connection, a MOF id of a generated object (Repository.createMofId) and a
 * connection's id are 32 hex digits, the width of the MOFID columns of mmr-schema.sql.
 */
public class RepositoryGUIDTest {

	@Test
	public void idsOfTheRepositoryAre32HexDigits() throws Exception {
		Connection cx = new ConnectionFactory().getConnection(new ConnectionSpec());
		String mofId = cx.getMofIdForQualifiedNameM1("sales.Order");
		assertTrue(mofId, mofId.matches("[0-9A-F]{32}"));
		assertEquals(mofId, cx.getMofIdForQualifiedNameM1("sales.Order"));
		assertEquals("sales.Order", cx.getQualifiedNameForMofIdM1(mofId));
		assertNotEquals(mofId, cx.getMofIdForQualifiedNameM1("sales.Customer"));

		String created = Repository.createMofId();
		assertTrue(created, created.matches("[0-9A-F]{32}"));
		assertNotEquals(created, Repository.createMofId());
		assertTrue(cx.getConnectionId(), cx.getConnectionId().matches("[0-9A-F]{32}"));
	}
}
