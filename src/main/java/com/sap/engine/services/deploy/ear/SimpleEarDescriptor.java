package com.sap.engine.services.deploy.ear;

import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.deploy.container.AdditionalAppInfo;
import com.sap.engine.services.deploy.container.ReferenceObjectIntf;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Set;

/**
 * Subclasses return modules grouped by kind; getJ2EEModules and getModulesAdditional return the
 * unique modules over all the other getters.
 */
public abstract class SimpleEarDescriptor 
	extends AdditionalAppInfo
{

	private static final long serialVersionUID = 1L;
	
	/**
	 * returns list of module containing every module and its alternative deployment
	 * descriptor, if any
	 * 
	 * @return list of modules to deploy
	 */
	@Deprecated
	public abstract J2EEModule[] getModules();

	@Deprecated
	public abstract Hashtable getAdditionalModules();

	/**
	 * returns all unique modules from all the other methods, like:
	 * getEJBS, getClients, getWEBs, etc.
	 * 
	 * @return
	 */
	public abstract Set<Module> getJ2EEModules();

	/**
	 * returns all unique additional modules
	 * 
	 * @return
	 */
	public abstract Set<Module> getModulesAdditional();

	/**
	 * @return list of defined roles
	 */
	public abstract SecurityRoles[] getRoles();

	/**
	 * returns list of modules of type ejb containing every module and its
	 * alternative deployment descriptor, if any
	 * 
	 * @return list of ejb-modules to deploy
	 */
	public abstract J2EEModule[] getEJBs();

	/**
	 * returns list of modules of type web containing every module and its
	 * alternative deployment descriptor, if any
	 * 
	 * @return list of web-modules to deploy
	 */
	public abstract J2EEModule[] getWEBs();

	/**
	 * returns list of modules of type jar containing every application client
	 * and its alternative deployment descriptor, if any
	 * 
	 * @return list of client modules to deploy
	 */
	public abstract J2EEModule[] getClients();

	/**
	 * returns list of modules of resource adaper + holding its alternative
	 * deployment descriptor
	 * 
	 * @return list of rar-modules to deploy
	 */
	public abstract J2EEModule[] getConnectors();

	/**
	 * returns the version of the J2EE spec for the parsed application.xml
	 * 
	 * @return J2EE version
	 */
	public abstract String getApplicationJ2EEVersion();

	public abstract ReferenceObjectIntf[] getReferences();

	/**
	 * returns the classpath as it has been declared in the standart J2EE
	 * descriptor
	 */
	public abstract String getClassPath();

	public abstract String getProviderName();

	/**
	 * "J2EE description exactly as in the J2EE deployment descriptor"
	 * 
	 * @return String
	 */
	public abstract String getDescription();

	/**
	 * "J2EE display-name exactly as in the J2EE deployment descriptor"
	 * 
	 * @return String
	 */
	public abstract String getDisplayName();

	/**
	 * "J2EE small icon name exactly as in the J2EE deployment descriptor"
	 * 
	 * @return String
	 */
	public abstract String getSmallIconName();

	/**
	 * "J2EE large icon name exactly as in the J2EE deployment descriptor"
	 * 
	 * @return String
	 */
	public abstract String getLargeIconName();

	/**
	 * small icon file of the application
	 * 
	 * @return SerializableFile
	 */
	public abstract SerializableFile getSmallIcon();

	/**
	 * large icon file of the application
	 * 
	 * @return SerializableFile
	 */
	public abstract SerializableFile getLargeIcon();

	/**
	 * returns the directory to <strong>additional libraries</strong>
	 */
	public abstract String getLibraryDirectory();

	/**
	 * return true whether the sap-application.xml has declared
	 * heavy-classloading
	 */
	public boolean isHeavyClassloadingEnabled() {
		// Returns true unless a subclass overrides it, whatever the descriptor declares.
		return true;
	}//isHeavyClassloadingEnabled()

	/**
	 * A raw list; the element type is not fixed by this class.
	 */
	public abstract ArrayList getHeavyClassLoaderReferences();

	/**
	 * Builds the ID "provider/displayName", for example "sap.com/MyApp"; a blank provider name
	 * gives "sap.com", a null display name gives "sap.com/null".
	 */
	public String getApplicationID() {
		String id = "";
		String pName = getProviderName();
		if (pName != null && !pName.trim().equals("")) {
			id = pName;
		} else {
			id = "sap.com";
		}
		id = id + "/" + getDisplayName();
		return id;
	}
}
