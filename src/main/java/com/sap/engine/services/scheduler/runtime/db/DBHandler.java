package com.sap.engine.services.scheduler.runtime.db;

import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.services.scheduler.runtime.Environment;
import com.sap.engine.services.scheduler.runtime.event.EventManager;
import com.sap.engine.services.scheduler.runtime.mdb.JobIdentity;
import com.sap.guid.GUID;
import com.sap.scheduler.runtime.AbstractIdentifier;
import com.sap.scheduler.runtime.Job;
import com.sap.scheduler.runtime.JobFilter;
import com.sap.scheduler.runtime.JobID;
import com.sap.scheduler.runtime.JobIterator;
import com.sap.scheduler.runtime.JobParameter;
import com.sap.scheduler.runtime.JobParameterDefinition;
import com.sap.scheduler.runtime.JobStatus;
import com.sap.scheduler.runtime.NoSuchJobException;
import com.sap.sql.BatchExecutionContext;
import com.sap.sql.CardinalityViolationException;
import com.sap.sql.DuplicateKeyException;
import com.sap.sql.NoDataException;
import com.sap.sql.sqlj.common.runtime.ConnectionContextFactory;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import javax.sql.DataSource;

import sqlj.runtime.ExecutionContext;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;

/**
 * Database access for the job scheduler runtime.
 */
public class DBHandler {

	/**
	 * The location is used for debug and trace output; the category is used for entries that go to
	 * the system log.
	 */
	private static final Location location = Location.getLocation(DBHandler.class);
	private static final Category category = LoggingHelper.SYS_SERVER;

	/** Threshold up to which a parameter value is stored as a short parameter */
	public static final int SHORT_PARAMETER_LENGTH = 200;

	/**
	 * A time value of 0 is used to mean that no time is set.
	 */
	public static final long NULL_TIME = 0L;

	private DataSource mDataSource;
	private Environment mEnvironment;

	/**
	 * Retrieves the data source from the environment, which must be initialized.
	 *
	 * @param env configuration environment
	 */
	public DBHandler(Environment env) {
		mEnvironment = env;
		// The data source is read once, here. A data source that the environment swaps out later
		// is not picked up.
		mDataSource = mEnvironment.getDataSource();
	}

	/**
	 * Stores each parameter as its own row. The statement is chosen by the length of the value's
	 * string form, and every row goes through the caller's context and transaction.
	 */
	private void addJobParameters(SchedulerDBCtx ctx, Connection conn, Job info, JobParameter[] parameters) throws SQLException {
		for (int i = 0; i < parameters.length; i++) {
			JobParameter p = parameters[i];
			String pvalue = p.toString();

			// Only a non-null value longer than SHORT_PARAMETER_LENGTH is stored as a long
			// parameter. A null value, or one of at most 200 characters, takes the short branch.
			// For example, 201 characters is long and 200 is short.
			if ((pvalue != null) && ((pvalue == null) || (pvalue.length() > SHORT_PARAMETER_LENGTH))) {
				// XXX optimize to bulk inserts?
				// store the value as a long parameter
byte[] jobIdBytes = info.getId().getBytes();
String paramName = p.getJobParameterDefinition().getName();
String paramType = p.getJobParameterDefinition().getType().toString();
String paramValue = pvalue;
ExecutionContext execCtx = ctx.getExecutionContext();
RTStatement stmt = execCtx.registerStatement(
  ConnectionContextFactory.createFakeContext(ctx, DBHandler_SJStatements
    .getSqlStatement(ctx, 1)), null, 0);
try {
  stmt.setBytes(1, jobIdBytes);
  stmt.setString(2, paramName);
  stmt.setString(3, paramType);
  stmt.setString(4, paramValue);
  execCtx.executeUpdate();
} finally {
  execCtx.releaseStatement();
}

			} else {
				// store the value as a short parameter
byte[] jobIdBytes = info.getId().getBytes();
String paramName = p.getJobParameterDefinition().getName();
String paramType = p.getJobParameterDefinition().getType().toString();
String paramValue = pvalue;
ExecutionContext execCtx = ctx.getExecutionContext();
RTStatement stmt = execCtx.registerStatement(
  ConnectionContextFactory.createFakeContext(ctx, DBHandler_SJStatements
    .getSqlStatement(ctx, 0)), null, 0);
try {
  stmt.setBytes(1, jobIdBytes);
  stmt.setString(2, paramName);
  stmt.setString(3, paramType);
  stmt.setString(4, paramValue);
  execCtx.executeUpdate();
} finally {
  execCtx.releaseStatement();
}

			}
		}
	}

	/**
	 * @see DBHandler#addJob(Job, JobParameter[])
	 */
	private void addJob(SchedulerDBCtx ctx, Connection conn, Job info) throws SQLException {
		// A missing start or end date is stored as JobQueryHandler.MAX_TIME_TIMESTAMP rather than
		// NULL, so the column always holds a comparable time.
		Timestamp startDate;
		if (info.getStartDate() != null) {
			startDate = new Timestamp(info.getStartDate().getTime());
		} else {
			startDate = JobQueryHandler.MAX_TIME_TIMESTAMP;
		}

		Timestamp endDate;
		if (info.getEndDate() != null) {
			endDate = new Timestamp(info.getEndDate().getTime());
		} else {
			endDate = JobQueryHandler.MAX_TIME_TIMESTAMP;
		}

		// A job that is already COMPLETED is written with a different statement from every other
		// status. The completed-job move in jobEnded relies on this branch.
		if (!info.getJobStatus().equals(JobStatus.COMPLETED)) {
			// insert into BC_JOB_JOBS
byte[] jobIdBytes = info.getId().getBytes();
byte[] schedulerBytes = info.getScheduler().getBytes();
short statusValue = info.getJobStatus().value();
// The parent and the scheduler task id are optional and are bound as NULL when absent. The submit
// date is handled the same way.
byte[] parentBytes = info.getParent() == null ? null : info.getParent().getBytes();
byte[] jobDefIdBytes = info.getJobDefinitionId().getBytes();
Timestamp submitDateArg = info.getSubmitDate() == null ? null : new Timestamp(info.getSubmitDate().getTime());
String vendorDataArg = info.getVendorData();
// The boolean cancel request is stored as the short values 1 or 0. isJobCancelled compares against
// 1.
short cancelRequestArg = (short) (info.getCancelRequest() ? 1 : 0);
String nameArg = info.getName();
int retentionPeriodArg = info.getRetentionPeriod();
Timestamp startDateArg = startDate;
Timestamp endDateArg = endDate;
String nodeArg = info.getNode();
String userArg = info.getUser();
short returnCodeArg = info.getReturnCode();
byte[] schedulerTaskIdBytes = info.getSchedulerTaskId() == null ? null : info.getSchedulerTaskId().getBytes();
long cpuTimeArg = info.getCPUTime();
long memoryAllocationArg = info.getMemoryAllocation();
ExecutionContext execCtx = ctx.getExecutionContext();
RTStatement stmt = execCtx.registerStatement(
  ConnectionContextFactory.createFakeContext(ctx, DBHandler_SJStatements
    .getSqlStatement(ctx, 2)), null, 0);
try {
  stmt.setBytes(1, jobIdBytes);
  stmt.setBytes(2, schedulerBytes);
  stmt.setShort(3, statusValue);
  stmt.setBytes(4, parentBytes);
  stmt.setBytes(5, jobDefIdBytes);
  stmt.setTimestamp(6, submitDateArg);
  stmt.setString(7, vendorDataArg);
  stmt.setShort(8, cancelRequestArg);
  stmt.setString(9, nameArg);
  stmt.setInt(10, retentionPeriodArg);
  stmt.setTimestamp(11, startDateArg);
  stmt.setTimestamp(12, endDateArg);
  stmt.setString(13, nodeArg);
  stmt.setString(14, userArg);
  stmt.setShort(15, returnCodeArg);
  stmt.setBytes(16, schedulerTaskIdBytes);
  stmt.setLong(17, cpuTimeArg);
  stmt.setLong(18, memoryAllocationArg);
  execCtx.executeUpdate();
} finally {
  execCtx.releaseStatement();
}

		} else {
			// insert into BC_JOB_JOBS_CO
byte[] jobIdBytes = info.getId().getBytes();
byte[] schedulerBytes = info.getScheduler().getBytes();
short statusValue = info.getJobStatus().value();
byte[] parentBytes = info.getParent() == null ? null : info.getParent().getBytes();
byte[] jobDefIdBytes = info.getJobDefinitionId().getBytes();
Timestamp submitDateArg = info.getSubmitDate() == null ? null : new Timestamp(info.getSubmitDate().getTime());
String vendorDataArg = info.getVendorData();
short cancelRequestArg = (short) (info.getCancelRequest() ? 1 : 0);
String nameArg = info.getName();
int retentionPeriodArg = info.getRetentionPeriod();
Timestamp startDateArg = startDate;
Timestamp endDateArg = endDate;
String nodeArg = info.getNode();
String userArg = info.getUser();
short returnCodeArg = info.getReturnCode();
byte[] schedulerTaskIdBytes = info.getSchedulerTaskId() == null ? null : info.getSchedulerTaskId().getBytes();
long cpuTimeArg = info.getCPUTime();
long memoryAllocationArg = info.getMemoryAllocation();
ExecutionContext execCtx = ctx.getExecutionContext();
RTStatement stmt = execCtx.registerStatement(
  ConnectionContextFactory.createFakeContext(ctx, DBHandler_SJStatements
    .getSqlStatement(ctx, 3)), null, 0);
try {
  stmt.setBytes(1, jobIdBytes);
  stmt.setBytes(2, schedulerBytes);
  stmt.setShort(3, statusValue);
  stmt.setBytes(4, parentBytes);
  stmt.setBytes(5, jobDefIdBytes);
  stmt.setTimestamp(6, submitDateArg);
  stmt.setString(7, vendorDataArg);
  stmt.setShort(8, cancelRequestArg);
  stmt.setString(9, nameArg);
  stmt.setInt(10, retentionPeriodArg);
  stmt.setTimestamp(11, startDateArg);
  stmt.setTimestamp(12, endDateArg);
  stmt.setString(13, nodeArg);
  stmt.setString(14, userArg);
  stmt.setShort(15, returnCodeArg);
  stmt.setBytes(16, schedulerTaskIdBytes);
  stmt.setLong(17, cpuTimeArg);
  stmt.setLong(18, memoryAllocationArg);
  execCtx.executeUpdate();
} finally {
  execCtx.releaseStatement();
}

		}

	}

	/**
	 * Adds a new job to database
	 *
	 * @param info the new job
	 * @param parameters an array of job parameters
	 * @throws SQLException
	 */
	public void addJob(Job info, JobParameter[] parameters) throws SQLException {
		// ensure existence of referenced job definition 
		mEnvironment.getJobDefinitionHandler().getJobDefinitionById(info.getJobDefinitionId());
		// The job row and its parameter rows are written in one transaction, so either both are
		// stored or neither is.
		SchedulerDBCtx ctx = null;
		Connection conn = null;
		try {
			conn = mDataSource.getConnection();
			ctx = new SchedulerDBCtx(conn);
			// Auto-commit must be off before the first insert. Otherwise each row would be
			// committed on its own.
			conn.setAutoCommit(false);
			addJob(ctx, conn, info);
			addJobParameters(ctx, conn, info, parameters);
			ctx.getConnection().commit();
		} finally {
			if (ctx != null) {
				try {
					ctx.close();
				} catch (SQLException sdq) {
					location.traceThrowableT(500, "Non critical error while closing context (but should not happen)", sdq);
				}
			}
		}
	}

	/**
	 * Returns all parameters for given job
	 *
	 * @param jobId the job-id
	 * @return all job parameters for that job
	 * @throws SQLException
	 */
	public JobParameter[] getJobParameters(JobID jobId) throws NoSuchJobException, SQLException {

		// Looks the job up first, so that a missing job raises NoSuchJobException instead of
		// returning an empty parameter list.
		Job j = JobQueryHandler.Instance().getJob(jobId);

		if (j == null) {
			throw new NoSuchJobException("Job with id \"" + jobId.toString() + "\" does not exist.");
		}
		return getJobParameters(j);

	}

	/**
	 * Returns all parameters for given job
	 *
	 * @param job Job [contains Job-ID and Job-Definition-ID]
	 * @return all job parameters for that job
	 * @throws SQLException
	 */
	public JobParameter[] getJobParameters(Job job) throws SQLException {
		SchedulerDBCtx ctx = null;
		Connection conn = null;
		AbstractIdentifier jobId = job.getId();
		byte[] jobIdBytes = jobId.getBytes();
		try {
			conn = mDataSource.getConnection();
			ctx = new SchedulerDBCtx(conn);

			// first, get the list of the job's parameter definitions
			JobParameterDefinition[] defs = mEnvironment.getJobDefinitionHandler().getJobParameterDefinitions(ctx.getConnection(), job.getJobDefinitionId());
			// Definitions are keyed by name. Each stored value removes its definition from the
			// map, so whatever is left afterwards has no stored value.
			HashMap defsHash = new HashMap();
			for (int i = 0; i < defs.length; i++) {
				defsHash.put(defs[i].getName(), defs[i]);
			}

			if (location.beDebug()) {
				StringBuffer msg = new StringBuffer();
				msg.append("Found " + defs.length + " parameters for job " + job.getId().toString() + ": ");
				for (int i = 0; i < defs.length; i++) {
					msg.append(defs[i].getName() + ", ");
				}
				location.debugT(msg.toString());
			}

			// then, read all parameter values
			JobParameterIterator iter;
byte[] jobIdArg = jobIdBytes;
ExecutionContext execCtx = ctx.getExecutionContext();
RTStatement stmt = execCtx.registerStatement(
  ConnectionContextFactory.createFakeContext(ctx, DBHandler_SJStatements
    .getSqlStatement(ctx, 4)), null, 0);
try {
  stmt.setBytes(1, jobIdArg);
  RTResultSet result = execCtx.executeQuery();
  iter = new JobParameterIterator(result);
} finally {
  execCtx.releaseStatement();
}

			// The array is sized by the number of definitions. Stored values fill it from index 0,
			// and defaults fill the rest. For example, with 3 definitions and 2 stored rows,
			// indices 0 and 1 come from the database and index 2 comes from the remaining
			// definition.
			JobParameter[] parameters = new JobParameter[defs.length];
			int i = 0;
			while (iter.next()) {
				String name = iter.arg_name();
				JobParameterDefinition def = (JobParameterDefinition) defsHash.remove(name);
				String value = iter.arg_value();
				// A value that is not in the short column is read from the long column. This
				// matches the split made when the parameter was written.
				if (value == null) {
					value = iter.arg_long_value();
				}
				parameters[i] = new JobParameter(def, value);
				i++;
			}

			iter.close();

			// add default parameter to result array!
			for (Iterator it = defsHash.values().iterator(); it.hasNext();) {
				JobParameterDefinition p = (JobParameterDefinition) it.next();

				// The default is used only for IN or INOUT parameters that have default data.
				// Every other leftover definition gets a null value.
				if ((p.getDefaultData() != null) && (p.isIn() || p.isInOut())) {
					parameters[i] = new JobParameter(p, p.getDefaultData());
				} else {
					parameters[i] = new JobParameter(p, (Object) null);
				}
				i++;
			}

			return parameters;
		} finally {
			if (ctx != null) {
				try {
					ctx.close();
				} catch (SQLException sdq) {
					location.traceThrowableT(500, "Non critical error while closing context (but should not happen)", sdq);
				}
			}
		}
	}

	/**
	 * Updates a parameter's value
	 *
	 * @param param the new parameter
	 * @param jobId id of the job owning the parameter
	 * @throws SQLException
	 */
	public void updateParameter(JobParameter param, JobID jobId) throws SQLException {
		SchedulerDBCtx ctx = null;
		Connection conn = null;
		// Existence is checked on a separate connection before this one is opened. The check
		// decides whether to update or insert.
		boolean parameterExists = parameterExists(param.getName(), jobId);
		try {
			conn = mDataSource.getConnection();
			ctx = new SchedulerDBCtx(conn);

			// update or insert either a short or a long parameter depending on the value's length
			if (parameterExists) {
				String p = param.toString();
				// The 200-character limit uses <= here, the same split as addJobParameters, so a
				// value keeps to one column type per length.
				if (p.length() <= SHORT_PARAMETER_LENGTH) {
String valueArg = p;
byte[] jobIdBytes = jobId.getBytes();
String nameArg = param.getName();
ExecutionContext execCtx = ctx.getExecutionContext();
RTStatement stmt = execCtx.registerStatement(
  ConnectionContextFactory.createFakeContext(ctx, DBHandler_SJStatements
    .getSqlStatement(ctx, 5)), null, 0);
try {
  stmt.setString(1, valueArg);
  stmt.setBytes(2, jobIdBytes);
  stmt.setString(3, nameArg);
  execCtx.executeUpdate();
} finally {
  execCtx.releaseStatement();
}

				} else {
String valueArg = p;
byte[] jobIdBytes = jobId.getBytes();
String nameArg = param.getName();
ExecutionContext execCtx = ctx.getExecutionContext();
RTStatement stmt = execCtx.registerStatement(
  ConnectionContextFactory.createFakeContext(ctx, DBHandler_SJStatements
    .getSqlStatement(ctx, 6)), null, 0);
try {
  stmt.setString(1, valueArg);
  stmt.setBytes(2, jobIdBytes);
  stmt.setString(3, nameArg);
  execCtx.executeUpdate();
} finally {
  execCtx.releaseStatement();
}

				}
			} else {
				String p = param.toString();
				if (p.length() <= SHORT_PARAMETER_LENGTH) {
byte[] jobIdBytes = jobId.getBytes();
String paramName = param.getJobParameterDefinition().getName();
String paramType = param.getJobParameterDefinition().getType().toString();
String paramValue = p;
ExecutionContext execCtx = ctx.getExecutionContext();
RTStatement stmt = execCtx.registerStatement(
  ConnectionContextFactory.createFakeContext(ctx, DBHandler_SJStatements
    .getSqlStatement(ctx, 7)), null, 0);
try {
  stmt.setBytes(1, jobIdBytes);
  stmt.setString(2, paramName);
  stmt.setString(3, paramType);
  stmt.setString(4, paramValue);
  execCtx.executeUpdate();
} finally {
  execCtx.releaseStatement();
}

				} else {
byte[] jobIdBytes = jobId.getBytes();
String paramName = param.getJobParameterDefinition().getName();
String paramType = param.getJobParameterDefinition().getType().toString();
String paramValue = p;
ExecutionContext execCtx = ctx.getExecutionContext();
RTStatement stmt = execCtx.registerStatement(
  ConnectionContextFactory.createFakeContext(ctx, DBHandler_SJStatements
    .getSqlStatement(ctx, 8)), null, 0);
try {
  stmt.setBytes(1, jobIdBytes);
  stmt.setString(2, paramName);
  stmt.setString(3, paramType);
  stmt.setString(4, paramValue);
  execCtx.executeUpdate();
} finally {
  execCtx.releaseStatement();
}

				}
			}

			// exactly one row must have been affected
			int updateCount = ctx.getExecutionContext().getUpdateCount();
			if (updateCount != 1) {
				throw new SQLException("Update of parameter \"" + param.getName() + "\" for job \"" + jobId.toString() + "\" for an unknown reason.");
			}

		} finally {
			if (ctx != null) {
				try {
					ctx.close();
				} catch (SQLException sdq) {
					location.traceThrowableT(500, "Non critical error while closing context (but should not happen)", sdq);
				}
			}
		}
	}

	/**
	 * Checks existence of a parameter
	 */
	private boolean parameterExists(String name, JobID jobIdAsID) throws SQLException {
		byte[] jobId = jobIdAsID.getBytes();
		SchedulerDBCtx ctx = null;
		Connection conn = null;
		try {
			conn = mDataSource.getConnection();
			ctx = new SchedulerDBCtx(conn);

byte[] jobIdBytes = jobId;
String nameArg = name;
ExecutionContext execCtx = ctx.getExecutionContext();
RTStatement stmt = execCtx.registerStatement(
  ConnectionContextFactory.createFakeContext(ctx, DBHandler_SJStatements
    .getSqlStatement(ctx, 9)), null, 0);
RTResultSet rtRs;
try {
  stmt.setBytes(1, jobIdBytes);
  stmt.setString(2, nameArg);
  RTResultSet result = execCtx.executeQuery();
  rtRs = result;
} finally {
  execCtx.releaseStatement();
}
int rows;
try {
  if (!rtRs.next()) {
    throw new NoDataException();
  }
  // The query returns a single count. No row or more than one row raises an exception instead of
  // returning false.
  rows = rtRs.getIntNoNull(1);
  if (rtRs.next()) {
    throw new CardinalityViolationException();
  }
} finally {
  rtRs.close();
}

			// Only a count of exactly 1 means the parameter exists.
			if (rows == 1) {
				return true;
			} else {
				if (location.beDebug()) {
					location.debugT("Parameter " + name + " not in database.");
				}
				return false;
			}
		} finally {
			if (ctx != null) {
				try {
					ctx.close();
				} catch (SQLException sdq) {
					location.traceThrowableT(500, "Non critical error while closing context (but should not happen)", sdq);
				}
			}
		}
	}

	/**
	 * Changes job's status to Running and sets start time.
	 *
	 * @param jobInstance - the Job to be updated
	 * @param jobIdentity - the Job identity, used in log and error messages
	 * @param startTime - the time when job has been started
	 * @param node - node where job is running (hold in database for informational purposes)
	 * @throws SQLException - on database error
	 */
	public void jobStarted(Job jobInstance, JobIdentity jobIdentity, Date startTime, String node) throws SQLException {
		SchedulerDBCtx ctx = null;
		Connection conn = null;
		short stateValue;
		// The row is set to RUNNING together with the start time and the node, in one statement.
		stateValue = JobStatus.RUNNING.value();
		Timestamp dt = new Timestamp(startTime.getTime());
		try {
			conn = mDataSource.getConnection();
			ctx = new SchedulerDBCtx(conn);
Timestamp startTimestamp = dt;
short statusArg = stateValue;
String nodeArg = node;
byte[] jobIdBytes = jobInstance.getId().getBytes();
ExecutionContext execCtx = ctx.getExecutionContext();
RTStatement stmt = execCtx.registerStatement(
  ConnectionContextFactory.createFakeContext(ctx, DBHandler_SJStatements
    .getSqlStatement(ctx, 10)), null, 0);
try {
  stmt.setTimestamp(1, startTimestamp);
  stmt.setShort(2, statusArg);
  stmt.setString(3, nodeArg);
  stmt.setBytes(4, jobIdBytes);
  execCtx.executeUpdate();
} finally {
  execCtx.releaseStatement();
}

			int updateCount = ctx.getExecutionContext().getUpdateCount();
			// Zero updated rows means the job row is gone, which is reported as an error. The
			// catch below logs it and rethrows it with the job identity added.
			if (updateCount != 1) {
				throw new SQLException("Cannot find Job -> " + jobIdentity);
			}
		} catch (SQLException sqlExc) {
			String logMessage = "Unable to change Job status to 'RUNNING' due to database exception." + "\n" + ", Job -> " + jobIdentity;
			category.logThrowableT(500, location, logMessage, sqlExc);
			throw new SQLException(logMessage, sqlExc);
		} finally {
			if (ctx != null) {
				try {
					ctx.close();
				} catch (SQLException sdq) {
					location.traceThrowableT(500, "Non critical error while closing context (but should not happen)", sdq);
				}
			}
		}
	}

	/**
	 * Updates job entry [status, cpu time, memory allocation and end time]
	 *
	 * @param jobInstance - the Job to be updated
	 * @param jobIdentity - the Job identity, used in log and error messages
	 * @param newJobStatus - the Job status to be changed to
	 * @param returnValue - return value from the Vendor Adapter
	 * @param jobEnded - time when job has been finished
	 * @param cpuTime - the CPU time
	 * @param memoryAllocation - the memory allocation
	 * @throws SQLException - on database error
	 */
	public void jobEnded(Job jobInstance, JobIdentity jobIdentity, JobStatus newJobStatus, short returnValue, Date jobEnded, long cpuTime, long memoryAllocation)
			throws SQLException {
		// This overload always updates unconditionally, without reading the current status first.
		boolean jobMightBeAlreadyEnded = false;
		this.jobEnded(jobInstance, jobIdentity, newJobStatus, returnValue, jobEnded, cpuTime, memoryAllocation, jobMightBeAlreadyEnded);
	}

	/**
	 * Updates job entry [status, cpu time, memory allocation and end time]
	 *
	 * @param jobInstance - the Job to be updated
	 * @param jobIdentity - the Job identity, used in log and error messages
	 * @param newJobStatus - the Job status to be changed to
	 * @param returnValue - return value from the Vendor Adapter
	 * @param jobEnded - time when job has been finished
	 * @param cpuTime - the CPU time
	 * @param memoryAllocation - the memory allocation
	 * @param jobMightBeAlreadyEnded - if true, the current status is read first and only a STARTING or RUNNING job is updated
	 * @throws SQLException - on database error
	 */
	public void jobEnded(Job jobInstance, JobIdentity jobIdentity, JobStatus newJobStatus, short returnValue, Date jobEnded, long cpuTime, long memoryAllocation,
			boolean jobMightBeAlreadyEnded) throws SQLException {
		SchedulerDBCtx ctx = null;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		short stateValue = newJobStatus.value();
		// Every status except COMPLETED is an in-place update of the job row. COMPLETED instead
		// moves the job to the completed-jobs table in the else branch.
		if (!newJobStatus.equals(JobStatus.COMPLETED)) {
			try {
				conn = mDataSource.getConnection();
				// When the job might already have ended, its current status decides the outcome.
				// STARTING becomes ERROR and RUNNING becomes UNKNOWN. Any other status returns
				// without touching the row, so an earlier cancel or final status is not
				// overwritten.
				if (jobMightBeAlreadyEnded) {
					String selectStmt = "SELECT JOB_STATUS FROM BC_JOB_JOBS WHERE ID = ?";
					ps = conn.prepareStatement(selectStmt);
					ps.setBytes(1, jobInstance.getId().getBytes());
					rs = ps.executeQuery();
					if (!rs.next()) {
						// job was concurrently removed - nothing needs to be done here
						if (location.beDebug()) {
							String logMessage = new StringBuilder().append("DBHandler.jobEnded(), NewJobStatus: ").append(newJobStatus).append(", Job not found").append(
									"\n").append(", Job -> ").append(jobIdentity).toString();
							location.logT(100, logMessage);
						}
						// A missing row is not an error here. The job was removed concurrently and
						// nothing is left to update.
						return;
					}

					short jobStatus = rs.getShort(1);
					// determine new job status - because job might have been cancelled already!
					if (JobStatus.valueOf(jobStatus).equals(JobStatus.STARTING)) {
						newJobStatus = JobStatus.ERROR;
					} else if (JobStatus.valueOf(jobStatus).equals(JobStatus.RUNNING)) {
						newJobStatus = JobStatus.UNKNOWN;
					} else {
						// Do nothing !!! Keep the new job status! Job was cancelled already or in some other final stage.
						return;
					}
					// The status bound into the update must be recomputed, because newJobStatus
					// may have been replaced just above.
					stateValue = newJobStatus.value();
					// The select's statement and result set are closed and nulled before the
					// update reuses the ps variable. This stops the finally block from closing
					// them twice.
					rs.close();
					rs = null;
					ps.close();
					ps = null;
				}
				String statement = "UPDATE BC_JOB_JOBS\n" + "  SET\n" + "    ENDED = ?,\n" + "    JOB_STATUS = ?,\n" + "    RETURN_CODE = ?,\n"
						+ "    CPU = ?,\n" + "    ALLOCATION = ?\n" + "  WHERE ID = ?";
				ps = conn.prepareStatement(statement);
				ps.setTimestamp(1, new Timestamp(jobEnded.getTime()));
				ps.setShort(2, stateValue);
				ps.setShort(3, returnValue);
				ps.setLong(4, cpuTime);
				ps.setLong(5, memoryAllocation);
				ps.setBytes(6, jobInstance.getId().getBytes());

				int affectedRows = ps.executeUpdate();

				// Zero affected rows is only logged, not thrown, so callers treat a vanished job
				// as handled.
				if (affectedRows < 1) {
					String logMessage = new StringBuilder().append("Unable to update Job details. Job not found. AffectedRows: ").append(affectedRows).append(
							"\n").append(", Job -> ").append(jobIdentity).toString();
					location.logT(500, logMessage);
				}
			} catch (SQLException sqlExc) {
				String logMessage = new StringBuilder().append("Unable to change Job status to '").append(stateValue).append("' due to database exception.")
						.append("\n").append(", Job -> ").append(jobIdentity).toString();
				SQLException newSqlExc = new SQLException(logMessage, sqlExc);
				category.logThrowableT(500, location, logMessage, newSqlExc);

				throw newSqlExc;
			} finally {
				if (rs != null) {
					try {
						rs.close();
					} catch (SQLException sdq) {
						location.traceThrowableT(500, "Non critical error while closing ResultSet (but should not happen)", sdq);
					}
				}
				if (ps != null) {
					try {
						ps.close();
					} catch (SQLException sdq) {
						location.traceThrowableT(500, "Non critical error while closing PreparedStatement (but should not happen)", sdq);
					}
				}
				if (conn != null) {
					try {
						conn.close();
					} catch (SQLException sdq) {
						location.traceThrowableT(500, "Non critical error while closing connection (but should not happen)", sdq);
					}
				}
			}

		} else {
			try {
				JobFilter filter = new JobFilter();
				filter.setJobId(jobInstance.getId());

				// Fetches at most one job by id. The database copy is used, not the cached
				// jobInstance.
				JobIterator iter = JobQueryHandler.Instance().getJobs(filter, null, 1);
				Job[] jobs = iter.nextChunk();
				if (jobs.length == 0) {
					String logMessage = "Unable to retrieve job with id '" + jobInstance.getId() + "'. "
							+ "Job status cannot be set to '" + JobStatus.COMPLETED + "', " + "Cached Job: '" + jobInstance + "', Cached Job Identity: '"
							+ jobIdentity + "'";
					category.errorT(location, logMessage);
					return;
				}
				Job oldJob = jobs[0];
				// The completed copy keeps all stored fields of the database row. It replaces only
				// the status, the end date, the CPU time and the memory allocation.
				Job newJob = new Job(oldJob.getId(), oldJob.getJobDefinitionId(), oldJob.getScheduler(), oldJob.getName(), JobStatus.COMPLETED, oldJob
						.getStartDate(), jobEnded, oldJob.getSubmitDate(), oldJob.getNode(), oldJob.getReturnCode(), oldJob.getUser(), oldJob.getParent(), oldJob
						.getVendorData(), oldJob.getCancelRequest(), oldJob.getRetentionPeriod(), oldJob.getSchedulerTaskId(), cpuTime, memoryAllocation);

				// move the job into the table of completed jobs
				conn = mDataSource.getConnection();
				ctx = new SchedulerDBCtx(conn);
				conn.setAutoCommit(false);
				// The insert into the completed table and the removal from the active table share
				// one transaction. A failed removal rolls back the insert, so the job never
				// appears in both tables.
				addJob(ctx, conn, newJob);
				try {
					mEnvironment.getJobQueryHandler().removeJobForce(conn, oldJob.getId());
				} catch (NoSuchJobException nsje) {
					// job no longer exists --> another node has cancelled simultaneously 
					ctx.getConnection().rollback();
					category.logThrowableT(500, location, "Unable to remove Job from table BC_JOB_JOBS. " + "\n"
							+ "Job should be in status COMPLETED but is most likely in status RUNNING." + "\n" + ", Job -> " + jobIdentity, nsje);
					// Returns after the rollback without rethrowing. A concurrent cancel by
					// another node is logged and not reported to the caller.
					return;
				}

				ctx.getConnection().commit();

			} catch (SQLException sqlExc) {
				String logMessage = "Unable to move Job from table BC_JOB_JOBS to BC_JOB_JOBS_CO due to database exception." + "\n" + ", Job -> "
						+ jobIdentity;
				SQLException newSqlExc = new SQLException(logMessage, sqlExc);
				category.logThrowableT(500, location, logMessage, newSqlExc);
				throw newSqlExc;
			} finally {
				if (ctx != null) {
					try {
						ctx.close();
					} catch (SQLException sdq) {
						location.traceThrowableT(500, "Non critical error while closing context (but should not happen)", sdq);
					}
				}
			}
		}
	}

	/**
	 * Updates a job's status
	 *
	 * @param jobId id of job to be updated
	 * @param status new status
	 * @return true if update was successful
	 * @throws SQLException
	 */
	public boolean updateStatus(JobID jobId, JobStatus status) throws SQLException {
		SchedulerDBCtx ctx = null;
		Connection conn = null;
		short stateValue;
		stateValue = status.value();
		try {
			conn = mDataSource.getConnection();
			// update job state to new status
			ctx = new SchedulerDBCtx(conn);

			ExecutionContext ectx = ctx.getExecutionContext();
short stateValueArg = stateValue;
byte[] jobIdBytes = jobId.getBytes();
ExecutionContext execCtx = ctx.getExecutionContext();
RTStatement stmt = execCtx.registerStatement(
  ConnectionContextFactory.createFakeContext(ctx, DBHandler_SJStatements
    .getSqlStatement(ctx, 11)), null, 0);
try {
  stmt.setShort(1, stateValueArg);
  stmt.setBytes(2, jobIdBytes);
  execCtx.executeUpdate();
} finally {
  execCtx.releaseStatement();
}

			// True only when exactly one row was updated. A missing job returns false instead of
			// throwing.
			if (ectx.getUpdateCount() == 1) {
				return true;
			}
			return false;
		} finally {
			if (ctx != null) {
				try {
					ctx.close();
				} catch (SQLException sdq) {
					location.traceThrowableT(500, "Non critical error while closing context (but should not happen)", sdq);
				}
			}
		}
	}

	/**
	 * Updates a job's return code
	 *
	 * @param jobId Job to be updated
	 * @param returnCode - new return code
	 * @return true if update was successful
	 * @throws SQLException
	 */
	public boolean setReturnCode(JobID jobId, short returnCode) throws SQLException {
		SchedulerDBCtx ctx = null;
		Connection conn = null;
		try {
			conn = mDataSource.getConnection();
			// update job's return code
			ctx = new SchedulerDBCtx(conn);

			ExecutionContext ectx = ctx.getExecutionContext();
short returnCodeArg = returnCode;
byte[] jobIdBytes = jobId.getBytes();
ExecutionContext execCtx = ctx.getExecutionContext();
RTStatement stmt = execCtx.registerStatement(
  ConnectionContextFactory.createFakeContext(ctx, DBHandler_SJStatements
    .getSqlStatement(ctx, 12)), null, 0);
try {
  stmt.setShort(1, returnCodeArg);
  stmt.setBytes(2, jobIdBytes);
  execCtx.executeUpdate();
} finally {
  execCtx.releaseStatement();
}

			// True only when exactly one row was updated.
			if (ectx.getUpdateCount() == 1) {
				return true;
			}
			return false;
		} finally {
			if (ctx != null) {
				try {
					ctx.close();
				} catch (SQLException sdq) {
					location.traceThrowableT(500, "Non critical error while closing context (but should not happen)", sdq);
				}
			}
		}
	}

	/**
	 * All jobs from the given node in state RUNNING are set to state UNKNOWN,
	 * and a job finished event is raised for each of them.
	 */
	public void cleanup(String nodeName) throws SQLException {
		SchedulerDBCtx ctx = null;
		Connection conn = null;
		byte[] id;
		// IDs are collected into a list first. The query iterator is closed before the updates run
		// on the same context.
		ArrayList jobs = new ArrayList();
		try {
			conn = mDataSource.getConnection();
			ctx = new SchedulerDBCtx(conn);

			short statusRunning = JobStatus.RUNNING.value();
			conn.setAutoCommit(false);

short statusRunningArg = statusRunning;
String nodeNameArg = nodeName;
ExecutionContext execCtx = ctx.getExecutionContext();
RTStatement stmt = execCtx.registerStatement(
  ConnectionContextFactory.createFakeContext(ctx, DBHandler_SJStatements
    .getSqlStatement(ctx, 13)), null, 0);
IdIterator iter;
try {
  stmt.setShort(1, statusRunningArg);
  stmt.setString(2, nodeNameArg);
  RTResultSet result = execCtx.executeQuery();
  iter = new IdIterator(result);
} finally {
  execCtx.releaseStatement();
}

			while (iter.next()) {
				id = iter.id();
				if (location.beDebug()) {
					// This is written at error severity even though it is guarded by the debug
					// check.
					category.errorT(location, "Found job \"" + JobID.parseID(id) + "\" in RUNNING state. Changing state to UNKNOWN.");

				}
				jobs.add(id);
			}
			iter.close();

			// set all found jobs to UNKNOWN
for (int i = 0; i < jobs.size(); i++) {
short unknownStatus = JobStatus.UNKNOWN.value();
byte[] idArg = (byte[]) jobs.get(i);
ExecutionContext updateExecCtx = ctx.getExecutionContext();
RTStatement updateStmt = updateExecCtx.registerStatement(
  ConnectionContextFactory.createFakeContext(ctx, DBHandler_SJStatements
    .getSqlStatement(ctx, 14)), null, 0);
try {
  updateStmt.setShort(1, unknownStatus);
  updateStmt.setBytes(2, idArg);
  updateExecCtx.executeUpdate();
} finally {
  updateExecCtx.releaseStatement();
}

			}

			// All RUNNING jobs of the node become UNKNOWN in a single commit.
			ctx.getConnection().commit();
		} finally {
			if (ctx != null) {
				try {
					ctx.close();
				} catch (SQLException sdq) {
					location.traceThrowableT(500, "Non critical error while closing context (but should not happen)", sdq);
				}
			}
		}

		// Events are raised only after the commit and after the context is closed, so receivers
		// see the UNKNOWN status. An SQLException above skips all events.
		EventManager emgr = mEnvironment.getEventManager();
		for (int i = 0; i < jobs.size(); i++) {
			id = (byte[]) jobs.get(i);
			JobID jobId = JobID.parseID(id);
			emgr.raiseEvent("com.sap.scheduler.runtime.JobFinished", jobId.toString());
			String logMessage = "JobScheduler lock owner, On restart FinishEvent has been sent, JobID: " + jobId;
			category.logT(300, location, logMessage);
		}

	}

	/**
	 * Cancels a job.
	 * A job in state STARTING is set to CANCELLED and a job finished event is raised.
	 * Otherwise a cancel request is set for the job if it is RUNNING.
	 *
	 * @param jobid Identifier of the Job to be cancelled
	 * @throws SQLException - on DB error
	 */
	public void cancelJob(JobID jobid) throws SQLException {
		SchedulerDBCtx ctx = null;
		Connection conn = null;
		short jobStatusHold = JobStatus.HOLD.value();
		short jobStatusScheduled = JobStatus.SCHEDULED.value();
		short jobStarting = JobStatus.STARTING.value();
		byte[] jobIdBytes = jobid.getBytes();
		try {
			conn = mDataSource.getConnection();
			ctx = new SchedulerDBCtx(conn);

short cancelledStatus = JobStatus.CANCELLED.value();
byte[] jobIdArg = jobIdBytes;
short startingArg = jobStarting;
ExecutionContext execCtx = ctx.getExecutionContext();
RTStatement stmt = execCtx.registerStatement(
  ConnectionContextFactory.createFakeContext(ctx, DBHandler_SJStatements
    .getSqlStatement(ctx, 15)), null, 0);
try {
  stmt.setShort(1, cancelledStatus);
  stmt.setBytes(2, jobIdArg);
  stmt.setShort(3, startingArg);
  execCtx.executeUpdate();
} finally {
  execCtx.releaseStatement();
}

			int updateCount = ctx.getExecutionContext().getUpdateCount();
			// The cancel statement is given the STARTING status, so one updated row means the job
			// was STARTING and is now CANCELLED. Only in that case is a finished event raised.
			if (updateCount == 1) { // job was cancelled
				// send event if canceling was successful

				EventManager mgr = mEnvironment.getEventManager();
				mgr.raiseEvent("com.sap.scheduler.runtime.JobFinished", jobid.toString(), JobStatus.CANCELLED.toString());

			} else {
				// update to CANCELLED did not work. Therefore we assume the job is RUNNING
				// and set the cancel request for the running job
byte[] runningJobIdArg = jobIdBytes;
short runningStatus = JobStatus.RUNNING.value();
ExecutionContext requestExecCtx = ctx.getExecutionContext();
RTStatement requestStmt = requestExecCtx.registerStatement(
  ConnectionContextFactory.createFakeContext(ctx, DBHandler_SJStatements
    .getSqlStatement(ctx, 16)), null, 0);
try {
  requestStmt.setBytes(1, runningJobIdArg);
  requestStmt.setShort(2, runningStatus);
  requestExecCtx.executeUpdate();
} finally {
  requestExecCtx.releaseStatement();
}

			}
		} finally {
			if (ctx != null) {
				try {
					ctx.close();
				} catch (SQLException sdq) {
					location.traceThrowableT(500, "Non critical error while closing context (but should not happen)", sdq);
				}
			}
		}
	}

	/**
	 * Sets the filter properties of a select-filter of a subscription
	 * Deletes all old filter properties of the subscription before the new ones are inserted
	 *
	 * @param subIdAsID ID of the subscription to change
	 * @param filters filter properties
	 * @throws SQLException
	 */
	public void setFilter(AbstractIdentifier subIdAsID, String[] filters) throws SQLException {
		byte[] subid = subIdAsID.getBytes();
		SchedulerDBCtx ctx = null;
		Connection conn = null;
		try {
			conn = mDataSource.getConnection();
			ctx = new SchedulerDBCtx(conn);

			// delete all existing filter settings for given subscription-id
			conn.setAutoCommit(false);

byte[] subidArg = subid;
ExecutionContext execCtx = ctx.getExecutionContext();
RTStatement stmt = execCtx.registerStatement(
  ConnectionContextFactory.createFakeContext(ctx, DBHandler_SJStatements
    .getSqlStatement(ctx, 17)), null, 0);
try {
  stmt.setBytes(1, subidArg);
  execCtx.executeUpdate();
} finally {
  execCtx.releaseStatement();
}

			for (int i = 0; i < filters.length; i++) {
				String f = filters[i];

				// insert the filter property
byte[] subidArg2 = subid;
String filterArg = f;
ExecutionContext insertExecCtx = ctx.getExecutionContext();
RTStatement insertStmt = insertExecCtx.registerStatement(
  ConnectionContextFactory.createFakeContext(ctx, DBHandler_SJStatements
    .getSqlStatement(ctx, 18)), null, 0);
try {
  insertStmt.setBytes(1, subidArg2);
  insertStmt.setString(2, filterArg);
  insertExecCtx.executeUpdate();
} finally {
  insertExecCtx.releaseStatement();
}

			}

			ctx.getConnection().commit();
		} finally {
			if (ctx != null) {
				try {
					ctx.close();
				} catch (SQLException sdq) {
					location.traceThrowableT(500, "Non critical error while closing context (but should not happen)", sdq);
				}
			}
		}
	}

	/**
	 * Updates the job details for multiple jobs to the given value
	 *
	 * @param jobs identifiers of jobs to be updated
	 * @param data new job details
	 * @throws SQLException
	 */
	public void setVendorData(JobID[] jobs, String data) throws SQLException {
		SchedulerDBCtx ctx = null;
		Connection conn = null;
		try {
			conn = mDataSource.getConnection();
			ctx = new SchedulerDBCtx(conn);
			// Every job in the array gets the same data in one transaction. An id with no row is
			// skipped silently.
			conn.setAutoCommit(false);

			for (int i = 0; i < jobs.length; i++) {
String dataArg = data;
byte[] jobIdBytes = jobs[i].getBytes();
ExecutionContext execCtx = ctx.getExecutionContext();
RTStatement stmt = execCtx.registerStatement(
  ConnectionContextFactory.createFakeContext(ctx, DBHandler_SJStatements
    .getSqlStatement(ctx, 19)), null, 0);
try {
  stmt.setString(1, dataArg);
  stmt.setBytes(2, jobIdBytes);
  execCtx.executeUpdate();
} finally {
  execCtx.releaseStatement();
}

			}

			ctx.getConnection().commit();
		} finally {
			if (ctx != null) {
				try {
					ctx.close();
				} catch (SQLException sdq) {
					location.traceThrowableT(500, "Non critical error while closing context (but should not happen)", sdq);
				}
			}
		}
	}

	/**
	 * Returns the details of multiple jobs
	 *
	 * @param jobs identifiers of jobs
	 * @return job details strings, in the same order, as the job's ids in the parameter
	 * @throws SQLException
	 */
	public String[] getVendorData(JobID[] jobs) throws SQLException {
		SchedulerDBCtx ctx = null;
		Connection conn = null;
		try {
			conn = mDataSource.getConnection();
			ctx = new SchedulerDBCtx(conn);

			/* FIXME: optimize (probably pass entire jobid-array as parameter to query) */
			BatchExecutionContext bCtx = new BatchExecutionContext();
			// Results are stored by index, so result i belongs to jobs[i].
			String[] resultData = new String[jobs.length];
			for (int i = 0; i < jobs.length; i++) {
final String[] resultArr = resultData;
final int resultIndex = i;
byte[] jobIdBytes = jobs[i].getBytes();
ExecutionContext execCtx = bCtx;
RTStatement stmt = execCtx.registerStatement(
  ConnectionContextFactory.createFakeContext(ctx, DBHandler_SJStatements
    .getSqlStatement(ctx, 20)), null, 0);
RTResultSet rtRs;
try {
  stmt.setBytes(1, jobIdBytes);
  RTResultSet result = execCtx.executeQuery();
  rtRs = result;
} finally {
  execCtx.releaseStatement();
}
try {
  if (!rtRs.next()) {
    // An id with no row raises NoDataException, and more than one row raises
    // CardinalityViolationException.
    throw new NoDataException();
  }
  resultArr[resultIndex] = rtRs.getString(1);
  if (rtRs.next()) {
    throw new CardinalityViolationException();
  }
} finally {
  rtRs.close();
}

			}
			// The batch context is executed only after all per-job queries have been registered.
			bCtx.executeBatch();
			return resultData;
		} finally {
			if (ctx != null) {
				try {
					ctx.close();
				} catch (SQLException sdq) {
					location.traceThrowableT(500, "Non critical error while closing context (but should not happen)", sdq);
				}
			}
		}
	}

	/**
	 * Returns the cancellation status of the job with the given id.
	 * A job is not cancelled when its Id is no longer present in the data-source.
	 *
	 * @param jobId - the job to be checked
	 * @return <b>true</b> if a cancel request has been set for the job, otherwise <b>false</b> (also if the job doesn't exist any more)
	 * @throws SQLException when a database error occurs
	 */
	public boolean isJobCancelled(JobID jobId) throws SQLException {
		SchedulerDBCtx ctx = null;
		Connection conn = null;
		short cancelRequest = 0;
		try {
			conn = mDataSource.getConnection();
			ctx = new SchedulerDBCtx(conn);
			byte[] jobIdBytes = jobId.getBytes();
ExecutionContext execCtx = ctx.getExecutionContext();
RTStatement stmt = execCtx.registerStatement(
  ConnectionContextFactory.createFakeContext(ctx, DBHandler_SJStatements
    .getSqlStatement(ctx, 21)), null, 0);
RTResultSet rtRs;
try {
  stmt.setBytes(1, jobIdBytes);
  RTResultSet result = execCtx.executeQuery();
  rtRs = result;
} finally {
  execCtx.releaseStatement();
}
try {
  if (!rtRs.next()) {
    throw new NoDataException();
  }
  // Only a stored cancel request of exactly 1 counts as cancelled.
  cancelRequest = rtRs.getShortNoNull(1);
  if (rtRs.next()) {
    throw new CardinalityViolationException();
  }
} finally {
  rtRs.close();
}
			return cancelRequest == 1;
		} catch (SQLException sql) {
			String state = sql.getSQLState();
			// SQL state "02000": no data, the job does not exist any more
			if ("02000".equals(state)) {
				return false;
			} else {
				category.logThrowableT(500, location, "Database error while retrieving job information.", sql);
				throw sql;
			}
		} finally {
			if (ctx != null) {
				try {
					ctx.close();
				} catch (SQLException sdq) {
					location.traceThrowableT(500, "Non critical error while closing context (but should not happen)", sdq);
				}
			}
		}
	}

	/**
	 * Adds initial values to all scheduler tables. This is necessary to ensure the correct functionality
	 * of many methods
	 *
	 * @throws SQLException
	 */
	public void initializeTables() throws SQLException {
		SchedulerDBCtx ctx = null;
		Connection conn = null;
		int rows = 0;

		try {
			// check, whether the built-in scheduler exists
			conn = mDataSource.getConnection();
			ctx = new SchedulerDBCtx(conn);
ExecutionContext execCtx = ctx.getExecutionContext();
RTStatement stmt = execCtx.registerStatement(
  ConnectionContextFactory.createFakeContext(ctx, DBHandler_SJStatements
    .getSqlStatement(ctx, 22)), null, 0);
RTResultSet rtRs;
try {
  // The scheduler name is the lookup key. It must match the name inserted below, or initialization
  // would repeat on every start.
  String nameArg = "SAP J2EE Scheduler";
  stmt.setString(1, nameArg);
  RTResultSet result = execCtx.executeQuery();
  rtRs = result;
} finally {
  execCtx.releaseStatement();
}
try {
    if (rtRs.next()) {
        rows = rtRs.getIntNoNull(1);
    } else {
        throw new NoDataException();
    }
    if (rtRs.next()) {
        throw new CardinalityViolationException();
    }
}
finally {
    rtRs.close();
}
			// The rows are created only when no scheduler with that name exists. If several nodes
			// race, all but one fail on a duplicate key.
			if (rows == 0) {
				// the built-in scheduler was not found. Thus we need to create it.
				// Another node might be creating it concurrently.

				if (location.beDebug()) {
					location.debugT("Adding initial values to scheduler tables.");
				}
				try {
					conn.setAutoCommit(false);

					// Fresh GUIDs are generated on each attempt. A node that loses the race
					// discards its own ids and relies on the rows that were stored.
					byte[] adminid = (new GUID()).toBytes();
					byte[] subscriberId = (new GUID()).toBytes();
					String description = "SAP Java Job Scheduler";

byte[] adminIdArg = adminid;
String nameArg = "SAP J2EE Scheduler";
byte[] subscriberIdArg = subscriberId;
String descriptionArg = description;
ExecutionContext schedulerExecCtx = ctx.getExecutionContext();
RTStatement schedulerStmt = schedulerExecCtx.registerStatement(
  ConnectionContextFactory.createFakeContext(ctx, DBHandler_SJStatements
    .getSqlStatement(ctx, 23)), null, 0);
try {
  schedulerStmt.setBytes(1, adminIdArg);
  schedulerStmt.setString(2, nameArg);
  schedulerStmt.setBytes(3, subscriberIdArg);
  schedulerStmt.setString(4, descriptionArg);
  schedulerExecCtx.executeUpdate();
} finally {
  schedulerExecCtx.releaseStatement();
}

byte[] subscriberIdArg2 = subscriberId;
short statusArg = 0;
ExecutionContext subscriberExecCtx = ctx.getExecutionContext();
RTStatement subscriberStmt = subscriberExecCtx.registerStatement(
  ConnectionContextFactory.createFakeContext(ctx, DBHandler_SJStatements
    .getSqlStatement(ctx, 24)), null, 0);
try {
  subscriberStmt.setBytes(1, subscriberIdArg2);
  subscriberStmt.setShort(2, statusArg);
  subscriberExecCtx.executeUpdate();
} finally {
  subscriberExecCtx.releaseStatement();
}

					// The scheduler row and the subscriber row are committed together.
					ctx.getConnection().commit();
				} catch (DuplicateKeyException dke) {
					// another node has created the rows meanwhile, so we
					// can safely rely on them
					category.infoT(location,
						"Caught DuplicateKeyException what means another node has already inserted " + "the row for registering the BuiltinScheduler.");
				}
			}
		} finally {
			if (ctx != null) {
				try {
					ctx.close();
				} catch (SQLException sdq) {
					location.traceThrowableT(500, "Non critical error while closing context (but should not happen)", sdq);
				}
			}
		}
	}

}
