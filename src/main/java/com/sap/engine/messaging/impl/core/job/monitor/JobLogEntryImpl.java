package com.sap.engine.messaging.impl.core.job.monitor;

import com.sap.engine.interfaces.messaging.api.job.JobException;
import com.sap.engine.interfaces.messaging.api.job.JobLogEntry;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.persistence.Attribute;
import com.sap.engine.messaging.impl.util.persistence.GenericPersistence;
import com.sap.engine.messaging.impl.util.persistence.KeyAttribute;
import com.sap.engine.messaging.impl.util.persistence.Persistable;
import com.sap.engine.messaging.impl.util.persistence.PersistenceException;
import com.sap.engine.messaging.impl.util.persistence.Sorting;
import com.sap.engine.messaging.impl.util.persistence.condition.AndCondition;
import com.sap.engine.messaging.impl.util.persistence.condition.Condition;
import com.sap.engine.messaging.impl.util.persistence.condition.EqualsCondition;
import com.sap.engine.messaging.impl.util.persistence.condition.LessThanCondition;
import com.sap.tc.logging.Severity;

import java.sql.Types;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Default implementation of a {@link JobLogEntry} to hold data about a job
 * execution. The entries are stored in the database table
 * <code>BC_MSG_JOB_LOG</code>.
 */
public class JobLogEntryImpl implements JobLogEntry, Persistable {
	/**
	 * Serial version UID.
	 */
	private static final long serialVersionUID = 4749768889572204702L;

	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/job/monitor/JobLogEntryImpl.java#1 $";

	private static final Trace TRACE = new Trace(VERSION_ID);

	// which table to store the job related data in
	private static final String DB_TABLE = "BC_MSG_JOB_LOG";

	// the attributes for defining the table and defining accesses
	private static final Attribute[] ATTRIBUTES = { //
			new KeyAttribute("SUB_TASK_ID", String.class, //
					Types.VARCHAR, 36), //
			new Attribute("JOB_ID", String.class, //
					Types.VARCHAR, 36), //
			new Attribute("JOB_RUN", int.class, // 
					Types.INTEGER), //
			new Attribute("NODE", int.class, //
					Types.INTEGER), //
			new Attribute("TASK", String.class, //
					Types.CLOB), //
			new Attribute("SUB_TASK", String.class, //
					Types.CLOB), //
			new Attribute("START_TIME", Date.class, //
					Types.TIMESTAMP), //
			new Attribute("END_TIME", Date.class, //
					Types.TIMESTAMP), //
			new Attribute("RESULT", String.class, //
					Types.CLOB) };

	private static final String RUNNING = "JOB_RUNNING";

	// the individual members to be persisted
	private String subTaskId;

	private String jobId;

	private int jobRun;

	private int node;

	private String taskRawString;

	private TextHolder task;

	private String subTaskRawString;

	private TextHolder subTask;

	private Long startTime;

	private Long endTime;

	private String resultRawString;

	private TextHolder result;

	private boolean finished = false;

	static {
		// The type is registered with the generic persistence when the class loads, before any
		// static query or persist call can run against it.
		registerWithPersistence();
	}

	/**
	 * Selects the {@link JobLogEntry} objects for a given job from the
	 * database.
	 * 
	 * @param jobId
	 *            unique id of a job
	 * @param olderThan
	 *            only entries with a start time before this timestamp are
	 *            returned
	 * @param maxNbr
	 *            maximum number of entries that should be returned
	 * @return the entries in a descending order of the job run (highest first),
	 *         start time (highest first) then end time (highest first)
	 */
	final public static List<JobLogEntry> getJobLogEntriesForJob(String jobId, long olderThan, int maxNbr) //
			throws JobException {
		final String SIGNATURE = "getJobLogEntriesForJob(String, long, int)"; //$NON-NLS-1$

		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.entering(SIGNATURE, jobId, olderThan, maxNbr);
		}

		JobLogEntryImpl[] entries = null;
		try {
			// ATTRIBUTES indexes are positional: 1 is JOB_ID, 2 is JOB_RUN, 6 is START_TIME and 7
			// is END_TIME. Reordering the array breaks every query here.
			final Condition jobIdCriterion = new EqualsCondition(ATTRIBUTES[1],
					jobId);
			final Condition timeCriterion = new LessThanCondition(
					ATTRIBUTES[6], new Date(olderThan));

			// Sorts by run, then start, then end, all descending, so the newest run comes first,
			// and maxNbr limits the rows the store returns.
			entries = GenericPersistence.getInstance()
					.retrieveObjectsSorted(
							JobLogEntryImpl.class,
							new AndCondition(jobIdCriterion, timeCriterion),
							new Sorting(new Sorting.SortCriteria[] {
									new Sorting.SortCriteria(ATTRIBUTES[2], Sorting.DESC),
									new Sorting.SortCriteria(ATTRIBUTES[6], Sorting.DESC),
									new Sorting.SortCriteria(ATTRIBUTES[7], Sorting.DESC) }),
							maxNbr);
		} catch (PersistenceException e) {
			TRACE.catching(SIGNATURE, e);
			throw new JobException("Failed to read the job log entries", e);
		}

		final List<JobLogEntry> entryList = new LinkedList<JobLogEntry>();
		// Copies into a mutable LinkedList, which lets callers modify the result without touching
		// the array returned by the persistence layer.
		entryList.addAll(Arrays.asList(entries));

		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.exiting(SIGNATURE, "<List of " + entryList.size()
					+ " JobLogEntry objects>");
		}
		return entryList;
	}

	/**
	 * Deletes the {@link JobLogEntry} objects of a given job from the
	 * database that started before the given timestamp.
	 * 
	 * @param jobId
	 *            unique id of a job
	 * @param refTimestamp
	 *            entries with a start time before this timestamp are deleted
	 * @return the number of removed entries
	 */
	final public static int deleteOutdatedJobLogEntriesForJob(String jobId, //
			long refTimestamp) throws JobException {
		final String SIGNATURE = "deleteOutdatedJobLogEntriesForJob(String jobId, long)";

		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.entering(SIGNATURE, jobId, refTimestamp);
		}

		final Condition jobIdCriterion = new EqualsCondition(ATTRIBUTES[1],
				jobId);
		final Condition timeCriterion = new LessThanCondition(ATTRIBUTES[6],
				new Date(refTimestamp));

		// let's create a condition for deletion
		return TRACE.exiting(
				SIGNATURE,
				deleteOutdatedJobLogEntriesFromDb(new AndCondition(
						jobIdCriterion, timeCriterion))).intValue();
	}

	/**
	 * Deletes all {@link JobLogEntry} objects matching the given condition
	 * from the database.
	 * 
	 * @param condition
	 *            the condition the entries to delete have to match
	 * @return the number of deleted entries
	 */
	private static int deleteOutdatedJobLogEntriesFromDb(Condition condition) //
			throws JobException {
		final String SIGNATURE = "deleteOutdatedJobLogEntriesFromDb(Condition)"; //$NON-NLS-1$

		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.entering(SIGNATURE, condition); //
		}

		try {
			return TRACE.exiting(SIGNATURE, GenericPersistence.getInstance()
					.deleteObjects(JobLogEntryImpl.class, condition));
		} catch (PersistenceException e) {
			TRACE.catching(SIGNATURE, e);
			throw new JobException("Failed to remove the job log entries", e);
		}
	}

	/**
	 * Removes all {@link JobLogEntry} objects that started before the given
	 * timestamp.
	 * 
	 * @param refTimestamp
	 *            entries with a start time before this timestamp are deleted
	 * @return the number of removed entries
	 */
	final public static int deleteAllOutdatedJobLogEntries(long refTimestamp) //
			throws JobException {
		final String SIGNATURE = "deleteAllOutdatedJobLogEntries(long)";
		
		if(TRACE.beLogged(Severity.PATH)) {
			TRACE.entering(SIGNATURE, refTimestamp);
		}

		return TRACE.exiting(
				SIGNATURE,
				deleteOutdatedJobLogEntriesFromDb(new LessThanCondition(
						ATTRIBUTES[6], new Date(refTimestamp)))).intValue();
	}

	/**
	 * Persist all information in the entries within the list in the specified
	 * table.
	 * 
	 * @param entries
	 *            the entries to add to the database
	 */
	final public static void persistJobLogEntries(
			final List<JobLogEntryImpl> entries) //
			throws JobException {
		final String SIGNATURE = "persistJobLogEntries(final List<JobLogEntryImpl>)"; //$NON-NLS-1$
		
		if(TRACE.beLogged(Severity.PATH)) {
			TRACE.entering(SIGNATURE, "<List of "+entries.size()+" entries>");
		}
		
		try {
			// Every entry is passed to the persistence layer in a single call, and a failure is
			// logged and then rethrown as a JobException.
			GenericPersistence.getInstance().persistObjects(
					entries.toArray(new Persistable[entries.size()]));
		} catch (final PersistenceException e) {
			TRACE.catching(SIGNATURE, e);
			TRACE.errorT(
					SIGNATURE,
					"Persisting job log failed, due to: {0}", e.toString());
			throw new JobException("Persisting job log failed.", e);
		}
		
		TRACE.exiting(SIGNATURE);
	}

	/**
	 * Creates a log entry for Job history by aliasing the given values.
	 * 
	 * @param subTaskId
	 *            the id of the sub task which is stored as key attribute in the
	 *            database table
	 * @param jobId
	 *            the unique job identifier
	 * @param jobRun
	 *            the job run for which the log entries are gathered
	 * @param node
	 *            the cluster node on which the job was run
	 * @param taskString
	 *            string representation of the task description
	 * @param subTaskString
	 *            string representation of the sub task description
	 * @param startTime
	 *            the timestamp when the job started on a particular node
	 * @param endTime
	 *            the timestamp when the job ended on a particular node, or
	 *            <code>null</code> if it is still running
	 * @param resultString
	 *            string representation of the result of the operation
	 */
	public JobLogEntryImpl(String subTaskId, String jobId, int jobRun, //
			int node, String taskString, String subTaskString, //
			Date startTime, Date endTime, String resultString) {
		this.subTaskId = subTaskId;
		this.jobId = jobId;
		this.jobRun = jobRun;
		this.node = node;

		this.taskRawString = taskString;
		this.subTaskRawString = subTaskString;

		// Throws a NullPointerException when startTime is null, so a start time is required; the
		// end time may be null.
		this.startTime = startTime.getTime();
		this.endTime = endTime != null ? endTime.getTime() : null;

		this.resultRawString = resultString;

		// An entry counts as finished exactly when an end time was given, which decides whether
		// END_TIME is written as a date or as null.
		this.finished = endTime != null;
	}

	/**
	 * Creates a log entry for Job history from the given task and sub task.
	 * 
	 * @param finished
	 *            whether the job has finished or is still running
	 * @param task
	 *            the task to copy relevant log information from
	 * @param subTask
	 *            the sub task execution to use for respective values
	 * @param node
	 *            the ID of the node to run the task on
	 */
	public JobLogEntryImpl(final boolean finished, final Task task,
			final SubTask subTask, //
			final int node) {
		// The sub task id becomes the table key, so two entries built from the same sub task share
		// a key.
		subTaskId = subTask.getId();
		jobId = task.getJob().getJobId();
		// The job's execution count serves as the run number, which keeps entries of different
		// runs of one job apart.
		jobRun = task.getJob().getExecutionCount();
		this.node = node;

		this.task = task.getDescription();
		this.subTask = subTask.getDescription();
		startTime = subTask.getStartTimestamp();

		this.finished = finished;

		if (finished) {
			endTime = subTask.getEndTimestamp();
			result = subTask.getResult();
		} else {
			// An unfinished entry keeps no end time and records the RUNNING key as its result, so
			// a later read shows the job as still running.
			result = new TextHolder(RUNNING);
		}
	}

	/**
	 * Registers this type with its table and attributes at the generic
	 * persistence.
	 */
	private static void registerWithPersistence() {
		GenericPersistence.getInstance().registerObjectType(
				JobLogEntryImpl.class, DB_TABLE, ATTRIBUTES);
	}

	/**
	 * @see Persistable#getAttributeValues()
	 */
	public Object[] getAttributeValues() {
		// The order of these values has to match ATTRIBUTES one to one, because the persistence
		// layer pairs them by position. END_TIME is written only when the entry is finished, since
		// an unfinished entry has a null endTime and new Date would fail to unbox it.
		return new Object[] { subTaskId, getJobId(), getJobRun(), getNode(), //
				TextHolder.getStringRepresentation(task), //
				TextHolder.getStringRepresentation(subTask), //
				new Date(getStartTime()), //
				finished ? new Date(getEndTime()) : null, //
				TextHolder.getStringRepresentation(result) };
	}

	/**
	 * @see Persistable#getDeclaredAttributes()
	 */
	public Attribute[] getDeclaredAttributes() {
		return ATTRIBUTES;
	}

	/**
	 * @see Persistable#getTableName()
	 */
	public String getTableName() {
		return DB_TABLE;
	}

	/**
	 * @see JobLogEntry#getEndTime()
	 */
	public Long getEndTime() {
		return endTime;
	}

	/**
	 * @see JobLogEntry#getJobId()
	 */
	public String getJobId() {
		return jobId;
	}

	/**
	 * @see JobLogEntry#getJobRun()
	 */
	public int getJobRun() {
		return jobRun;
	}

	/**
	 * @see JobLogEntry#getNode()
	 */
	public int getNode() {
		return node;
	}

	/**
	 * @see JobLogEntry#getResult(Locale)
	 */
	public String getResult(Locale locale) {
		// The raw string is parsed only once, on first access; entries built from a Task already
		// hold a TextHolder and skip this step. When both the holder and the raw string are null,
		// the call below throws a NullPointerException.
		if (result == null && resultRawString != null) {
			result = TextHolder.parseStringRepresentation(resultRawString);
		}

		return tryLocalization(locale, result.getTextKey(),
				result.getParams());
	}

	/**
	 * Try to convert text keys into localized entries
	 * 
	 * @param locale
	 *            the locale to look up the text in
	 * @param textKey
	 *            the key of the text; used as the text itself if no
	 *            localization is found
	 * @param params
	 *            parameters to format into the text
	 * @return the formatted text
	 */
	private String tryLocalization(Locale locale, String textKey, Object[] params) {

		ResourceBundle rbJobLog = getResourceBundle(locale);

		String localized;
		try {
			// A missing bundle, a missing key or a bad pattern all end in the fallback. There the
			// key itself is used as the pattern, so a raw key such as RUNNING is still shown and
			// its placeholders are still filled.
			localized = MessageFormat.format(rbJobLog.getString(textKey),
					params);
		} catch (Exception e) {
			// fall back, put text key as text if localization can not be found
			localized = MessageFormat.format(textKey, params);
		}

		return localized;

	}

	private ResourceBundle getResourceBundle(Locale locale) {
		return ResourceBundle.getBundle(
				"com.sap.engine.messaging.impl.core.job.monitor.i18n.rb_JobLogResource",
				locale);
	}

	/**
	 * @see JobLogEntry#getStartTime()
	 */
	public Long getStartTime() {
		return startTime;
	}

	/**
	 * @see JobLogEntry#getSubTask(Locale)
	 */
	public String getSubTask(Locale locale) {
		if (subTask == null && subTaskRawString != null) {
			subTask = TextHolder.parseStringRepresentation(subTaskRawString);
		}

		return tryLocalization(locale, subTask.getTextKey(),
				subTask.getParams());
	}

	/**
	 * @see JobLogEntry#getTask(Locale)
	 */
	public String getTask(Locale locale) {
		if (task == null && taskRawString != null) {
			task = TextHolder.parseStringRepresentation(taskRawString);
		}

		return tryLocalization(locale, task.getTextKey(),
				task.getParams());

	}
}
