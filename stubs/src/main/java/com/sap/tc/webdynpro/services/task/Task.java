/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.services.task;

/** One request being served. */
public class Task {

	private final IWebContextAdapter webContextAdapter;

	public Task(IWebContextAdapter webContextAdapter) {
		this.webContextAdapter = webContextAdapter;
	}

	public IWebContextAdapter getWebContextAdapter() {
		return webContextAdapter;
	}
}
