package com.sap.engine.services.scheduler.runtime.db;

import com.sap.engine.services.scheduler.runtime.Environment;
import com.sap.scheduler.api.SchedulerTaskID;
import com.sap.scheduler.runtime.Job;
import com.sap.scheduler.runtime.JobDefinitionID;
import com.sap.scheduler.runtime.JobFilter;
import com.sap.scheduler.runtime.JobID;
import com.sap.scheduler.runtime.JobIterator;
import com.sap.scheduler.runtime.JobStatus;
import com.sap.scheduler.runtime.NoSuchJobException;
import com.sap.scheduler.runtime.SchedulerID;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

/**
 * Reads the jobs of the job tables: the active ones (BC_JOB_JOBS) and the completed ones
 * (BC_JOB_JOBS_CO). The handler of the runtime's environment is the one Instance() gives.
 */
public class JobQueryHandler {

	/**
	 * What a start or end date that is not set is stored as, so that the column always holds a
	 * comparable time; read back, it is no date.
	 */
	public static final Timestamp MAX_TIME_TIMESTAMP = Timestamp.valueOf("9999-12-31 23:59:59.0");

	private static final String COLUMNS = "ID, SCHEDULER_ID, JOB_STATUS, PARENT_ID, JOB_DEFINITION_ID, SUBMITTED, VENDOR_DATA, CANCEL_REQUEST, NAME, "
			+ "RETENTION_PERIOD, STARTED, ENDED, NODE, USER_ID, RETURN_CODE, TASK_ID, CPU, ALLOCATION";

	private static JobQueryHandler instance;

	private final Environment mEnvironment;

	public JobQueryHandler(Environment env) {
		mEnvironment = env;
		instance = this;
	}

	public static JobQueryHandler Instance() {
		return instance;
	}

	/**
	 * The job of that id, active or completed; null if there is none.
	 */
	public Job getJob(JobID jobId) throws SQLException {
		JobFilter filter = new JobFilter();
		filter.setJobId(jobId);
		Job[] jobs = getJobs(filter, null, 1).nextChunk();
		return jobs.length == 0 ? null : jobs[0];
	}

	/**
	 * The next fetchSize jobs, active ones before completed ones, that the filter selects, after
	 * those the iterator of an earlier query handed out (from the first without one).
	 */
	public JobIterator getJobs(JobFilter filter, JobIterator previous, int fetchSize) throws SQLException {
		String where = filter.getJobId() == null ? "" : " WHERE ID = ?";
		Connection conn = mEnvironment.getDataSource().getConnection();
		try {
			PreparedStatement ps = conn.prepareStatement("SELECT " + COLUMNS + " FROM BC_JOB_JOBS" + where + " UNION ALL SELECT " + COLUMNS
					+ " FROM BC_JOB_JOBS_CO" + where + " OFFSET ?");
			try {
				if (filter.getJobId() != null) {
					ps.setBytes(1, filter.getJobId().getBytes());
					ps.setBytes(2, filter.getJobId().getBytes());
				}
				int position = previous == null ? 0 : previous.getStateDescriptor().getPosition();
				ps.setInt(filter.getJobId() == null ? 1 : 3, position);
				ps.setMaxRows(fetchSize);
				ResultSet rs = ps.executeQuery();
				ArrayList jobs = new ArrayList();
				while (rs.next()) {
					jobs.add(toJob(rs));
				}
				JobIterator found = new JobIterator((Job[]) jobs.toArray(new Job[jobs.size()]));
				found.getStateDescriptor().setPosition(position + jobs.size());
				return found;
			} finally {
				ps.close();
			}
		} finally {
			conn.close();
		}
	}

	/** The jobs that the job started, active and completed. */
	public Job[] getChildJobs(JobID jobId) throws SQLException {
		Connection conn = mEnvironment.getDataSource().getConnection();
		try {
			PreparedStatement ps = conn.prepareStatement("SELECT " + COLUMNS + " FROM BC_JOB_JOBS WHERE PARENT_ID = ? UNION ALL SELECT " + COLUMNS
					+ " FROM BC_JOB_JOBS_CO WHERE PARENT_ID = ?");
			try {
				ps.setBytes(1, jobId.getBytes());
				ps.setBytes(2, jobId.getBytes());
				ResultSet rs = ps.executeQuery();
				ArrayList jobs = new ArrayList();
				while (rs.next()) {
					jobs.add(toJob(rs));
				}
				return (Job[]) jobs.toArray(new Job[jobs.size()]);
			} finally {
				ps.close();
			}
		} finally {
			conn.close();
		}
	}

	/** Removes the completed job with its parameters and its log. */
	public void removeJob(JobID jobId) throws SQLException, NoSuchJobException {
		Connection conn = mEnvironment.getDataSource().getConnection();
		try {
			conn.setAutoCommit(false);
			String[] deletes = { "DELETE FROM BC_JOB_JOBS_CO WHERE ID = ?", "DELETE FROM BC_JOB_JOB_ARGS WHERE JOB_ID = ?",
					"DELETE FROM BC_JOB_LOG WHERE JOB_ID = ?" };
			for (int i = 0; i < deletes.length; i++) {
				PreparedStatement ps = conn.prepareStatement(deletes[i]);
				try {
					ps.setBytes(1, jobId.getBytes());
					if (ps.executeUpdate() == 0 && i == 0) {
						conn.rollback();
						throw new NoSuchJobException("Job with id \"" + jobId + "\" does not exist or has not ended.");
					}
				} finally {
					ps.close();
				}
			}
			conn.commit();
		} finally {
			conn.close();
		}
	}

	/**
	 * Removes the job from the active jobs, whatever its status, in the caller's transaction.
	 */
	public void removeJobForce(Connection conn, JobID jobId) throws SQLException, NoSuchJobException {
		PreparedStatement ps = conn.prepareStatement("DELETE FROM BC_JOB_JOBS WHERE ID = ?");
		try {
			ps.setBytes(1, jobId.getBytes());
			if (ps.executeUpdate() == 0) {
				throw new NoSuchJobException("Job with id \"" + jobId + "\" does not exist.");
			}
		} finally {
			ps.close();
		}
	}

	private static Job toJob(ResultSet rs) throws SQLException {
		byte[] parent = rs.getBytes("PARENT_ID");
		byte[] task = rs.getBytes("TASK_ID");
		return new Job(JobID.parseID(rs.getBytes("ID")), JobDefinitionID.parseID(rs.getBytes("JOB_DEFINITION_ID")), SchedulerID.parseID(rs
				.getBytes("SCHEDULER_ID")), rs.getString("NAME"), JobStatus.valueOf(rs.getShort("JOB_STATUS")), date(rs.getTimestamp("STARTED")), date(rs
				.getTimestamp("ENDED")), date(rs.getTimestamp("SUBMITTED")), rs.getString("NODE"), rs.getShort("RETURN_CODE"), rs.getString("USER_ID"),
				parent == null ? null : JobID.parseID(parent), rs.getString("VENDOR_DATA"), rs.getShort("CANCEL_REQUEST") == 1, rs
						.getInt("RETENTION_PERIOD"), task == null ? null : SchedulerTaskID.parseID(task), rs.getLong("CPU"), rs.getLong("ALLOCATION"));
	}

	private static Date date(Timestamp t) {
		if (t == null || t.equals(MAX_TIME_TIMESTAMP)) {
			return null;
		}
		return new Date(t.getTime());
	}
}
