/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.services.task;

import java.util.Map;

/** The HTTP request of a task. */
public interface IWebContextAdapter {

	String getRequestParameter(String name);

	/** All parameters of the request, each name with its values (String[]). */
	Map getRequestParameterMap();
}
