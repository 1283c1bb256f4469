package com.sap.sup.admin.scheduler.task;

import com.sap.sup.admin.scheduler.Scheduler;
import com.sap.sup.admin.scheduler.exception.TaskBrowseException;
import com.sap.sup.admin.scheduler.exception.TaskDisableException;
import com.sap.sup.admin.scheduler.exception.TaskEnableException;
import com.sap.sup.admin.scheduler.exception.TaskPostException;
import com.sap.sup.admin.scheduler.exception.TaskRemoveException;
import com.sap.sup.admin.scheduler.exception.TaskUpdateException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The scheduler of this process: its tasks, in the order they were added, and its log, in memory. */
public final class MemoryScheduler implements Scheduler {

	private static final MemoryScheduler INSTANCE = new MemoryScheduler();
	private static final int INFO = 100;

	private final Map tasks = new LinkedHashMap();
	private final List log = new ArrayList();
	private long lastId;

	private MemoryScheduler() {
	}

	public static MemoryScheduler getInstance() {
		return INSTANCE;
	}

	public synchronized Task getTask(String id) throws TaskBrowseException {
		Task task = (Task) tasks.get(id);
		if (task == null)
			throw new TaskBrowseException("No task with ID " + id);
		return task.copy();
	}

	public synchronized Task[] getTasks() throws TaskBrowseException {
		return select(null, null);
	}

	public synchronized Task[] getTasks(Class taskClass) throws TaskBrowseException {
		return select(taskClass, null);
	}

	public synchronized Task[] getTasks(String host) throws TaskBrowseException {
		return select(null, host);
	}

	private Task[] select(Class taskClass, String host) {
		List found = new ArrayList();
		for (Object o : tasks.values()) {
			Task task = (Task) o;
			if ((taskClass == null || task.getClass() == taskClass) && (host == null || host.equals(task.getHost())))
				found.add(task.copy());
		}
		return found.isEmpty() ? null : (Task[]) found.toArray(new Task[found.size()]);
	}

	public synchronized void addTask(Task task) throws TaskPostException {
		Task held = task.copy();
		held.setId(String.valueOf(++lastId));
		tasks.put(held.getId(), held);
		log(held, "Task added");
	}

	public synchronized void updateTask(Task task) throws TaskUpdateException {
		if (!tasks.containsKey(task.getId()))
			throw new TaskUpdateException("No task with ID " + task.getId());
		Task held = task.copy();
		tasks.put(held.getId(), held);
		log(held, "Task updated");
	}

	public synchronized void enableTask(String id) throws TaskEnableException {
		Task held = (Task) tasks.get(id);
		if (held == null)
			throw new TaskEnableException("No task with ID " + id);
		held.setDisabled(false);
		log(held, "Task enabled");
	}

	public synchronized void enableTask(Task task) throws TaskEnableException {
		enableTask(task.getId());
		task.setDisabled(false);
	}

	public synchronized void disableTask(String id) throws TaskDisableException {
		Task held = (Task) tasks.get(id);
		if (held == null)
			throw new TaskDisableException("No task with ID " + id);
		held.setDisabled(true);
		log(held, "Task disabled");
	}

	public synchronized void removeTask(String id) throws TaskRemoveException {
		Task held = (Task) tasks.remove(id);
		if (held == null)
			throw new TaskRemoveException("No task with ID " + id);
		log(held, "Task removed");
	}

	private void log(Task task, String message) {
		log.add(new TaskLog(INFO, System.currentTimeMillis(), task, message));
	}

	public synchronized TaskLog[] getLogMessages(int count) {
		return latest(count, null);
	}

	public synchronized TaskLog[] getLogMessages(int count, String taskId) {
		return latest(count, taskId);
	}

	private TaskLog[] latest(int count, String taskId) {
		List found = new ArrayList();
		for (int i = log.size() - 1; i >= 0 && found.size() < count; i--) {
			TaskLog line = (TaskLog) log.get(i);
			if (taskId == null || taskId.equals(line.getTaskId()))
				found.add(line);
		}
		return (TaskLog[]) found.toArray(new TaskLog[found.size()]);
	}
}
