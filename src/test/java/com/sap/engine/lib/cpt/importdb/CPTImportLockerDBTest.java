package com.sap.engine.lib.cpt.importdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.lib.cpt.io.db.DBStorageHandlerDBTest;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Test;

/**
 * The cluster-wide import lock of the CPT import (row 1 of BC_CPT_IMPORT_LOCK in PostgreSQL at
 * CONFIG_DB_URL), taken and given back the way CPTImportManager does around an import.
 */
public class CPTImportLockerDBTest {

	static String setting(String name, String def) {
		String value = System.getProperty(name);
		if (value == null || value.length() == 0) {
			value = System.getenv(name);
		}
		return (value == null || value.length() == 0) ? def : value;
	}

	static final String URL = setting("CONFIG_DB_URL", "jdbc:postgresql://localhost:55432/config");
	static final String USER = setting("CONFIG_DB_USER", "postgres");
	static final String PASSWORD = setting("CONFIG_DB_PASSWORD", "");

	@Test
	public void importLockIsHeldByOneImporterAndFreedAfterTheImport() throws Exception {
		DBStorageHandlerDBTest.createTables();
		try (Connection db = DriverManager.getConnection(URL, USER, PASSWORD)) {
			db.createStatement().executeUpdate("DELETE FROM BC_CPT_IMPORT_LOCK");

			Connection lockConn = DriverManager.getConnection(URL, USER, PASSWORD);
			lockConn.setAutoCommit(false);
			CPTImportLocker locker = CPTImportLocker.instance();
			locker.init(lockConn, "node1");
			// no lock row yet: it is created, and the lock is this importer's for five minutes
			locker.obtainImportLock();
			long now = System.currentTimeMillis();
			assertEquals("node1", owner(db));
			assertTrue(expiration(db) > now + 4 * 60 * 1000);
			try {
				locker.requestImportLock();
				fail("a second import of this node started");
			} catch (CPTImportException e) {
				assertEquals("Import already in progress", e.getMessage());
			}

			locker.releaseImportLock();
			locker.releaseLocalLock();
			// the keeper writes the release: an expiry in the past
			for (int i = 0; i < 100 && expiration(db) != 0; i++) {
				Thread.sleep(50);
			}
			assertEquals(0, expiration(db));

			// another node holds the lock: this one has to wait
			setLock(db, "node2", System.currentTimeMillis() + 60000);
			assertFalse(locker.requestImportLock());
			// its lock expired: this one takes it over
			setLock(db, "node2", System.currentTimeMillis() - 1);
			assertTrue(locker.requestImportLock());
			assertEquals("node1", owner(db));
			// given back right after it was taken: the keeper still writes the release
			locker.releaseImportLock();
			locker.releaseLocalLock();
			for (int i = 0; i < 100 && expiration(db) != 0; i++) {
				Thread.sleep(50);
			}
			assertEquals(0, expiration(db));
		}
	}

	private static void setLock(Connection db, String owner, long expiration) throws Exception {
		PreparedStatement ps = db.prepareStatement("UPDATE BC_CPT_IMPORT_LOCK SET IMPORTER_ID = ?, EXPIRATION_TIME = ? WHERE ID = 1");
		ps.setString(1, owner);
		ps.setLong(2, expiration);
		assertEquals(1, ps.executeUpdate());
	}

	private static String owner(Connection db) throws Exception {
		ResultSet rs = db.createStatement().executeQuery("SELECT IMPORTER_ID FROM BC_CPT_IMPORT_LOCK WHERE ID = 1");
		assertTrue(rs.next());
		return rs.getString(1);
	}

	private static long expiration(Connection db) throws Exception {
		ResultSet rs = db.createStatement().executeQuery("SELECT EXPIRATION_TIME FROM BC_CPT_IMPORT_LOCK WHERE ID = 1");
		assertTrue(rs.next());
		return rs.getLong(1);
	}
}
