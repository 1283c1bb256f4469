package com.sap.engine.services.servlets_jsp.webcontainer_api.container;

/**
 * What an extension's deployment of a web module gives back to the web container; an extension
 * with nothing to add returns it empty.
 */
public class DeployInfo {

	public DeployInfo() {
	}
}
