package com.sap.engine.services.scheduler.runtime.mbean;

import com.sap.engine.admin.model.itsam.cd.SAP_ITSAMProperty;
import com.sap.guid.GUID;
import com.sap.scheduler.api.Filter;
import com.sap.scheduler.api.Scheduler;
import com.sap.scheduler.api.SchedulerTask;
import com.sap.scheduler.api.SchedulerTaskID;
import com.sap.scheduler.api.SchedulerTime;
import com.sap.scheduler.runtime.Job;
import com.sap.scheduler.runtime.JobDefinition;
import com.sap.scheduler.runtime.JobDefinitionID;
import com.sap.scheduler.runtime.JobExecutionRuntime;
import com.sap.scheduler.runtime.JobID;
import com.sap.scheduler.runtime.JobIterator;
import com.sap.scheduler.runtime.JobParameter;
import com.sap.scheduler.runtime.JobParameterDefinition;
import com.sap.scheduler.runtime.SchedulerDefinition;
import com.sap.scheduler.runtime.SchedulerID;
import com.sap.scheduler.runtime.SchedulerLogRecordIterator;
import com.sap.scheduler.runtime.SubscriberID;
import com.sap.scheduler.runtime.TaskIterator;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

/**
 * Converts between the scheduler's runtime and API objects and the data classes of its management
 * interface (SAP_ITSAMJavaScheduler). Ids pass as the strings of their hex digits, times with the
 * id of their time zone. A task of the management interface runs at the start time of its first
 * recurring entry.
 */
public class SAP_ITSAM_Helper {

	/** How the management interface shows a time. */
	public static final DateFormat DATE_FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z");

	public static SAP_ITSAMJavaSchedulerDefinition convertSchedulerDefinitionToSAP_ITSAM(SchedulerDefinition definition) {
		if (definition == null) {
			return null;
		}
		String id = definition.getId().toString();
		return new SAP_ITSAMJavaSchedulerDefinition(id, id, string(definition.getSubscriberId()), definition.getName(), definition.getDescription(),
				definition.getUser(), (short) 0, 0, null, definition.getInactivityGracePeriod(), definition.getInactivityGracePeriod() + " ms");
	}

	public static SchedulerDefinition convertSAP_ITSAMToSchedulerDefinition(SAP_ITSAMJavaSchedulerDefinition definition) {
		return new SchedulerDefinition(SchedulerID.parseID(definition.getSchedulerID()), definition.getElementName(), definition.getUser(),
				definition.getDescription(), definition.getSubscriberID() == null ? null : SubscriberID.parseID(definition.getSubscriberID()),
				definition.getInactivityGracePeriod());
	}

	public static SAP_ITSAMJavaSchedulerJobDefinition convertJobDefinitionToSAP_ITSAM(JobDefinition definition) {
		String id = definition.getJobDefinitionId().toString();
		JobParameterDefinition[] parameters = definition.getParameters() == null ? new JobParameterDefinition[0] : definition.getParameters();
		SAP_ITSAMJavaSchedulerJobParameterDefinition[] converted = new SAP_ITSAMJavaSchedulerJobParameterDefinition[parameters.length];
		for (int i = 0; i < parameters.length; i++) {
			converted[i] = convertJobParameterDefinitionToSAP_ITSAM(parameters[i]);
		}
		String name = definition.getJobDefinitionName().getName();
		return new SAP_ITSAMJavaSchedulerJobDefinition(id, name, null, definition.getApplication(), id, 0, new SAP_ITSAMJavaSchedulerJobDefinitionName(name),
				converted, new SAP_ITSAMProperty[0], null, 0, null, new SAP_ITSAMJavaSchedulerProperty[0]);
	}

	public static SAP_ITSAMJavaSchedulerJobDefinition[] convertJobDefinitionArrayToSAP_ITSAM(JobDefinition[] definitions) {
		SAP_ITSAMJavaSchedulerJobDefinition[] converted = new SAP_ITSAMJavaSchedulerJobDefinition[definitions.length];
		for (int i = 0; i < definitions.length; i++) {
			converted[i] = convertJobDefinitionToSAP_ITSAM(definitions[i]);
		}
		return converted;
	}

	private static SAP_ITSAMJavaSchedulerJobParameterDefinition convertJobParameterDefinitionToSAP_ITSAM(JobParameterDefinition definition) {
		String direction = definition.isInOut() ? "INOUT" : definition.isIn() ? "IN" : "OUT";
		return new SAP_ITSAMJavaSchedulerJobParameterDefinition(definition.getName(), definition.getName(), null, definition.getDefaultData(), true,
				direction, null, definition.getType(), true, new SAP_ITSAMJavaSchedulerProperty[0]);
	}

	public static SAP_ITSAMJavaSchedulerJobParameter[] convertJobParameterArrayToSAP_ITSAM(JobParameter[] parameters) {
		SAP_ITSAMJavaSchedulerJobParameter[] converted = new SAP_ITSAMJavaSchedulerJobParameter[parameters.length];
		for (int i = 0; i < parameters.length; i++) {
			converted[i] = new SAP_ITSAMJavaSchedulerJobParameter(parameters[i].getName(),
					convertJobParameterDefinitionToSAP_ITSAM(parameters[i].getJobParameterDefinition()), parameters[i].toString());
		}
		return converted;
	}

	/** The parameters a client gives: each its definition (name, type, direction) and value. */
	public static JobParameter[] convertSAP_ITSAMToJobParameterArray(SAP_ITSAMJavaSchedulerJobParameter[] parameters) {
		if (parameters == null) {
			return new JobParameter[0];
		}
		JobParameter[] converted = new JobParameter[parameters.length];
		for (int i = 0; i < parameters.length; i++) {
			SAP_ITSAMJavaSchedulerJobParameterDefinition type = parameters[i].getType();
			converted[i] = new JobParameter(new JobParameterDefinition(type.getElementName(), type.getType(), type.getDirection(), type.getDataDefault()),
					parameters[i].getValue());
		}
		return converted;
	}

	public static SAP_ITSAMJavaSchedulerJob convertJobToSAP_ITSAM(Job job, String schedulerName, String appName) {
		String id = job.getId().toString();
		return new SAP_ITSAMJavaSchedulerJob(id, id, string(job.getSchedulerTaskId()), job.getName(), job.getStartDate(), job.getCancelRequest(),
				job.getEndDate(), string(job.getJobDefinitionId()), job.getNode(), string(job.getParent()), job.getRetentionPeriod(),
				job.getRetentionPeriod() + " days", job.getReturnCode(), string(job.getScheduler()), schedulerName, appName, job.getSubmitDate(),
				job.getUser(), job.getVendorData(), job.getJobStatus().toString(), job.getName(), null);
	}

	/** The jobs of the iterator, each with its scheduler's and application's names, and where the iteration stands. */
	public static SAP_ITSAMJavaSchedulerJobIterator convertJobIteratorToSAP_ITSAM(JobIterator iterator, Map<JobID, String[]> names) {
		Job[] jobs = iterator.getJobs();
		SAP_ITSAMJavaSchedulerJob[] converted = new SAP_ITSAMJavaSchedulerJob[jobs.length];
		for (int i = 0; i < jobs.length; i++) {
			String[] jobNames = names.get(jobs[i].getId());
			converted[i] = convertJobToSAP_ITSAM(jobs[i], jobNames[0], jobNames[1]);
		}
		return new SAP_ITSAMJavaSchedulerJobIterator(converted, iterator.getStateDescriptor().toString());
	}

	public static JobID[] convertStringArrayToJobIDArray(String[] ids) {
		JobID[] converted = new JobID[ids.length];
		for (int i = 0; i < ids.length; i++) {
			converted[i] = JobID.parseID(ids[i]);
		}
		return converted;
	}

	public static JobDefinitionID[] convertStringArrayToJobDefinitionIdArray(String[] ids) {
		JobDefinitionID[] converted = new JobDefinitionID[ids.length];
		for (int i = 0; i < ids.length; i++) {
			converted[i] = JobDefinitionID.parseID(ids[i]);
		}
		return converted;
	}

	public static SAP_ITSAMJavaSchedulerTask convertSchedulerTaskToSAP_ITSAM(SchedulerTask task, String jobDefName, String appName) {
		String id = task.getTaskId().toString();
		SAP_ITSAMJavaSchedulerTime at = convertSchedulerTimeToSAP_ITSAM(new SchedulerTime(task.getStartTime(), TimeZone.getDefault()));
		Filter[] filters = task.getFilters();
		SAP_ITSAMJavaSchedulerFilter[] convertedFilters = new SAP_ITSAMJavaSchedulerFilter[filters.length];
		for (int i = 0; i < filters.length; i++) {
			convertedFilters[i] = new SAP_ITSAMJavaSchedulerFilter(convertSchedulerTimeToSAP_ITSAM(filters[i].getStartTime()),
					convertSchedulerTimeToSAP_ITSAM(filters[i].getEndTime()));
		}
		return new SAP_ITSAMJavaSchedulerTask(task.getName(), null, id, 0, null, convertedFilters, task.getJobDefinitionId().toString(), jobDefName,
				appName, convertJobParameterArrayToSAP_ITSAM(task.getJobParameters() == null ? new JobParameter[0] : task.getJobParameters()),
				new SAP_ITSAMJavaSchedulerRecurringEntry[] { new SAP_ITSAMJavaSchedulerRecurringEntry(id, at, at, 0) },
				new SAP_ITSAMJavaSchedulerCronEntry[0], id, task.getTaskStatus().name(), task.getTaskStatus().name(), null, null, null);
	}

	/**
	 * The task a client gives: its id (a new one if it has none), its job definition's id, its
	 * parameters, its filters, its name, and the start time of its first recurring entry.
	 */
	public static SchedulerTask convertSAP_ITSAMToSchedulerTask(SAP_ITSAMJavaSchedulerTask task) {
		String id = task.getSchedulerTaskId();
		SAP_ITSAMJavaSchedulerRecurringEntry[] entries = task.getRecurringEntries();
		SchedulerTime at = entries == null || entries.length == 0 ? null : convertSAP_ITSAMToSchedulerTime(entries[0].getStartTime());
		SchedulerTask converted = new SchedulerTask(id == null || id.length() == 0 ? SchedulerTaskID.parseID(new GUID().toBytes())
				: SchedulerTaskID.parseID(id), JobDefinitionID.parseID(task.getJobDefinitionId()),
				convertSAP_ITSAMToJobParameterArray(task.getJobParameters()), at == null ? null : at.getTime(), task.getElementName());
		if (task.getFilters() != null) {
			converted.setFilters(convertSAP_ITSAMToFilterArray(task.getFilters()));
		}
		return converted;
	}

	/** The tasks of the iterator, each with its job definition's and application's names, and where the iteration stands. */
	public static SAP_ITSAMJavaSchedulerTaskIterator convertSchedulerTaskIteratorToSAP_ITSAM(TaskIterator iterator, JobExecutionRuntime runtime)
			throws SQLException {
		SchedulerTask[] tasks = iterator.nextChunk();
		SAP_ITSAMJavaSchedulerTask[] converted = new SAP_ITSAMJavaSchedulerTask[tasks.length];
		for (int i = 0; i < tasks.length; i++) {
			JobDefinition definition = runtime.getJobDefinitionById(tasks[i].getJobDefinitionId());
			converted[i] = convertSchedulerTaskToSAP_ITSAM(tasks[i], definition == null ? null : definition.getJobDefinitionName().getName(),
					definition == null ? null : definition.getApplication());
		}
		return new SAP_ITSAMJavaSchedulerTaskIterator(converted, iterator.getStateDescriptor().toString());
	}

	public static Filter[] convertSAP_ITSAMToFilterArray(SAP_ITSAMJavaSchedulerFilter[] filters) {
		Filter[] converted = new Filter[filters.length];
		for (int i = 0; i < filters.length; i++) {
			converted[i] = new Filter(convertSAP_ITSAMToSchedulerTime(filters[i].getStartTime()), convertSAP_ITSAMToSchedulerTime(filters[i].getEndTime()));
		}
		return converted;
	}

	/** The time in the zone of its id, the server's zone when it names none. */
	public static SchedulerTime convertSAP_ITSAMToSchedulerTime(SAP_ITSAMJavaSchedulerTime time) {
		if (time == null) {
			return null;
		}
		return new SchedulerTime(time.getTime(), time.getTimeZone() == null ? TimeZone.getDefault() : TimeZone.getTimeZone(time.getTimeZone()));
	}

	private static SAP_ITSAMJavaSchedulerTime convertSchedulerTimeToSAP_ITSAM(SchedulerTime time) {
		return new SAP_ITSAMJavaSchedulerTime(time.getTimeZone().getID(), time.getTime());
	}

	public static SAP_ITSAMJavaSchedulerFireTimeEvent[] convertFireTimeEventArrayToSAP_ITSAM(Scheduler.FireTimeEvent[] events) {
		SAP_ITSAMJavaSchedulerFireTimeEvent[] converted = new SAP_ITSAMJavaSchedulerFireTimeEvent[events.length];
		for (int i = 0; i < events.length; i++) {
			converted[i] = new SAP_ITSAMJavaSchedulerFireTimeEvent(convertSchedulerTimeToSAP_ITSAM(events[i].getTime()), events[i].isFiltered(),
					events[i].getTaskId().toString());
		}
		return converted;
	}

	/** Where a client's reading of a log stands; null at the start. */
	public static SchedulerLogRecordIterator convertSAP_ITSAMToSchedulerLogIterator(SAP_ITSAMJavaSchedulerLogIterator iterator) {
		if (iterator == null || iterator.getStateDescriptor() == null || iterator.getStateDescriptor().length() == 0) {
			return null;
		}
		return new SchedulerLogRecordIterator(new SchedulerLogRecordIterator.Record[0], Long.parseLong(iterator.getStateDescriptor()));
	}

	public static SAP_ITSAMJavaSchedulerLogIterator convertSchedulerLogIteratorToSAP_ITSAM(SchedulerLogRecordIterator iterator) {
		SchedulerLogRecordIterator.Record[] records = iterator.getRecords();
		SAP_ITSAMJavaSchedulerLogRecord[] converted = new SAP_ITSAMJavaSchedulerLogRecord[records.length];
		for (int i = 0; i < records.length; i++) {
			converted[i] = new SAP_ITSAMJavaSchedulerLogRecord(records[i].getMessage(), records[i].getTime(), records[i].getSeverity());
		}
		return new SAP_ITSAMJavaSchedulerLogIterator(converted, Long.toString(iterator.getPosition()));
	}

	private static String string(Object id) {
		return id == null ? null : id.toString();
	}
}
