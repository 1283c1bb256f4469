package com.sap.engine.services.scheduler.runtime.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.services.scheduler.runtime.Environment;
import com.sap.engine.services.scheduler.runtime.mdb.JobIdentity;
import com.sap.guid.GUID;
import com.sap.scheduler.runtime.Job;
import com.sap.scheduler.runtime.JobDefinitionID;
import com.sap.scheduler.runtime.JobID;
import com.sap.scheduler.runtime.JobParameter;
import com.sap.scheduler.runtime.JobParameterDefinition;
import com.sap.scheduler.runtime.JobStatus;
import com.sap.scheduler.runtime.SchedulerID;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.postgresql.ds.PGSimpleDataSource;

/**
 * The scheduler runtime's persistence (PostgreSQL at CONFIG_DB_URL, tables of scheduler-schema.sql):
 * a job of a deployed job definition is stored with its parameters, read back, started, cancelled
 * and completed through DBHandler.
 */
public class DBHandlerDBTest {

	private static PGSimpleDataSource ds;
	private static Environment env;
	private static DBHandler db;

	private static String setting(String name, String def) {
		String value = System.getProperty(name);
		if (value == null || value.length() == 0) {
			value = System.getenv(name);
		}
		return (value == null || value.length() == 0) ? def : value;
	}

	@BeforeClass
	public static void createTables() throws Exception {
		ds = new PGSimpleDataSource();
		ds.setURL(setting("CONFIG_DB_URL", "jdbc:postgresql://localhost:55432/config"));
		ds.setUser(setting("CONFIG_DB_USER", "postgres"));
		ds.setPassword(setting("CONFIG_DB_PASSWORD", ""));
		ByteArrayOutputStream schema = new ByteArrayOutputStream();
		try (InputStream in = DBHandlerDBTest.class.getResourceAsStream("/scheduler-schema.sql")) {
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
		env = new Environment(ds);
		db = new DBHandler(env);
		db.initializeTables();
	}

	/** A job definition as its deployment leaves it: count (IN, default 5), text (IN), result (OUT). */
	private static JobDefinitionID deployDefinition() throws SQLException {
		byte[] id = new GUID().toBytes();
		try (Connection conn = ds.getConnection()) {
			try (PreparedStatement ps = conn.prepareStatement(
					"INSERT INTO BC_JOB_DEFINITIONS (ID, NAME, RETENTION_PERIOD, APPLICATION_NAME) VALUES (?, 'CleanupJob', 7, 'demo.app')")) {
				ps.setBytes(1, id);
				ps.executeUpdate();
			}
			String[][] params = { { "count", "Integer", "IN", "5" }, { "text", "String", "IN", null }, { "result", "String", "OUT", null } };
			for (String[] p : params) {
				try (PreparedStatement ps = conn.prepareStatement(
						"INSERT INTO BC_JOB_PARAM_DEFS (JOB_DEFINITION_ID, ARG_NAME, ARG_TYPE, ARG_DIRECTION, ARG_DEFAULT) VALUES (?, ?, ?, ?, ?)")) {
					ps.setBytes(1, id);
					ps.setString(2, p[0]);
					ps.setString(3, p[1]);
					ps.setString(4, p[2]);
					ps.setString(5, p[3]);
					ps.executeUpdate();
				}
			}
		}
		return JobDefinitionID.parseID(id);
	}

	private static Job newJob(JobDefinitionID def, JobStatus status) {
		return new Job(JobID.parseID(new GUID().toBytes()), def, SchedulerID.parseID(new GUID().toBytes()), "nightly cleanup", status, null, null,
				new Date(1700000000000L), null, (short) 0, "admin", null, "vendor data", false, 7, null, -1, -1);
	}

	private static Map<String, String> byName(JobParameter[] params) {
		Map<String, String> values = new HashMap<String, String>();
		for (JobParameter p : params) {
			values.put(p.getName(), p.toString());
		}
		return values;
	}

	private static int count(String sql, byte[] id) throws SQLException {
		try (Connection conn = ds.getConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
			ps.setBytes(1, id);
			ResultSet rs = ps.executeQuery();
			rs.next();
			return rs.getInt(1);
		}
	}

	@Test
	public void jobStoredStartedCancelRequestedAndCompleted() throws Exception {
		JobDefinitionID def = deployDefinition();
		assertEquals("demo.app", env.getJobDefinitionHandler().getJobDefinitionById(def).getApplication());
		JobParameterDefinition text = null;
		try (Connection conn = ds.getConnection()) {
			for (JobParameterDefinition d : env.getJobDefinitionHandler().getJobParameterDefinitions(conn, def)) {
				if (d.getName().equals("text")) {
					text = d;
				}
			}
		}
		char[] longText = new char[300];
		Arrays.fill(longText, 'x');
		Job job = newJob(def, JobStatus.STARTING);
		db.addJob(job, new JobParameter[] { new JobParameter(text, new String(longText)) });

		Map<String, String> values = byName(db.getJobParameters(job.getId()));
		assertEquals(3, values.size());
		assertEquals(new String(longText), values.get("text"));
		assertEquals("5", values.get("count"));
		assertNull(values.get("result"));

		JobIdentity identity = new JobIdentity(true);
		identity.setJobId(job.getId());
		Date started = new Date(1700000100000L);
		db.jobStarted(job, identity, started, "server0");
		Job running = JobQueryHandler.Instance().getJob(job.getId());
		assertEquals(JobStatus.RUNNING, running.getJobStatus());
		assertEquals("server0", running.getNode());
		assertEquals(started, running.getStartDate());
		assertNull(running.getEndDate());

		assertFalse(db.isJobCancelled(job.getId()));
		db.cancelJob(job.getId());
		assertTrue(db.isJobCancelled(job.getId()));

		db.jobEnded(running, identity, JobStatus.COMPLETED, (short) 0, new Date(1700000200000L), 10, 20);
		Job completed = JobQueryHandler.Instance().getJob(job.getId());
		assertEquals(JobStatus.COMPLETED, completed.getJobStatus());
		assertEquals(new Date(1700000200000L), completed.getEndDate());
		assertEquals(started, completed.getStartDate());
		assertEquals(10, completed.getCPUTime());
		assertEquals("vendor data", completed.getVendorData());
		assertEquals(0, count("SELECT COUNT(*) FROM BC_JOB_JOBS WHERE ID = ?", job.getId().getBytes()));
		assertEquals(1, count("SELECT COUNT(*) FROM BC_JOB_JOBS_CO WHERE ID = ?", job.getId().getBytes()));
	}

	private static String finishedEvent(JobID jobId) throws SQLException {
		try (Connection conn = ds.getConnection(); PreparedStatement ps = conn.prepareStatement(
				"SELECT COALESCE(EVENT_ADD_PARAM, '-') FROM BC_JOB_EVENTS WHERE EVENT_TYPE = 'com.sap.scheduler.runtime.JobFinished' AND EVENT_PARAMETER = ?")) {
			ps.setString(1, jobId.toString());
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		}
	}

	@Test
	public void startingJobCancelledAndRunningJobsOfARestartedNodeUnknown() throws Exception {
		JobDefinitionID def = deployDefinition();
		Job starting = newJob(def, JobStatus.STARTING);
		db.addJob(starting, new JobParameter[0]);
		db.cancelJob(starting.getId());
		assertEquals(JobStatus.CANCELLED, JobQueryHandler.Instance().getJob(starting.getId()).getJobStatus());
		assertFalse(db.isJobCancelled(starting.getId()));
		assertEquals("CANCELLED", finishedEvent(starting.getId()));

		String node = "server" + System.nanoTime();
		Job running = newJob(def, JobStatus.STARTING);
		db.addJob(running, new JobParameter[0]);
		db.jobStarted(running, new JobIdentity(true), new Date(), node);
		db.cleanup(node);
		assertEquals(JobStatus.UNKNOWN, JobQueryHandler.Instance().getJob(running.getId()).getJobStatus());
		assertEquals("-", finishedEvent(running.getId()));
	}

	@Test
	public void parametersUpdatedOrAddedAndVendorDataOfSeveralJobs() throws Exception {
		JobDefinitionID def = deployDefinition();
		JobParameterDefinition count = new JobParameterDefinition("count", "Integer", "IN", "5");
		JobParameterDefinition text = new JobParameterDefinition("text", "String", "IN", null);
		Job job = newJob(def, JobStatus.STARTING);
		db.addJob(job, new JobParameter[] { new JobParameter(count, Integer.valueOf(8)) });
		db.updateParameter(new JobParameter(count, Integer.valueOf(9)), job.getId());
		db.updateParameter(new JobParameter(text, "hello"), job.getId());
		Map<String, String> values = byName(db.getJobParameters(job.getId()));
		assertEquals("9", values.get("count"));
		assertEquals("hello", values.get("text"));

		Job other = newJob(def, JobStatus.STARTING);
		db.addJob(other, new JobParameter[0]);
		db.setVendorData(new JobID[] { job.getId() }, "first");
		assertEquals(Arrays.asList("first", "vendor data"), Arrays.asList(db.getVendorData(new JobID[] { job.getId(), other.getId() })));
	}

	@Test
	public void jobEndedAfterAnEarlierEndKeepsItsStatusAndUnknownDefinitionRefused() throws Exception {
		JobDefinitionID def = deployDefinition();
		Job starting = newJob(def, JobStatus.STARTING);
		db.addJob(starting, new JobParameter[0]);
		db.jobEnded(starting, new JobIdentity(true), JobStatus.UNKNOWN, (short) 1, new Date(), -1, -1, true);
		assertEquals(JobStatus.ERROR, JobQueryHandler.Instance().getJob(starting.getId()).getJobStatus());

		Job cancelled = newJob(def, JobStatus.STARTING);
		db.addJob(cancelled, new JobParameter[0]);
		db.cancelJob(cancelled.getId());
		db.jobEnded(cancelled, new JobIdentity(true), JobStatus.UNKNOWN, (short) 1, new Date(), -1, -1, true);
		assertEquals(JobStatus.CANCELLED, JobQueryHandler.Instance().getJob(cancelled.getId()).getJobStatus());

		Job orphan = newJob(JobDefinitionID.parseID(new GUID().toBytes()), JobStatus.STARTING);
		try {
			db.addJob(orphan, new JobParameter[0]);
			fail("a job of a job definition that is not deployed was stored");
		} catch (SQLException expected) {
			assertNull(JobQueryHandler.Instance().getJob(orphan.getId()));
		}
		assertFalse(db.isJobCancelled(orphan.getId()));
	}

	@Test
	public void filtersOfASubscriptionAreSavedAndReplaced() throws Exception {
		JobID subscription = JobID.parseID(new GUID().toBytes());
		db.setFilter(subscription, new String[] { "JobStarted", "JobFinished" });
		assertEquals(2, count("SELECT COUNT(*) FROM BC_JOB_FILTER WHERE SUBSCRIBER_ID = ?", subscription.getBytes()));
		db.setFilter(subscription, new String[] { "JobCancelled" });
		assertEquals(1, count("SELECT COUNT(*) FROM BC_JOB_FILTER WHERE SUBSCRIBER_ID = ?", subscription.getBytes()));
	}

	@Test
	public void builtInSchedulerRegisteredOnce() throws Exception {
		db.initializeTables();
		try (Connection conn = ds.getConnection(); Statement st = conn.createStatement()) {
			ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM BC_JOB_SCHEDULERS s JOIN BC_JOB_SUBSCRIBER b ON b.ID = s.SUBSCRIBER_ID"
					+ " WHERE s.SCHEDULER_NAME = 'SAP J2EE Scheduler' AND s.SCHEDULER_USER = 'Administrator'");
			rs.next();
			assertEquals(1, rs.getInt(1));
		}
	}
}
