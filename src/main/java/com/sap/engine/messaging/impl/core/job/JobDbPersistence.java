/*
 * Persists scheduled jobs, together with their rules and parameters, in the tables BC_MSG_JOB,
 * BC_MSG_JOB_RULE and BC_MSG_JOB_PARAM, using one prepared SQL statement per operation. Every
 * method opens its own connection through getConnection, binds positional parameters, and releases
 * connection, statement and result set through SQLHelper.finalizeDB in a finally block. Every
 * database failure is logged and rethrown as a JobException. Deleting a job first removes its
 * rules and parameters, then its main row, and archive jobs are first checked for a broken URI.
 * Results are returned through TRACE.exiting, which hands back the value it is given.
 */
package com.sap.engine.messaging.impl.core.job;

import com.sap.engine.interfaces.messaging.api.job.Job;
import com.sap.engine.interfaces.messaging.api.job.JobException;
import com.sap.engine.interfaces.messaging.api.job.JobParameter;
import com.sap.engine.interfaces.messaging.api.job.JobRule;
import com.sap.engine.interfaces.messaging.api.job.JobType;
import com.sap.engine.messaging.impl.core.job.executor.ArchiveExecutor;
import com.sap.engine.messaging.impl.core.store.SQLHelper;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

/**
 * Holds no instance state: all SQL lives in static constants, and every call gets a fresh
 * connection, so instances share nothing between calls.
 */
public class JobDbPersistence {

	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/job/JobDbPersistence.java#1 $";
	
	/**
	 * Every method writes entry and exit records to this tracer, but only when TRACE.beLogged(200)
	 * allows it.
	 */
	private static final Trace TRACE = new Trace(VERSION_ID);
	
	/**
	 * Lists 16 columns and 16 placeholders; writeToDB(Job) binds them strictly in this order, so
	 * any column change must be made in both places.
	 */
	private static final String INSERT_JOB_SQL = 
		"INSERT INTO BC_MSG_JOB " +
		"(JOB_ID, JOB_NAME, JOB_TYPE, START_DATE, RUN_INTERVAL, NEXT_RUN, LAST_RUN, STATUS, ERROR_TXT, LAST_CNT, TOTAL_CNT, EXECUTION_CNT, ACTIVE, CHANGE_DATE, CHANGE_USER, MODE_FLAG) " +
		"VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
	/**
	 * Binds 14 SET values followed by JOB_ID in the WHERE clause, which is placeholder 15; JOB_ID
	 * and JOB_TYPE are never changed by an update.
	 */
	private static final String UPDATE_JOB_SQL = 
		"UPDATE BC_MSG_JOB SET JOB_NAME=?, START_DATE=?, RUN_INTERVAL=?, NEXT_RUN=?, LAST_RUN=?, STATUS=?, ERROR_TXT=?, LAST_CNT=?, TOTAL_CNT=?, EXECUTION_CNT=?, ACTIVE=?, CHANGE_DATE=?, CHANGE_USER=?, MODE_FLAG=? WHERE JOB_ID=?";
	private static final String DELETE_JOB_SQL = "DELETE FROM BC_MSG_JOB WHERE JOB_ID=?";
	private static final String SELECT_JOBS_SQL =
		"SELECT * FROM BC_MSG_JOB";
	/**
	 * Selects only the key column, because jobExists needs just whether a row comes back.
	 */
	private static final String SELECT_JOB_SQL =
		"SELECT JOB_ID FROM BC_MSG_JOB WHERE JOB_ID=?";
	private static final String SELECT_RULES_SQL =
		"SELECT * FROM BC_MSG_JOB_RULE WHERE JOB_ID = ?";
	private static final String SELECT_RULE_SQL =
		"SELECT * FROM BC_MSG_JOB_RULE WHERE RULE_ID = ?";
	private static final String DELETE_RULE_SQL =
			"DELETE FROM BC_MSG_JOB_RULE WHERE RULE_ID=?";
	private static final String INSERT_RULE_SQL = 
		"INSERT INTO BC_MSG_JOB_RULE " +
		"(RULE_ID, JOB_ID, RULE_DEF) VALUES (?, ?, ?)";
	
	/**
	 * COUNT(*) without GROUP BY always returns exactly one row, so getJobRuleCount reads
	 * RULE_COUNT from that row.
	 */
	private static final String COUNT_RULES_SQL =
		"SELECT COUNT(*) AS RULE_COUNT FROM BC_MSG_JOB_RULE WHERE JOB_ID = ?";
	
	private static final String INSERT_PARAM_SQL = 
		"INSERT INTO BC_MSG_JOB_PARAM " +
		"(JOB_ID, PARAM_NAME, PARAM_VALUE) VALUES (?, ?, ?)";
	/**
	 * A parameter row is identified by the pair of job id and parameter name, not by a single id.
	 */
	private static final String DELETE_PARAM_SQL =
		"DELETE FROM BC_MSG_JOB_PARAM WHERE JOB_ID=? AND PARAM_NAME=?";
	private static final String SELECT_PARAMS_SQL =
		"SELECT * FROM BC_MSG_JOB_PARAM WHERE JOB_ID = ?";
	private static final String SELECT_PARAM_SQL =
		"SELECT * FROM BC_MSG_JOB_PARAM WHERE JOB_ID = ? AND PARAM_NAME=?";
	
	/**
	 * Inserts a new job row and returns true when the database reports at least one inserted row;
	 * a duplicate JOB_ID or any other SQL error surfaces as a JobException.
	 */
	public boolean writeToDB(Job job) throws JobException {
		final String SIGNATURE = "writeToDB(Job)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, job);
		}
		boolean success = false;
		Connection connection = getConnection();
		PreparedStatement prst = null;
		try {
			prst = connection.prepareStatement(INSERT_JOB_SQL);
			// The running position counter keeps each bind aligned with the column list of
			// INSERT_JOB_SQL, so binds must not be reordered or skipped.
			int stmtPos = 1;
			prst.setString(stmtPos++, job.getJobId());
			prst.setString(stmtPos++, job.getJobName());
			// The type is stored as its string form, and readAllJobsFromDB turns it back with
			// JobType.valueOf, so the stored text must be a value that valueOf accepts.
			prst.setString(stmtPos++, job.getJobType().toString());
			prst.setTimestamp(stmtPos++, new Timestamp(job.getStartDate().getTime()));
			prst.setLong(stmtPos++, job.getRunInterval());
			// Optional dates and strings are bound as typed SQL NULL, so that the counter still
			// advances by exactly one position.
			if (job.getNextRun() == null) {
				prst.setNull(stmtPos++, Types.TIMESTAMP);
			} else {
				prst.setTimestamp(stmtPos++, new Timestamp(job.getNextRun().getTime()));
			}
			if (job.getLastRun() == null) {
				prst.setNull(stmtPos++, Types.TIMESTAMP);
			} else {
				prst.setTimestamp(stmtPos++, new Timestamp(job.getLastRun().getTime()));
			}
			if (job.getStatus() == null) {
				prst.setNull(stmtPos++, Types.VARCHAR);
			} else {
				prst.setString(stmtPos++, job.getStatus());
			}
			if (job.getErrorText() == null) {
				prst.setNull(stmtPos++, Types.VARCHAR);
			} else {
				// Error text is cut to its first 1000 characters; for example, a 1500-character
				// text is stored as characters 0 to 999, and a 1000-character text is stored
				// unchanged.
				prst.setString(stmtPos++, (job.getErrorText().length() > 1000 ? job.getErrorText().substring(0, 1000) : job.getErrorText()));
			}
			prst.setLong(stmtPos++, job.getLastProcessedCount());
			prst.setLong(stmtPos++, job.getTotalProcessedCount());
			prst.setInt(stmtPos++, job.getExecutionCount());
			// The active flag is stored as 1 or 0; readAllJobsFromDB reads any non-zero value, or
			// NULL, as active.
			prst.setInt(stmtPos++, job.isActive() ? 1 : 0);
			if (job.getChangeDate() == null) {
				prst.setNull(stmtPos++, Types.TIMESTAMP);
			} else {
				prst.setTimestamp(stmtPos++, new Timestamp(job.getChangeDate().getTime()));
			}
			prst.setString(stmtPos++, job.getChangeUser());
			prst.setInt(stmtPos++, job.getModeFlag());
			// success reflects only the row count; failures do not return false but throw a
			// JobException from the catch block.
			int count = prst.executeUpdate();
			success = (count > 0);
		} catch (Exception ex) {
			TRACE.catching(SIGNATURE, ex);
			String error = "Failed to add an Job entry to table BC_MSG_JOB. Reason: " + ex;
			TRACE.errorT(SIGNATURE, error);
			throw new JobException(error, ex);
		} finally {
			SQLHelper.finalizeDB(connection, prst);
		}
		return TRACE.exiting(SIGNATURE, Boolean.valueOf(success)).booleanValue();
	}
	
	/**
	 * Updates every mutable column of the row keyed by JOB_ID and returns false when no row
	 * matched, which updateOrWriteToDB uses to fall back to an insert.
	 */
	public boolean updateInDB(Job job, boolean clusterBroadcast) throws JobException {
		final String SIGNATURE = "updateInDB(Job, boolean)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, job, new Boolean(clusterBroadcast));
		}
		boolean updated = false;
		Connection connection = getConnection();
		PreparedStatement prst = null;
		try {
			prst = connection.prepareStatement(UPDATE_JOB_SQL);
			int stmtPos = 1;
			prst.setString(stmtPos++, job.getJobName());
			prst.setTimestamp(stmtPos++, new Timestamp(job.getStartDate().getTime()));
			prst.setLong(stmtPos++, job.getRunInterval());
			if (job.getNextRun() == null) {
				prst.setNull(stmtPos++, Types.TIMESTAMP);
			} else {
				prst.setTimestamp(stmtPos++, new Timestamp(job.getNextRun().getTime()));
			}
			if (job.getLastRun() == null) {
				prst.setNull(stmtPos++, Types.TIMESTAMP);
			} else {
				prst.setTimestamp(stmtPos++, new Timestamp(job.getLastRun().getTime()));
			}
			if (job.getStatus() == null) {
				prst.setNull(stmtPos++, Types.VARCHAR);
			} else {
				prst.setString(stmtPos++, job.getStatus());
			}
			if (job.getErrorText() == null) {
				prst.setNull(stmtPos++, Types.VARCHAR);
			} else {
				prst.setString(stmtPos++, (job.getErrorText().length() > 1000 ? job.getErrorText().substring(0, 1000) : job.getErrorText()));
			}
			prst.setLong(stmtPos++, job.getLastProcessedCount());
			prst.setLong(stmtPos++, job.getTotalProcessedCount());
			prst.setInt(stmtPos++, job.getExecutionCount());
			prst.setInt(stmtPos++, job.isActive() ? 1 : 0);
			if (job.getChangeDate() == null) {
				prst.setNull(stmtPos++, Types.TIMESTAMP);
			} else {
				prst.setTimestamp(stmtPos++, new Timestamp(job.getChangeDate().getTime()));
			}
			prst.setString(stmtPos++, job.getChangeUser());
			prst.setInt(stmtPos++, job.getModeFlag());
			// JOB_ID is bound last, because in UPDATE_JOB_SQL it is the WHERE placeholder after
			// the 14 SET columns.
			prst.setString(stmtPos++, job.getJobId());
			int count = prst.executeUpdate();
			updated = (count > 0);
			// The broadcast runs whenever the flag is set, whatever the row count, and sits inside
			// the try, so an exception from it is also reported as an update failure.
			if (clusterBroadcast) {
				TRACE.debugT(SIGNATURE, "Broadcastig job status update to all available cluster nodes.");
				MessagingSystem.getResources().getClusterController().updateJobStatus(job);
			}
		} catch (Exception ex) {
			TRACE.catching(SIGNATURE, ex);
			String error = "Failed to update an Job entry in table BC_MSG_JOB. Reason: " + ex;
			TRACE.errorT(SIGNATURE, error);
			throw new JobException(error, ex);
		} finally {
			SQLHelper.finalizeDB(connection, prst);
		}
		return TRACE.exiting(SIGNATURE, Boolean.valueOf(updated)).booleanValue();
	}
	
	/**
	 * Upsert done with two statements: it tries the update first and inserts only when no row
	 * matched. For example, a job id that is not yet in BC_MSG_JOB gives 0 updated rows, so
	 * writeToDB then inserts it.
	 */
	public boolean updateOrWriteToDB(Job job) throws JobException {
		final String SIGNATURE = "updateOrWriteToDB(Job)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, job);
		}
		// Uses the overload without a cluster broadcast, so this path never notifies other nodes.
		boolean success = updateInDB(job);
		if (!success) {
			success = writeToDB(job);
		}
		return TRACE.exiting(SIGNATURE, Boolean.valueOf(success)).booleanValue();
	}
	
	/**
	 * Returns false for a null job; otherwise it removes dependent rows before the job row and
	 * returns whether the job row itself was deleted.
	 */
	public boolean deleteFromDB(Job job) throws JobException {
		final String SIGNATURE = "deleteFromDB(Job)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, job);
		}
		if (job == null) {
			TRACE.debugT(SIGNATURE, "The given Job is null. Nothing to delete.");
			TRACE.exiting(SIGNATURE, new Boolean(false));
			return false;
		}
		String jobId = job.getJobId();
		String brokenURI = null;
		// Only archive jobs are checked; any failure of the check aborts the delete before any
		// rows are touched.
		if (job.getJobType() == JobType.ARCHIVE) {
			try {
				brokenURI = ArchiveExecutor.getBrokenJobURI(jobId);
			} catch (Exception ex) {
				TRACE.catching(SIGNATURE, ex);
				String error = "Cound not check for broken URI. Reason: " + ex;
				TRACE.errorT(SIGNATURE, error);
				JobException aex = new JobException(error, ex);
				throw aex;
			}
		}
		// A broken URI found for the job blocks deletion with the fixed message
		// "BROKEN_URI_EXISTS", which callers can match on.
		if (brokenURI != null) {
			String error = "BROKEN_URI_EXISTS";
			TRACE.warningT(SIGNATURE, error);
			JobException aex = new JobException(error);
			throw aex;
		}
		// Rules and parameters go first, so no rule or parameter rows are left pointing at a job
		// id that no longer exists. Each deletion uses its own connection.
		deleteRulesForJob(job);
		deleteParameterForJob(job);
		boolean deleted = false;
		Connection connection = getConnection();
		PreparedStatement prst = null;
		try {
			prst = connection.prepareStatement(DELETE_JOB_SQL);
			prst.setString(1, job.getJobId());
			int count = prst.executeUpdate();
			deleted = (count > 0);
		} catch (Exception ex) {
			TRACE.catching(SIGNATURE, ex);
			String error = "Failed to delete an Job entry from table BC_MSG_JOB. Reason: " + ex;
			TRACE.errorT(SIGNATURE, error);
			throw new JobException(error, ex);
		} finally {
			SQLHelper.finalizeDB(connection, prst);
		}
		return TRACE.exiting(SIGNATURE, Boolean.valueOf(deleted)).booleanValue();		
	}

	/**
	 * Reads all rules of the job and deletes them one by one by rule id; a job without rules makes
	 * no delete calls.
	 */
	public void deleteRulesForJob(Job job) throws JobException {
		final String SIGNATURE = "deleteRulesForJob(Job)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, job);
		}
		LinkedList<JobRule> rules = readAllRulesForJob(job.getJobId());
		if (rules.size() > 0) {
			TRACE.debugT(SIGNATURE, "Deleting {0} rules assigned to this job.", new Integer(rules.size()));
			for (JobRule rule : rules) {
				deleteRule(rule.getRuleId());
			}
		}
		TRACE.exiting(SIGNATURE);
	}
	
	/**
	 * Returns every rule row for the job id in the order the result set delivers them; an unknown
	 * id yields an empty list, not null.
	 */
	public LinkedList<JobRule> readAllRulesForJob(String jobId) throws JobException {
		final String SIGNATURE = "readAllRulesForJob(String)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, jobId);
		}
		LinkedList<JobRule> rules = new LinkedList<JobRule>();
		Connection connection = getConnection();
		PreparedStatement prst = null;
		ResultSet rs = null;
		try {
			prst = connection.prepareStatement(SELECT_RULES_SQL);
			prst.setString(1, jobId);
			rs = prst.executeQuery();
			while (rs.next()) {
				String ruleId = rs.getString("RULE_ID");
				String ruleDefinition = rs.getString("RULE_DEF");
				// The job id comes from the argument, not from the result set, since the query
				// already filters on it.
				JobRuleImpl rule = new JobRuleImpl(ruleId, jobId, ruleDefinition);
				rules.add(rule);
			}
		} catch (Exception ex) {
			TRACE.catching(SIGNATURE, ex);
			String error = "Failed to read all Rule entries from table BC_MSG_JOB_RULE. Reason: " + ex;
			TRACE.errorT(SIGNATURE, error);
			throw new JobException(error, ex);
		} finally {
			SQLHelper.finalizeDB(connection, prst, rs);
		}
		TRACE.exiting(SIGNATURE, rules);
		return rules;
	}
	
	/**
	 * Returns false when no rule has that id, instead of throwing.
	 */
	public boolean deleteRule(String ruleId) throws JobException {
		final String SIGNATURE = "deleteRule(String)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, ruleId);
		}
		boolean deleted = false;
		Connection connection = getConnection();
		PreparedStatement prst = null;
		try {
			prst = connection.prepareStatement(DELETE_RULE_SQL);
			prst.setString(1, ruleId);
			int rows = prst.executeUpdate();
			deleted = (rows > 0);
		} catch (Exception ex) {
			TRACE.catching(SIGNATURE, ex);
			String error = "Failed to delete Rule with id " + ruleId + " from table BC_MSG_JOB_RULE. Reason: " + ex;
			TRACE.errorT(SIGNATURE, error);
			throw new JobException(error, ex);
		} finally {
			SQLHelper.finalizeDB(connection, prst);
		}		
		return TRACE.exiting(SIGNATURE, Boolean.valueOf(deleted)).booleanValue();
	}

	/**
	 * Private helper for deleteFromDB; it deletes each stored parameter of the job through
	 * deleteParameter(JobParameter).
	 */
	private void deleteParameterForJob(Job job) throws JobException {
		final String SIGNATURE = "deleteParameterForJob(Job)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, job);
		}
		LinkedList<JobParameter> params = readAllParameterForJob(job);
		if (params.size() > 0) {
			TRACE.debugT(SIGNATURE, "Deleting {0} params assigned to this job.", Integer.valueOf(params.size()));
			for (JobParameter parameter : params) {
				deleteParameter(parameter);
			}
		}
		TRACE.exiting(SIGNATURE);
	}
	
	/**
	 * Builds each parameter through JobParameterFactory, so the rows are turned into typed
	 * parameter objects bound to the given job; an unknown job yields an empty list.
	 */
	public LinkedList<JobParameter> readAllParameterForJob(Job job) throws JobException {
		final String SIGNATURE = "readAllParameterForJob(Job)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, job);
		}
		String jobId = job.getJobId();
		LinkedList<JobParameter> params = new LinkedList<JobParameter>();
		Connection connection = getConnection();
		PreparedStatement prst = null;
		ResultSet rs = null;
		try {
			prst = connection.prepareStatement(SELECT_PARAMS_SQL);
			prst.setString(1, jobId);
			rs = prst.executeQuery();
			while (rs.next()) {
				String paramName = rs.getString("PARAM_NAME");
				String paramValue = rs.getString("PARAM_VALUE");
				JobParameter param = JobParameterFactory.getInstance().createJobParameter(job, paramName, paramValue);
				params.add(param);
			}
		} catch (JobException jex) {
			TRACE.catching(SIGNATURE, jex);
			String error = "Failed to create JobParameter from db entry. Reason: " + jex;
			TRACE.errorT(SIGNATURE, error);
			throw jex;
		} catch (Exception ex) {
			TRACE.catching(SIGNATURE, ex);
			String error = "Failed to read all Parameter entries from table BC_MSG_JOB_PARAM. Reason: " + ex;
			TRACE.errorT(SIGNATURE, error);
			throw new JobException(error, ex);
		} finally {
			SQLHelper.finalizeDB(connection, prst, rs);
		}
		return TRACE.exiting(SIGNATURE, params);
	}

	/**
	 * Delegates using the parameter's own job id and name, so the object only has to identify the
	 * row.
	 */
	public boolean deleteParameter(JobParameter jobParameter) throws JobException {
		final String SIGNATURE = "deleteParameter(JobParameter)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, jobParameter);
		}
		boolean deleted = deleteParameter(jobParameter.getJobId(), jobParameter.getParameterName());
		return TRACE.exiting(SIGNATURE, Boolean.valueOf(deleted)).booleanValue();		
	}
	
	/**
	 * Returns false when no row matches the given job id and parameter name.
	 */
	public boolean deleteParameter(String jobId, String paramName) throws JobException {
		final String SIGNATURE = "deleteParameter(String, String)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, jobId, paramName);
		}
		boolean deleted = false;
		Connection connection = getConnection();
		PreparedStatement prst = null;
		try {
			prst = connection.prepareStatement(DELETE_PARAM_SQL);
			prst.setString(1, jobId);
			prst.setString(2, paramName);
			int rows = prst.executeUpdate();
			deleted = (rows > 0);
		} catch (Exception ex) {
			TRACE.catching(SIGNATURE, ex);
			String error = "Failed to delete Param for job id " + jobId + " and param name " + paramName + " from table BC_MSG_JOB_PARAM. Reason: " + ex;
			TRACE.errorT(SIGNATURE, error);
			throw new JobException(error, ex);
		} finally {
			SQLHelper.finalizeDB(connection, prst);
		}			
		return TRACE.exiting(SIGNATURE, Boolean.valueOf(deleted)).booleanValue();
	}

	/**
	 * Single-argument form used by updateOrWriteToDB.
	 */
	public boolean updateInDB(Job job) throws JobException {
		/* Delegates to updateInDB(Job, boolean) without cluster broadcasting. */
		return updateInDB(job, false);
	}
	
	/**
	 * Loads every job row into a new HashSet, so duplicates are dropped according to how JobImpl
	 * defines equality.
	 */
	public Set<Job> readAllJobsFromDB() throws JobException {
		final String SIGNATURE = "readAllJobsFromDB()";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE);
		}
		Connection connection = getConnection();
		PreparedStatement prst = null;
		ResultSet rs = null;
		Set<Job> allJobs = new HashSet<Job>();
		try {
			prst = connection.prepareStatement(SELECT_JOBS_SQL);
			rs = prst.executeQuery();
			while (rs.next()) {
				String jobId = rs.getString("JOB_ID");
				String jobName = rs.getString("JOB_NAME");
				// valueOf on the stored type string throws for an unknown value; the catch below
				// then turns it into a JobException and the whole read fails.
				JobType jobType = JobType.valueOf(rs.getString("JOB_TYPE"));
				Date startDate = rs.getTimestamp("START_DATE");
				long runInterval = rs.getLong("RUN_INTERVAL");
				Date nextRun = rs.getTimestamp("NEXT_RUN");
				Date lastRun = rs.getTimestamp("LAST_RUN");
				String status = rs.getString("STATUS");
				String errorText = rs.getString("ERROR_TXT");
				long lastCount = rs.getLong("LAST_CNT");
				long totalCount = rs.getLong("TOTAL_CNT");
				int executionCount = rs.getInt("EXECUTION_CNT");
				
				// Allow Jobs without an ACTIVE flag.
				// Default for ACTIVE flag is 1 (Active).
				boolean active = (rs.getInt("ACTIVE") != 0);
				// getInt returns 0 for SQL NULL, which would first set active to false; wasNull
				// detects the NULL and restores the stated default of true.
				if (rs.wasNull()) { active = true; }
				
				Date changeDate = rs.getTimestamp("CHANGE_DATE");
				String changeUser = rs.getString("CHANGE_USER");
				int mode = rs.getInt("MODE_FLAG");
				// Totals and counts are passed as totalCount followed by lastCount, in the order
				// the JobImpl constructor expects here.
				JobImpl job = new JobImpl(jobId, jobName, jobType, startDate, runInterval, nextRun, lastRun, status, errorText, totalCount, lastCount, executionCount, active, changeDate, changeUser, mode);
				allJobs.add(job);
			}
		} catch (Exception ex) {
			TRACE.catching(SIGNATURE, ex);
			String error = "Failed to read all Job entries from table BC_MSG_JOB. Reason: " + ex;
			TRACE.errorT(SIGNATURE, error);
			throw new JobException(error, ex);
		} finally {
			SQLHelper.finalizeDB(connection, prst, rs);
		}
		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE, "<Set of " + allJobs.size() + " Job objs>");
		}
		return allJobs;	
	}
	
	/**
	 * Returns the number of rules stored for the job id; the initial -1 is never returned, because
	 * a failure throws instead.
	 */
	public int getJobRuleCount(String jobId) throws JobException {
		final String SIGNATURE = "getJobRuleCount(String)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, jobId);
		}
		int ruleCount = -1;
		Connection connection = getConnection();
		PreparedStatement prst = null;
		ResultSet rs = null;
		try {
			prst = connection.prepareStatement(COUNT_RULES_SQL);
			// A null id is bound as typed NULL; since "JOB_ID = NULL" matches no row in SQL, the
			// count for a null id is 0.
			if (jobId == null) {
				prst.setNull(1, Types.VARCHAR);
			} else {
				prst.setString(1, jobId);
			}
			rs = prst.executeQuery();
			// The fallback to 0 only applies if the driver returns no row at all.
			ruleCount = (rs.next() ? rs.getInt("RULE_COUNT") : 0);
		} catch (Exception ex) {
			TRACE.catching(SIGNATURE, ex);
			String error = "Failed to read the number of available Rule entries from table BC_MSG_JOB_RULE. Reason: " + ex;
			TRACE.errorT(SIGNATURE, error);
			throw new JobException(error, ex);
		} finally {
			SQLHelper.finalizeDB(connection, prst, rs);
		}
		return TRACE.exiting(SIGNATURE, Integer.valueOf(ruleCount)).intValue();
	}

	/**
	 * Binds the clause's string parameters to consecutive placeholders starting at pos; for
	 * example, pos 3 with parameters "a" and "b" sets placeholders 3 and 4. The caller must have
	 * prepared a statement with those placeholders.
	 */
	public void fillPreparedStatement(PreparedStatement stmt, int pos, RuleWhereClause clause) throws Exception {
		final String SIGNATURE = "fillPreparedStatement(PreparedStatement, int, RuleWhereClause)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, stmt, new Integer(pos), clause);
		}
		// A null clause binds nothing and returns early, which also skips the exit trace.
		if (clause == null) {
			return;
		}
		LinkedList<String> params = clause.getParams(); // All parameters are VARCHARs ...
		for (String param : params) {
			stmt.setString(pos++, param);
		}
		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}		
	}

	/**
	 * Returns null when no rule has the given id; otherwise it returns a rule holding the stored
	 * job id and definition.
	 */
	public JobRule readRule(String ruleId) throws JobException {
		final String SIGNATURE = "readRule(String)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, ruleId);
		}
		JobRule rule = null;
		Connection connection = getConnection();
		PreparedStatement prst = null;
		ResultSet rs = null;
		try {
			prst = connection.prepareStatement(SELECT_RULE_SQL);
			prst.setString(1, ruleId);
			rs = prst.executeQuery();
			if (rs.next()) {
				String jobId = rs.getString("JOB_ID");
				String ruleDefinition = rs.getString("RULE_DEF");
				rule = new JobRuleImpl(ruleId, jobId, ruleDefinition);
			}
		} catch (Exception ex) {
			TRACE.catching(SIGNATURE, ex);
			String error = "Failed to read Rule with id " + ruleId + " from table BC_MSG_JOB_RULE. Reason: " + ex;
			TRACE.errorT(SIGNATURE, error);
			throw new JobException(error, ex);
		} finally {
			SQLHelper.finalizeDB(connection, prst, rs);
		}		
		return TRACE.exiting(SIGNATURE, rule);
	}

	/**
	 * Inserts one rule row and returns true when a row was written; an existing rule id or other
	 * SQL error throws a JobException.
	 */
	public boolean writeToDB(JobRule rule) throws JobException {
		final String SIGNATURE = "writeToDB(JobRule)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, rule);
		}
		boolean success = false;
		Connection connection = getConnection();
		PreparedStatement prst = null;
		try {
			prst = connection.prepareStatement(INSERT_RULE_SQL);
			prst.setString(1, rule.getRuleId());
			prst.setString(2, rule.getJobId());
			String ruleDef = rule.getRuleDefinition();
			// A missing definition is stored as LONGVARCHAR NULL to match the type of the
			// definition column.
			if (ruleDef == null) {
				prst.setNull(3, Types.LONGVARCHAR);
			} else {
				prst.setString(3, ruleDef);
			}
			int count = prst.executeUpdate();
			success = (count > 0);
		} catch (Exception ex) {
			TRACE.catching(SIGNATURE, ex);
			String error = "Failed to add an Rule entry to table BC_MSG_JOB_RULE. Reason: " + ex;
			TRACE.errorT(SIGNATURE, error);
			throw new JobException(error, ex);
		} finally {
			SQLHelper.finalizeDB(connection, prst);
		}
		return TRACE.exiting(SIGNATURE, Boolean.valueOf(success)).booleanValue();

	}

	/**
	 * Reads the parameter with the given name from the DB and returns it
	 * as a JobParameter instance.
	 *          
	 * @param   job The job to which the parameter which is to be read belongs.
	 * @param   paramName The Job Parameter name.
	 * @return  The Job Parameter.
	 * @throws  JobException
	 */
	public JobParameter readParameter(Job job, String paramName) throws JobException {
		final String SIGNATURE = "readParameter(Job, String)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, job, paramName);
		}
		JobParameter param = null;
		Connection connection = getConnection();
		PreparedStatement prst = null;
		ResultSet rs = null;
		// The job id is read before the try, so a null job fails here with a NullPointerException
		// that is not wrapped in a JobException.
		String jobId = job.getJobId();
		try {
			prst = connection.prepareStatement(SELECT_PARAM_SQL);
			prst.setString(1, jobId);
			prst.setString(2, paramName);
			rs = prst.executeQuery();
			// Returns null when the job has no parameter of that name; otherwise the factory
			// builds the typed parameter from the stored value.
			if (rs.next()) {
				String paramValue = rs.getString("PARAM_VALUE");
				param = JobParameterFactory.getInstance().createJobParameter(job, paramName, paramValue);
			}
		} catch (JobException jex) {
			TRACE.catching(SIGNATURE, jex);
			String error = "Failed to create JobParameter with parameter name " + paramName + " for job id " + jobId + " from db entry. Reason: " + jex;
			TRACE.errorT(SIGNATURE, error);
			throw jex;
		} catch (Exception ex) {
			TRACE.catching(SIGNATURE, ex);
			String error = "Failed to read Parameter for job id " + jobId + " with name " + paramName + " from table BC_MSG_JOB_PARAM. Reason: " + ex;
			TRACE.errorT(SIGNATURE, error);
			throw new JobException(error, ex);
		} finally {
			SQLHelper.finalizeDB(connection, prst, rs);
		}
		return TRACE.exiting(SIGNATURE, param);
	}

	/**
	 * Writes the given parameter to the DB.
	 *          
	 * @param   parameter The Job Parameter which is to be written.
	 * @return  A boolean value indicating whether the parameter could be written.
	 * @throws  JobException
	 */
	public boolean writeToDB(JobParameter parameter) throws JobException {
		final String SIGNATURE = "writeToDB(JobParameter)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, parameter);
		}
		// First check the parameter value for the given parameter type ...
		JobParameterFactory.getInstance().checkParameterValue(parameter.getParameterDescription().getParameterType(), parameter.getParameterValue());
		// The value check above runs before a connection is opened, so an invalid value throws
		// from the factory without any database work.
		boolean success = false;
		Connection connection = getConnection();
		PreparedStatement prst = null;
		try {
			prst = connection.prepareStatement(INSERT_PARAM_SQL);
			prst.setString(1, parameter.getJobId());
			prst.setString(2, parameter.getParameterName());
			prst.setString(3, parameter.getParameterValue());
			int count = prst.executeUpdate();
			success = (count > 0);
		} catch (Exception ex) {
			TRACE.catching(SIGNATURE, ex);
			String error = "Failed to add an Parameter entry to table BC_MSG_JOB_PARAM. Reason: " + ex;
			TRACE.errorT(SIGNATURE, error);
			throw new JobException(error, ex);
		} finally {
			SQLHelper.finalizeDB(connection, prst);
		}		
		return TRACE.exiting(SIGNATURE, Boolean.valueOf(success)).booleanValue();
	}
	
	/*
	 * Used for checking whether a job - identified by the given job id - does already exist.
	 */
	public boolean jobExists(String jobGUID) throws JobException {
		// Returns true as soon as one row is found for the id; a failure throws a JobException
		// that does not carry the original exception as its cause.
		final String SIGNATURE = "jobExists(String)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, jobGUID);
		}
		boolean exists = false;
		Connection connection = getConnection();
		PreparedStatement prst = null;
		ResultSet rs = null;
		try {
			prst = connection.prepareStatement(SELECT_JOB_SQL);
			prst.setString(1, jobGUID);
			rs = prst.executeQuery();
			if (rs.next()) {
				TRACE.debugT(SIGNATURE, "Job GUID " + jobGUID + " does already exist.");
				exists = true;
			} else {
				TRACE.debugT(SIGNATURE, "Job GUID " + jobGUID + " does not exist.");
			}
		} catch (Exception ex) {
			TRACE.catching(SIGNATURE, ex);
			String error = "Failed to check for job " + jobGUID + ". Reason: " + ex;
			TRACE.errorT(SIGNATURE, error);
			throw new JobException(error);
		} finally {
			SQLHelper.finalizeDB(connection, prst, rs);
		}
		return TRACE.exiting(SIGNATURE, Boolean.valueOf(exists)).booleanValue();
	}
	
	// Convenience method: get a database connection from the messaging resources. Return null on errors ...
	private static Connection getConnection() {
		// Failures are only traced here, and null is returned. Callers call prepareStatement on it
		// inside their try block, where the resulting NullPointerException is caught and rethrown
		// as a JobException.
		final String SIGNATURE = "getConnection()";
		Connection connection = null;
		try {
			connection = MessagingSystem.getResources().getDBConnection();
		} catch (Exception ex) {
			TRACE.catching(SIGNATURE, ex);
			TRACE.debugT(SIGNATURE, "Could not get DBConnection from Resources.");
		}
		return connection;
	}
}
