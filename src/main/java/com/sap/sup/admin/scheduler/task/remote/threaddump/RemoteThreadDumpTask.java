package com.sap.sup.admin.scheduler.task.remote.threaddump;

import com.sap.sup.admin.scheduler.task.MultiHostTask;
import com.sap.sup.admin.scheduler.task.Task;

/** Triggers a thread dump of the server nodes of a host, once. */
public class RemoteThreadDumpTask extends Task implements MultiHostTask {

	public RemoteThreadDumpTask() {
		super("Remote thread dump", "Triggers a thread dump of the host's server nodes", "", 0L, 12);
	}
}
