package com.sap.sup.admin.scheduler.task.upload.config;

import com.sap.sup.admin.scheduler.task.BusinessTask;
import com.sap.sup.admin.scheduler.task.MultiHostTask;
import com.sap.sup.admin.scheduler.task.Task;

/** Loads the gathered configuration report of a host into the landscape store, daily after the gathering. */
public class ConfigUploadTask extends Task implements BusinessTask, MultiHostTask {

	public ConfigUploadTask() {
		super("Configuration uploading", "Loads the gathered configuration of the host into the landscape store",
			"task.time.frame.mins=15\n", -100L, 3);
	}
}
