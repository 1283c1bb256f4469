package com.sap.engine.services.servlets_jsp.webcontainer_api.module;

import java.util.Map;

/**
 * A servlet an extension adds to a web module: its name, its class and its init parameters (none
 * when null).
 */
public class ServletDeclaration {

	private final String servletName;
	private final String servletClass;
	private final Map<String, String> initParameters;

	public ServletDeclaration(String servletName, String servletClass, Map<String, String> initParameters) {
		this.servletName = servletName;
		this.servletClass = servletClass;
		this.initParameters = initParameters;
	}

}
