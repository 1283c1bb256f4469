package com.sap.sup.admin.scheduler.task.remote.config;

import com.sap.sup.admin.scheduler.task.BusinessTask;
import com.sap.sup.admin.scheduler.task.MultiHostTask;
import com.sap.sup.admin.scheduler.task.Task;

/** Gathers the configuration report of a host, daily; the hosts' runs are spread by the time frame. */
public class ConfigGatherTask extends Task implements BusinessTask, MultiHostTask {

	public ConfigGatherTask() {
		super("Configuration gathering", "Gathers the configuration of the host's instances",
			"task.time.frame.mins=15\n", -100L, 1);
	}
}
