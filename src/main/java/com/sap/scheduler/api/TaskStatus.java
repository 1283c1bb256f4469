package com.sap.scheduler.api;

/**
 * The status of a scheduler task: active while it has runs to come, on hold while its runs are left
 * out, finished after its last, cancelled when it runs no more before its time.
 */
public enum TaskStatus {
	active, hold, finished, cancelled
}
