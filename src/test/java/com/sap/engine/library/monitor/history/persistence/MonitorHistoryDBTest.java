package com.sap.engine.library.monitor.history.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Statement;

import org.junit.Test;
import org.postgresql.ds.PGSimpleDataSource;

/**
 * The monitor history kept in the database (PostgreSQL at CONFIG_DB_URL, tables of
 * monitor-history-schema.sql): a monitor's tree path gets a persistent id once per cluster node,
 * its aggregates go through the writer's queue and are read back per aggregation interval.
 */
public class MonitorHistoryDBTest {

	private static String setting(String name, String def) {
		String value = System.getProperty(name);
		if (value == null || value.length() == 0) {
			value = System.getenv(name);
		}
		return (value == null || value.length() == 0) ? def : value;
	}

	private PersistenceManager manager() throws Exception {
		PGSimpleDataSource ds = new PGSimpleDataSource();
		ds.setURL(setting("CONFIG_DB_URL", "jdbc:postgresql://localhost:55432/config"));
		ds.setUser(setting("CONFIG_DB_USER", "postgres"));
		ds.setPassword(setting("CONFIG_DB_PASSWORD", ""));
		ByteArrayOutputStream schema = new ByteArrayOutputStream();
		try (InputStream in = getClass().getResourceAsStream("/monitor-history-schema.sql")) {
			in.transferTo(schema);
		}
		StringBuilder sql = new StringBuilder();
		for (String line : new String(schema.toByteArray(), StandardCharsets.UTF_8).split("\n")) {
			if (!line.trim().startsWith("--")) {
				sql.append(line).append('\n');
			}
		}
		try (Connection conn = ds.getConnection(); Statement st = conn.createStatement()) {
			for (String statement : sql.toString().split(";")) {
				if (statement.trim().length() > 0) {
					st.execute(statement);
				}
			}
		}

		PersistenceManager.setCluseterNodeName("server" + System.nanoTime());
		PersistenceManager.initialize(ds);
		return PersistenceManager.instance();
	}

	@Test
	public void aggregatesStoredAndReadBack() throws Exception {
		PersistenceManager manager = manager();
		int id = manager.getMonitorId(" /Kernel/Sessions/ActiveSessions ", 1, "");
		assertEquals(id, manager.getMonitorId("/Kernel/Sessions/ActiveSessions", 1, ""));
		int other = manager.getMonitorId("/Kernel/Sessions/Timeouts", 1, "");
		assertTrue(other != id);

		long start = 1700000000000L - 1700000000000L % PersistenceManager.TIME_HOUR;
		int minute = PersistenceManager.DEF_INTERVALS[PersistenceManager.MINUTE];
		manager.getAgregationWriter().storeAgregate(id, start, minute, 3.0, 1.0, 2.0, 4.0, 10);
		manager.getAgregationWriter().storeAgregate(id, start + minute, minute, 8.0, 0.5, 7.0, 9.0, 4);

		MonitorAgregation[] read = new MonitorAgregation[0];
		for (int i = 0; i < 50 && read.length < 2; i++) {
			Thread.sleep(100);
			read = manager.retreiveAgregatedValues(id, minute, start);
		}
		assertEquals(2, read.length);
		assertEquals(start, read[0].getStartTimestamp());
		assertEquals(3.0, read[0].getAverage(), 0);
		assertEquals(2.0, read[0].getMinimum().getValue(), 0);
		assertEquals(4.0, read[0].getMaximum().getValue(), 0);
		assertEquals(10, read[0].getMeasurementCounts());
		assertEquals(start + minute, read[1].getStartTimestamp());
		assertEquals(8.0, read[1].getAverage(), 0);
		assertEquals(0, manager.retreiveAgregatedValues(other, minute, start).length);
	}

	/** Periods missing inside a time frame come back as empty entries, one per aggregation period. */
	@Test
	public void missingPeriodsInATimeFrameReadAsEmptyEntries() throws Exception {
		PersistenceManager manager = manager();
		int id = manager.getMonitorId("/Kernel/Sessions/Gaps", 1, "");
		long start = 1700000000000L - 1700000000000L % PersistenceManager.TIME_HOUR;
		int minute = PersistenceManager.DEF_INTERVALS[PersistenceManager.MINUTE];
		manager.getAgregationWriter().storeAgregate(id, start, minute, 3.0, 1.0, 2.0, 4.0, 10);
		manager.getAgregationWriter().storeAgregate(id, start + 3 * minute, minute, 8.0, 0.5, 7.0, 9.0, 4);

		MonitorAgregation[] read = new MonitorAgregation[0];
		for (int i = 0; i < 50 && read.length < 2; i++) {
			Thread.sleep(100);
			read = manager.retreiveAgregatedValues(id, minute, start, 10 * minute);
		}
		assertEquals(4, read.length);
		assertEquals(start, read[0].getStartTimestamp());
		assertEquals(start + minute, read[1].getStartTimestamp());
		assertEquals(0, read[1].getMeasurementCounts());
		assertEquals(start + 2 * minute, read[2].getStartTimestamp());
		assertEquals(start + 3 * minute, read[3].getStartTimestamp());
		assertEquals(8.0, read[3].getAverage(), 0);
	}
}
