package com.sap.engine.services.deploy.ear;

import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.deploy.container.AdditionalAppInfo;
import com.sap.engine.services.deploy.container.ReferenceObjectIntf;
import com.sap.engine.services.deploy.ear.common.EqualUtils;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

/**
 * Subclasses return modules grouped by kind; getJ2EEModules and getModulesAdditional return the
 * unique modules over all the other getters.
 */
public abstract class SimpleEarDescriptor 
	extends AdditionalAppInfo
{

	private static final long serialVersionUID = 1L;

	/*
	 * The descriptor's data as the deploy tool's editors and readers (EARDescriptor and its
	 * users) keep and set it; the getters of this class return these fields.
	 */
	protected String description = null;
	protected String displayName = null;
	protected SerializableFile smallIcon = null;
	protected SerializableFile largeIcon = null;
	protected SecurityRoles[] roles = null;
	protected J2EEModule[] modules = null;
	protected Hashtable archiveTable = null;
	protected Hashtable componentTable = null;
	protected ReferenceObjectIntf[] references = null;
	protected String classPath = null;
	/**
	 * The provider name defaults to "sap.com", the value getApplicationID also falls back to.
	 */
	protected String providerName = "sap.com";
	protected Hashtable additionalModules = null;
	
	/**
	 * returns list of module containing every module and its alternative deployment
	 * descriptor, if any
	 * 
	 * @return list of modules to deploy
	 */
	@Deprecated
	public J2EEModule[] getModules() {
		return modules;
	}

	@Deprecated
	public Hashtable getAdditionalModules() {
		return additionalModules;
	}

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
	public SecurityRoles[] getRoles() {
		return roles;
	}

	/**
	 * returns list of modules of type ejb containing every module and its
	 * alternative deployment descriptor, if any
	 * 
	 * @return list of ejb-modules to deploy
	 */
	public J2EEModule[] getEJBs() {
		return getModules(J2EEModule.Type.ejb);
	}

	/**
	 * returns list of modules of type web containing every module and its
	 * alternative deployment descriptor, if any
	 * 
	 * @return list of web-modules to deploy
	 */
	public J2EEModule[] getWEBs() {
		return getModules(J2EEModule.Type.web);
	}

	/**
	 * returns list of modules of type jar containing every application client
	 * and its alternative deployment descriptor, if any
	 * 
	 * @return list of client modules to deploy
	 */
	public J2EEModule[] getClients() {
		return getModules(J2EEModule.Type.java);
	}

	/**
	 * returns list of modules of resource adaper + holding its alternative
	 * deployment descriptor
	 * 
	 * @return list of rar-modules to deploy
	 */
	public J2EEModule[] getConnectors() {
		return getModules(J2EEModule.Type.connector);
	}

	/**
	 * returns the version of the J2EE spec for the parsed application.xml
	 * 
	 * @return J2EE version
	 */
	public abstract String getApplicationJ2EEVersion();

	public ReferenceObjectIntf[] getReferences() {
		return references;
	}

	/**
	 * returns the classpath as it has been declared in the standart J2EE
	 * descriptor
	 */
	public String getClassPath() {
		return classPath;
	}

	public String getProviderName() {
		return providerName;
	}

	/**
	 * "J2EE description exactly as in the J2EE deployment descriptor"
	 * 
	 * @return String
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * "J2EE display-name exactly as in the J2EE deployment descriptor"
	 * 
	 * @return String
	 */
	public String getDisplayName() {
		return displayName;
	}

	/**
	 * "J2EE small icon name exactly as in the J2EE deployment descriptor"
	 * 
	 * @return String
	 */
	public String getSmallIconName() {
		return smallIcon != null ? smallIcon.getFileName() : null;
	}

	/**
	 * "J2EE large icon name exactly as in the J2EE deployment descriptor"
	 * 
	 * @return String
	 */
	public String getLargeIconName() {
		return largeIcon != null ? largeIcon.getFileName() : null;
	}

	/**
	 * small icon file of the application
	 * 
	 * @return SerializableFile
	 */
	public SerializableFile getSmallIcon() {
		return smallIcon;
	}

	/**
	 * large icon file of the application
	 * 
	 * @return SerializableFile
	 */
	public SerializableFile getLargeIcon() {
		return largeIcon;
	}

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
	 * The modules of one type; null, never an empty array, when none matches.
	 */
	private J2EEModule[] getModules(J2EEModule.Type aType) {
		if (modules == null) {
			return null;
		}
		Vector selected = new Vector();
		for (int i = 0; i < modules.length; i++) {
			if (modules[i] != null && modules[i].getType() == aType) {
				selected.add(modules[i]);
			}
		}
		if (selected.size() == 0) {
			return null;
		}
		J2EEModule[] result = new J2EEModule[selected.size()];
		selected.copyInto(result);
		return result;
	}

	public void setModules(J2EEModule[] modules) {
		this.modules = modules;
	}

	public void initModules() {
		modules = null;
	}

	/**
	 * A null module, a module with a null URI or one whose URI is already present is ignored.
	 */
	public void addModule(J2EEModule module) {
		if (module == null || module.getUri() == null) {
			return;
		}
		if (modules == null) {
			modules = new J2EEModule[] {module};
			return;
		}
		for (int i = 0; i < modules.length; i++) {
			if (module.getUri().equals(modules[i].getUri())) {
				return;
			}
		}
		J2EEModule[] newModules = new J2EEModule[modules.length + 1];
		System.arraycopy(modules, 0, newModules, 0, modules.length);
		newModules[modules.length] = module;
		modules = newModules;
	}

	/**
	 * Removes the first module with the URI of the given module.
	 */
	public void removeModule(J2EEModule module) {
		if (module != null && module.getUri() != null) {
			removeModule(module.getUri());
		}
	}

	/**
	 * Removes the first module with this URI.
	 */
	public void removeModule(String uri) {
		if (modules == null) {
			return;
		}
		for (int i = 0; i < modules.length; i++) {
			if (uri.equals(modules[i].getUri())) {
				J2EEModule[] newModules = new J2EEModule[modules.length - 1];
				System.arraycopy(modules, 0, newModules, 0, i);
				System.arraycopy(modules, i + 1, newModules, i, modules.length - 1 - i);
				modules = newModules;
				return;
			}
		}
	}

	/**
	 * Each module takes the place of the present module with an equal URI; new URIs are not added.
	 */
	public void replaceModules(J2EEModule[] newModules) {
		if (newModules == null || modules == null) {
			return;
		}
		for (int i = 0; i < modules.length; i++) {
			for (int j = 0; j < newModules.length; j++) {
				if (modules[i] != null && newModules[j] != null && modules[i].getUri() != null
						&& modules[i].getUri().equals(newModules[j].getUri())) {
					modules[i] = newModules[j];
				}
			}
		}
	}

	public void setAdditionalModules(Hashtable additionalModules) {
		this.additionalModules = additionalModules;
	}

	public void setReferences(ReferenceObjectIntf[] references) {
		this.references = references;
	}

	public ReferenceObjectIntf getReference(int number) {
		if (references == null || number >= references.length || number < 0) {
			return null;
		}
		return references[number];
	}

	/**
	 * Grows the array to number + 1 when needed, keeping the present entries.
	 */
	public void setReference(int number, ReferenceObjectIntf reference) {
		if (references == null || number >= references.length) {
			ReferenceObjectIntf[] newReferences = new ReferenceObjectIntf[number + 1];
			if (references != null) {
				System.arraycopy(references, 0, newReferences, 0, references.length);
			}
			references = newReferences;
		}
		references[number] = reference;
	}

	public void setRoles(SecurityRoles[] roles) {
		this.roles = roles;
	}

	public Hashtable getArchiveTable() {
		return archiveTable;
	}

	public void setArchiveTable(Hashtable archiveTable) {
		this.archiveTable = archiveTable;
	}

	public Hashtable getCompTable() {
		return componentTable;
	}

	public void setCompTable(Hashtable compTable) {
		this.componentTable = compTable;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setSmallIconName(String icon) {
		this.smallIcon = new SerializableFile(icon);
	}

	public void setLargeIconName(String icon) {
		this.largeIcon = new SerializableFile(icon);
	}

	public void setSmallIcon(SerializableFile smallIcon) {
		this.smallIcon = smallIcon;
	}

	public void setLargeIcon(SerializableFile largeIcon) {
		this.largeIcon = largeIcon;
	}

	public void setClassPath(String classPath) {
		this.classPath = classPath;
	}

	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}

	/**
	 * Roles, modules and references are compared ignoring order; the archive and component
	 * tables are not compared.
	 */
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof SimpleEarDescriptor)) return false;
		SimpleEarDescriptor earD = (SimpleEarDescriptor) obj;
		if (!EqualUtils.equalObjects(earD.description, description)) return false;
		if (!EqualUtils.equalObjects(earD.displayName, displayName)) return false;
		if (!EqualUtils.equalObjects(earD.smallIcon, smallIcon)) return false;
		if (!EqualUtils.equalObjects(earD.largeIcon, largeIcon)) return false;
		if (!EqualUtils.equalUnOrderedArrays(earD.getRoles(), getRoles())) return false;
		if (!EqualUtils.equalUnOrderedArrays(earD.getModules(), getModules())) return false;
		if (!EqualUtils.equalUnOrderedArrays(getReferences(), earD.getReferences())) return false;
		if (!EqualUtils.equalObjects(getClassPath(), earD.getClassPath())) return false;
		if (!EqualUtils.equalObjects(getProviderName(), earD.getProviderName())) return false;
		if (!EqualUtils.equalHashtable(getAdditionalModules(), earD.getAdditionalModules())) return false;
		if (!EqualUtils.equalObjects(getFailOverValue(), earD.getFailOverValue())) return false;
		return true;
	}

	/**
	 * Built from the string fields that equals compares, so equal descriptors hash alike.
	 */
	public int hashCode() {
		int result = 17;
		result = 31 * result + (description != null ? description.hashCode() : 0);
		result = 31 * result + (displayName != null ? displayName.hashCode() : 0);
		result = 31 * result + (getClassPath() != null ? getClassPath().hashCode() : 0);
		result = 31 * result + (getProviderName() != null ? getProviderName().hashCode() : 0);
		return result;
	}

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
