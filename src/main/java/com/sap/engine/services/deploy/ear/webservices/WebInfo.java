package com.sap.engine.services.deploy.ear.webservices;

/**
 * A web module made for the web services of an EJB jar or a web services archive (.wsar, .par) of
 * an EAR: the path of its generated WAR file and the context root it is deployed under.
 * EARReader adds it to the application as a web module named by the WAR file's name.
 */
public class WebInfo {
	
	private String warModulePath = null;
	private String contextRoot = null;
	
	public WebInfo(String warModulePath, String contextRoot) {
		this.warModulePath = warModulePath;
		this.contextRoot = contextRoot;
	}
	
	/**
	 * @return the full path of the generated WAR file
	 */
	public String getWarModulePath() {
		return warModulePath;
	}
	
	/**
	 * @return the context root of the web module
	 */
	public String getContextRoot() {
		return contextRoot;
	}
}
