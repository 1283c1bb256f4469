package com.sap.sup.admin.scheduler.task;

import com.sap.sup.admin.landscape.api.IMainInstance;
import com.sap.sup.admin.landscape.api.IProduct;
import com.sap.sup.admin.landscape.api.ISolution;
import com.sap.sup.admin.landscape.api.ISystemLandscape;
import com.sap.sup.admin.landscape.exception.RetrieveException;
import com.sap.sup.admin.landscape.factory.SolutionLandscapeFactory;
import com.sap.sup.admin.scheduler.Scheduler;
import com.sap.sup.admin.scheduler.SchedulerFactory;
import com.sap.sup.admin.scheduler.exception.HostBrowseException;
import com.sap.sup.admin.scheduler.exception.SchedulerInitializationException;
import com.sap.sup.admin.scheduler.exception.TaskDefinitionBrowseException;
import com.sap.sup.admin.scheduler.exception.TaskPostException;
import com.sap.sup.admin.scheduler.task.remote.config.ConfigGatherTask;
import com.sap.sup.admin.scheduler.task.remote.threaddump.RemoteThreadDumpTask;
import com.sap.sup.admin.scheduler.task.upload.config.ConfigUploadTask;

import java.util.Iterator;
import java.util.TreeSet;

/**
 * The kinds of task the scheduler knows, and their tasks made for the hosts of the landscape store
 * (the hosts of the main instances of every solution's landscapes).
 */
public final class TaskCreatorHelper {

	private static final Class[] DEFINITIONS = {ConfigGatherTask.class, ConfigUploadTask.class, RemoteThreadDumpTask.class};

	private TaskCreatorHelper() {
	}

	/** A task of each kind, with its default values. */
	public static Task[] getTaskDefinitionList() throws TaskDefinitionBrowseException {
		Task[] tasks = new Task[DEFINITIONS.length];
		for (int i = 0; i < tasks.length; i++) {
			try {
				tasks[i] = (Task) DEFINITIONS[i].newInstance();
			} catch (InstantiationException e) {
				throw new TaskDefinitionBrowseException("Cannot make task " + DEFINITIONS[i].getName(), e);
			} catch (IllegalAccessException e) {
				throw new TaskDefinitionBrowseException("Cannot make task " + DEFINITIONS[i].getName(), e);
			}
		}
		return tasks;
	}

	/** The hosts of the landscape store, sorted. */
	public static String[] getHosts() throws HostBrowseException {
		TreeSet hosts = new TreeSet();
		try {
			for (Iterator s = SolutionLandscapeFactory.newInstance().getAllSolutions().iterator(); s.hasNext();) {
				for (Iterator l = ((ISolution) s.next()).getSystemLandscapes().iterator(); l.hasNext();) {
					for (Iterator p = ((ISystemLandscape) l.next()).getProducts().iterator(); p.hasNext();) {
						for (Iterator m = ((IProduct) p.next()).getMainInstances().iterator(); m.hasNext();) {
							String host = ((IMainInstance) m.next()).getHost();
							if (host != null)
								hosts.add(host);
						}
					}
				}
			}
		} catch (RetrieveException e) {
			throw new HostBrowseException("Cannot read the hosts of the landscape store: " + e.getMessage(), e);
		}
		return (String[]) hosts.toArray(new String[hosts.size()]);
	}

	/** Adds a task of each multi-host kind for the host. */
	public static void createTasks(String hostname) throws TaskPostException {
		Scheduler scheduler;
		Task[] definitions;
		try {
			scheduler = SchedulerFactory.newInstance().newScheduler();
			definitions = getTaskDefinitionList();
		} catch (Exception e) {
			throw new TaskPostException("Cannot make the tasks of host " + hostname + ": " + e.getMessage(), e);
		}
		for (int i = 0; i < definitions.length; i++) {
			if (definitions[i] instanceof MultiHostTask) {
				definitions[i].setHost(hostname);
				scheduler.addTask(definitions[i]);
			}
		}
	}

	/** Adds the tasks of every host of the landscape store. */
	public static void initializeScheduler() throws SchedulerInitializationException {
		try {
			String[] hosts = getHosts();
			for (int i = 0; i < hosts.length; i++)
				createTasks(hosts[i]);
		} catch (HostBrowseException e) {
			throw new SchedulerInitializationException(e.getMessage(), e);
		} catch (TaskPostException e) {
			throw new SchedulerInitializationException(e.getMessage(), e);
		}
	}
}
