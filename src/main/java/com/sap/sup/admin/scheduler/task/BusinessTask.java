package com.sap.sup.admin.scheduler.task;

/** A task of the console's own business (the reports it gathers and loads); the others are shown to administrators only. */
public interface BusinessTask {
}
