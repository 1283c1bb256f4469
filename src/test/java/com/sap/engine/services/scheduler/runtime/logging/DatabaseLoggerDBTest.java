package com.sap.engine.services.scheduler.runtime.logging;

import static org.junit.Assert.assertEquals;

import com.sap.engine.services.scheduler.runtime.Environment;
import com.sap.engine.services.scheduler.runtime.db.LogHandler;
import com.sap.guid.GUID;
import com.sap.scheduler.runtime.JobID;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.postgresql.ds.PGSimpleDataSource;

/**
 * A job's log in the database (PostgreSQL at CONFIG_DB_URL, table BC_JOB_LOG of
 * scheduler-schema.sql): what the job's category logs goes through its DatabaseLogger into the
 * job's records, and a later logger of the job goes on after the last stored position.
 */
public class DatabaseLoggerDBTest {

	private static String setting(String name, String def) {
		String value = System.getProperty(name);
		if (value == null || value.length() == 0) {
			value = System.getenv(name);
		}
		return (value == null || value.length() == 0) ? def : value;
	}

	@Test
	public void recordsOfAJobStoredByPosition() throws Exception {
		PGSimpleDataSource ds = new PGSimpleDataSource();
		ds.setURL(setting("CONFIG_DB_URL", "jdbc:postgresql://localhost:55432/config"));
		ds.setUser(setting("CONFIG_DB_USER", "postgres"));
		ds.setPassword(setting("CONFIG_DB_PASSWORD", ""));
		ByteArrayOutputStream schema = new ByteArrayOutputStream();
		try (InputStream in = getClass().getResourceAsStream("/scheduler-schema.sql")) {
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

		LogHandler handler = new Environment(ds).getLogHandler();
		JobID jobId = JobID.parseID(new GUID().toBytes());
		Location location = Location.getLocation(DatabaseLoggerDBTest.class);
		Category first = Category.getCategory("/Applications/Scheduler/" + jobId + "/1");
		first.addLog(new DatabaseLogger(handler, jobId, handler.getLastLogPosition(jobId)));
		first.logT(Severity.INFO, location, "Job started");
		first.logT(Severity.ERROR, location, "Job failed");
		Category second = Category.getCategory("/Applications/Scheduler/" + jobId + "/2");
		second.addLog(new DatabaseLogger(handler, jobId, handler.getLastLogPosition(jobId)));
		second.logT(Severity.INFO, location, "Job restarted");

		List<String> records = new ArrayList<String>();
		try (Connection conn = ds.getConnection(); PreparedStatement ps = conn.prepareStatement(
				"SELECT LOG_POSITION, SEVERITY, MESSAGE FROM BC_JOB_LOG WHERE JOB_ID = ? ORDER BY LOG_POSITION")) {
			ps.setBytes(1, jobId.getBytes());
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				records.add(rs.getLong(1) + " " + rs.getInt(2) + " " + rs.getString(3));
			}
		}
		assertEquals(Arrays.asList("0 " + Severity.INFO + " Job started", "1 " + Severity.ERROR + " Job failed", "2 " + Severity.INFO
				+ " Job restarted"), records);
	}
}
