package com.sap.scheduler.api;

/**
 * The status of a scheduler task: active while it has runs to come, finished after its last.
 */
public enum TaskStatus {
	active, finished
}
