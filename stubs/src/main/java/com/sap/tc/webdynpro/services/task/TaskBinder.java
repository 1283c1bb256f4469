/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.services.task;

/** Binds the request being served to the thread that serves it. */
public final class TaskBinder {

	private static final ThreadLocal CURRENT = new ThreadLocal();

	private TaskBinder() {
	}

	public static void setCurrentTask(Task task) {
		CURRENT.set(task);
	}

	public static Task getCurrentTask() {
		return (Task) CURRENT.get();
	}
}
