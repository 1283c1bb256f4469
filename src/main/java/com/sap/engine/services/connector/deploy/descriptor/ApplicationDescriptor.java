/*
 * Carries the per-application state of a deployed connector application: its name, class loader
 * and connector descriptor list, plus runtime bookkeeping lists recording aliases, bind names,
 * started resource adapters and added or started connection factories. Only the name, descriptor
 * list, run status and stand-alone flag survive serialization; every other field is transient.
 */
package com.sap.engine.services.connector.deploy.descriptor;

import com.sap.engine.services.connector.jca15.BootstrapContextImpl;

import java.io.Serializable;
import java.util.ArrayList;

public class ApplicationDescriptor implements Serializable {

    static final long serialVersionUID = 3809410436296146784L;
    
	private String applicationName;
	public String getApplicationName() {
		return applicationName;
	}
	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

    private transient ClassLoader classLoader;
	public ClassLoader getClassLoader() {
		return classLoader;
	}
	public void setClassLoader(ClassLoader classLoader) {
		this.classLoader = classLoader;
	}

    private transient ArrayList filesForClassloader;
    public ArrayList getFileForClassloader(){
        return filesForClassloader;
    }
	public void setFilesForClassloader(ArrayList filesForClassloader) {
        this.filesForClassloader  = filesForClassloader;
    }


	private ArrayList connectorDescritptors = new ArrayList();
	public ArrayList getConnectorDescritptors() {
		return connectorDescritptors;
	}
	public void setConnectorDescritptors(ArrayList connectorDescritptors) {
		this.connectorDescritptors = connectorDescritptors;
	}

	/**
	 * After deserialization this and the other transient lists are null, because field
	 * initializers do not run when a Serializable class whose superclass is Object is read back,
	 * so callers of a deserialized descriptor get null from these getters.
	 */
	private transient ArrayList registeredAliases = new ArrayList();
	public ArrayList getRegisteredAliases(){
		return registeredAliases;
	}

	private transient ArrayList bindNames = new ArrayList();
	public ArrayList getBindNames(){
		return bindNames;
	}

	private transient ArrayList startedResourceAdapters = new ArrayList();
	public ArrayList getStartedResourceAdapters() {
		return startedResourceAdapters;
	}

	private transient ArrayList addedConnectionFactories = new ArrayList();
	public ArrayList getAddedConnectionFactories() {
		return addedConnectionFactories;
	}

	private transient ArrayList startedConnectionFactories = new ArrayList();
	public ArrayList getStartedConnectionFactories(){
		return startedConnectionFactories;
	}

	private transient BootstrapContextImpl bootstrapContext;
    public void setBootstrapContext(BootstrapContextImpl _bootstrapContext){
        bootstrapContext = _bootstrapContext;
    }
    public BootstrapContextImpl getBootstrapContext(){
		return bootstrapContext;
	}


    /**
     * Stored as a plain int with no range check; its values are defined by the callers of
     * setStatus.
     */
    private int appRunStatus;
    public int getStatus() {
        return appRunStatus;
    }

    public void setStatus(int appRunStatus) {
        this.appRunStatus = appRunStatus;
    }

    /**
     * True for a freshly constructed descriptor, since the constructor leaves it alone; a
     * deserialized one keeps the stored value.
     */
    private boolean isStandAlone = true;
    public boolean isStandAlone(){
        return isStandAlone;
    }

    public void setIsStandAlone(boolean isStandAlone){
        this.isStandAlone = isStandAlone;
    }


	/**
	 * Returns the bare name, which is null if none was set.
	 */
	public String toString(){
		return applicationName;
	}


    /**
     * Stores the given list itself, replacing the empty list from the field initializer; the
     * transient bookkeeping lists start out empty.
     */
    public ApplicationDescriptor(String applicationName, ClassLoader classLoader, ArrayList connectorDescritptors) {
		this.applicationName = applicationName;
		this.classLoader = classLoader;
		this.connectorDescritptors = connectorDescritptors;
	}


}
