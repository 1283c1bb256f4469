package com.sap.sup.admin.scheduler;

import com.sap.sup.admin.scheduler.exception.TaskBrowseException;
import com.sap.sup.admin.scheduler.exception.TaskDisableException;
import com.sap.sup.admin.scheduler.exception.TaskEnableException;
import com.sap.sup.admin.scheduler.exception.TaskPostException;
import com.sap.sup.admin.scheduler.exception.TaskRemoveException;
import com.sap.sup.admin.scheduler.exception.TaskUpdateException;
import com.sap.sup.admin.scheduler.task.Task;
import com.sap.sup.admin.scheduler.task.TaskLog;

/**
 * The console's scheduler: the tasks it holds and its log. Tasks are handed out and taken as
 * copies; the lists are null where no task matches.
 */
public interface Scheduler {

	Task getTask(String id) throws TaskBrowseException;

	Task[] getTasks() throws TaskBrowseException;

	Task[] getTasks(Class taskClass) throws TaskBrowseException;

	Task[] getTasks(String host) throws TaskBrowseException;

	/** Adds a copy of the task under a new ID. */
	void addTask(Task task) throws TaskPostException;

	/** Puts the task's values in place of the held task of its ID. */
	void updateTask(Task task) throws TaskUpdateException;

	void enableTask(String id) throws TaskEnableException;

	/** Enables the held task of the task's ID, and the given one. */
	void enableTask(Task task) throws TaskEnableException;

	void disableTask(String id) throws TaskDisableException;

	void removeTask(String id) throws TaskRemoveException;

	/** The latest log lines, newest first. */
	TaskLog[] getLogMessages(int count);

	/** The latest log lines of one task, newest first. */
	TaskLog[] getLogMessages(int count, String taskId);
}
