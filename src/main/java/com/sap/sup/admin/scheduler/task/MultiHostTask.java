package com.sap.sup.admin.scheduler.task;

/** A task planned once for each host of the landscape. */
public interface MultiHostTask {
}
