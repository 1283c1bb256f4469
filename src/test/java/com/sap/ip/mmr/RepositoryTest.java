package com.sap.ip.mmr;

import static org.junit.Assert.assertSame;

import org.junit.Test;

/**
 * The repositories are registered by connection id: getInstance returns the repository last created
 * for a connection.
 */
public class RepositoryTest {

	@Test
	public void closingKeepsTheNewerRepositoryOfTheConnection() throws Exception {
		Connection cx = new ConnectionFactory().getConnection(new ConnectionSpec());
		IRepository newer = Repository.createInstance(cx);
		// the connection finalizes the repository it was created with
		cx.close();
		assertSame(newer, Repository.getInstance(cx));
	}
}
