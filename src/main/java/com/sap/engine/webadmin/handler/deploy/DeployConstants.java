/*
 * Defines the string keys under which the deploy pages keep EAR wizard state in the HTTP session,
 * such as the parsed descriptor, reader, class loader and module tree. Classes implement the
 * interface to use the names unqualified. DeployUtils.clearSession removes several of these keys
 * at the end of a deploy or cancel, so a new key that must not outlive one deployment has to be
 * added there too.
 */
package com.sap.engine.webadmin.handler.deploy;

public interface DeployConstants {
	public static final String CURRENT_ARCHIVE_DESCRIPTOR = "deploy.ear.archive-descriptor.current";
	public static final String CURRENT_DESCRIPTOR = "deploy.ear.component-descriptor.current";
	public static final String CURRENT_JAR_FILE = "deploy.ear.jar.current-file";
	public static final String CURRENT_JAR_DESCRIPTOR = "deploy.ear.jar.current-jar-descriptor";
	public static final String CURRENT_WAR_FILE = "deploy.ear.war.current-file";
	public static final String CURRENT_EJB_DESCRIPTOR = "deploy.ear.jar.current-ejb-descriptor";
	public static final String CURRENT_WEB_DESCRIPTOR = "deploy.ear.war.current-web-descriptor";
	public static final String CURRENT_SERVLET_DESCRIPTOR = "deploy.ear.war.current-servlet-descriptor";
	public static final String CURRENT_FILTER_DESCRIPTOR = "deploy.ear.war.current-filter-descriptor";
	public static final String CURRENT_APP_CLIENT_DESCRIPTOR = "deploy.ear.appclient.current-descriptor";
	public static final String CURRENT_CONNECTOR_DESCRIPTOR = "current.connector.descriptor";
	/**
	 * Read by DeployEventHandler as an EARDescriptor and passed to EarUpdater before upload.
	 */
	public static final String EAR_DESCRIPTOR = "deploy.ear.descriptor";
	public static final String EAR_WARS = "deploy.ear.wars";
	public static final String EAR_CURRENT_WAR = "deploy.ear.war";
	public static final String EAR_CURRENT_WAR_MODULE = "deploy.ear.war.module";
	
	public static final String EAR_READER = "deploy.ear.ear-reader";
	public static final String EAR_TREE = "deploy.ear.tree";
	public static final String CURRENT_APP_CLIENT_JAR = "current.app.client.jar";
	/**
	 * Same string that clearSession reads as a literal to find the loader it unregisters, so the
	 * two must stay equal.
	 */
	public static final String EAR_CLASSLOADER = "deploy.ear.classloader";
	
	/**
	 * Equal to the literal that DeployEventHandler removes after a deploy, update or remove;
	 * clearSession does not remove it.
	 */
	public static final String CURRENT_APPLICATION = "deploy.current.application";
	public static final String CURRENT_APPLICATION_STATUS = "deploy.current.status";
	public static final String CURRENT_APPLICATION_CLIENTJAR = "deploy.current.application.clientjar";
	public static final String CURRENT_APPLICATION_COMPONENTS = "deploy.current.application.components";
	public static final String CONTAINERS = "deploy.containers";
	public static final String PROTOCOLS = "deploy.protocols";
}
