/*
 * Declares the calls for resolving enterprise bean references and looking up bean metadata, with
 * paired remote and local variants of most queries. The three JNDI name lookups are the only
 * methods that declare no EJBManagerException.
 */
package com.sap.engine.interfaces.ejb.monitor;

import java.util.Vector;

public interface EJBManager {

	/**
	 * Takes the raw Vector of reference mappings together with the application, module, bean and
	 * jar coordinates. The home interface name here is the remote counterpart of the local home
	 * argument of resolveEjbLocalRef.
	 */
	public String resolveEjbRef(String ejbRefName, Vector ejbRefMappings, 
								String applicationName, String moduleName, String ejbName,
								String jarPath, String homeInterface) throws EJBManagerException;

	public String resolveEjbLocalRef(	String ejbRefName, Vector ejbRefMappings, 
						                String applicationName, String moduleName, String ejbName,
						                String jarPath, String localHomeInterface) throws EJBManagerException;

	
	/**
	 * Both jar-listing methods share one parameter shape, except that this one takes a remote name
	 * where getApplicationJarsLocal takes a local name.
	 */
	public String[] getApplicationJars(	String applicationName,
										Vector libraryMappings, String ejbName, String jarPath,
										String remoteName, String jndiName, String container) throws EJBManagerException;

	public String[] getApplicationJarsLocal(String applicationName,
										Vector libraryMappings, String ejbName, String jarPath,
										String localName, String jndiName, String container) throws EJBManagerException;
	
	public String getJNDIName(String applicationName, String jarPath, String ejbName);
	
	/**
	 * Takes no bean name, so it is scoped by application and jar rather than by one bean.
	 */
	public String[] getJNDINames(String applicationName, String jarPath);
	
	/**
	 * Keyed only by a JNDI name, unlike the lookups above, which take application, jar and bean
	 * coordinates.
	 */
	public boolean isStatefulSession(String jndiName) throws EJBManagerException;
	
	public String getJNDINameLocal(String applicationName, String jarPath, String ejbName);
	
	public boolean isStatefulSessionLocal(String jndiName) throws EJBManagerException;
    
    /**
     * Adds additional objects to the Container. These objects will be 
     * made visible to the application.
     *
     * @param applicationName application name
     */
    public void  addReferencedObject(String applicationName, String path, String ejbName, Object object) throws EJBManagerException;

}
