/*
 * Holds what is known about one deployed application client: its jar file, the owning application
 * name, its descriptor and the main class name. The client name is not passed in but copied from
 * the descriptor's display name at construction.
 */
package com.sap.engine.services.appclient.server;

import com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor;

import java.io.File;

public class ClientObject {

    protected File clientJar = null;
    protected String clientName;
    protected String applicationName;
    protected ApplicationClientDescriptor descr;
    protected String mainClassName = null;

    /**
     * descr must not be null, because its display name is read here to set clientName.
     */
    public ClientObject(File jar, String applicationName, ApplicationClientDescriptor descr, String mainClassName) {
	this.clientJar = jar;
	this.applicationName = applicationName;
	this.clientName = descr.getDisplayName();
	this.descr = descr;
	this.mainClassName = mainClassName;
    }

    public File getClientJar() {
	return this.clientJar;
    }

    public String getApplicationName() {
	return this.applicationName;
    }

    public String getMainClassName() {
	return this.mainClassName;
    }

    public ApplicationClientDescriptor getDescriptor() {
	return this.descr;
    }

    public String getClientName() {
	return this.clientName;
    }
}
