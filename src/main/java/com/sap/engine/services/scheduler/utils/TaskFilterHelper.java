package com.sap.engine.services.scheduler.utils;

import com.sap.scheduler.api.SchedulerTaskID;
import com.sap.scheduler.api.TaskFilter;
import com.sap.scheduler.api.TaskStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the task filter a management client gives as a string of criteria "name=value" separated
 * by ';': "TaskId=<id>" and "TaskStatus=<active|hold|finished|cancelled>"; an empty or no string
 * selects all tasks.
 */
public class TaskFilterHelper {

	/** @throws IllegalArgumentException for a criterion it does not know or a malformed value */
	public static TaskFilter parseString(String filter) {
		TaskFilter taskFilter = new TaskFilter();
		for (String[] criterion : criteria(filter)) {
			if ("TaskId".equalsIgnoreCase(criterion[0])) {
				taskFilter.setTaskID(SchedulerTaskID.parseID(criterion[1]));
			} else if ("TaskStatus".equalsIgnoreCase(criterion[0])) {
				taskFilter.setTaskStatus(TaskStatus.valueOf(criterion[1]));
			} else {
				throw new IllegalArgumentException("Unknown task filter criterion \"" + criterion[0] + "\" in \"" + filter + "\"");
			}
		}
		return taskFilter;
	}

	/** The name and value of each criterion of the string. */
	static List<String[]> criteria(String filter) {
		List<String[]> criteria = new ArrayList<String[]>();
		if (filter != null && filter.trim().length() > 0) {
			for (String part : filter.split(";")) {
				int eq = part.indexOf('=');
				if (eq < 0) {
					throw new IllegalArgumentException("Filter criterion \"" + part + "\" is not of the form name=value");
				}
				criteria.add(new String[] { part.substring(0, eq).trim(), part.substring(eq + 1).trim() });
			}
		}
		return criteria;
	}
}
