package com.sap.engine.services.deploy.container.op;

import com.sap.engine.services.deploy.container.ResourceReferenceType;
import com.sap.engine.services.deploy.container.util.CAConstants;
import com.sap.engine.services.deploy.container.util.CAConvertor;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * Collects what an operation on an application produces: classloading files, component names,
 * warnings and resource references.
 */
public abstract class ApplicationOperationInfo {

	/**
	 * Fixed at construction; the no-arg constructor sets it to false.
	 */
	private final boolean isAddNotSet;
	private final Hashtable resourceReferenceType;
	private String[] filesForClassloader;
	private String[] heavyFilesForClassloader;	
	private String[] deployedComponentNames;
	private ArrayList<String> warnings;
	private boolean fatalWarningsFlag = false;
	/**
	 * Both reference tables stay null until the first reference is added, so their getters may
	 * return null.
	 */
	private Properties referencedResName_resType;
	private Properties referencedResName_refType;

	public ApplicationOperationInfo() {
		this(false);
	}

	public ApplicationOperationInfo(final boolean isAddNotSet) {
		this.isAddNotSet = isAddNotSet;
		this.warnings = new ArrayList<String>();
		this.resourceReferenceType = new Hashtable();
	}

	// /////////////////////////////////////////////////////
	// ////////// FILES FOR CLASSLOADING //////////////
	// ////////////////////////////////////////////////////
	/**
	 * @return Array with the logical paths of the jar/zip files which will be
	 *         used for the classloading.
	 */
	public String[] getFilesForClassloader() {
		return filesForClassloader;
	}

	/**
	 * Set custom list of dependent file names for the application or
	 * component currently being deployed.
	 * 
	 * @param filesForClassloader
	 *            -the list of dependent file names.
	 */
	public void setFilesForClassloader(final String[] filesForClassloader) {
		this.filesForClassloader = filesForClassloader;
	}

	/**
	 * Appends to the current files; a null argument leaves them unchanged.
	 */
	public void addFilesForClassloader(final String[] fileNames) {
		filesForClassloader = concat(filesForClassloader, fileNames);
	}

	// /////////////////////////////////////////////////////
	// ////////////// HEAVY CLASSES FOR CLASSLOADING ////////////
	// ////////////////////////////////////////////////////
	/**
	 * @return Array with the logical paths of the jar/zip/dll files which will
	 *         be used for the classloading.
	 */
	public String[] getHeavyFilesForClassloader() {
		return heavyFilesForClassloader;
	}

	/**
	 * Set custom list of dependent heavy file logical paths (names) for the
	 * application or component currently being deployed.
	 * 
	 * @param aHeavyFilesForClassloader
	 *            -the list of dependent heavy file names.
	 */
	public void setHeavyFilesForClassloader(
			final String[] aHeavyFilesForClassloader) {
		this.heavyFilesForClassloader = aHeavyFilesForClassloader;
	}

	// /////////////////////////////////////////////////////
	// ////////////// COMPONENT NAME ////////////
	// ////////////////////////////////////////////////////
	public String[] getDeployedComponentNames() {
		return deployedComponentNames;
	}

	public void setDeployedComponentNames(final String[] deployedComponentNames) {
		this.deployedComponentNames = deployedComponentNames;
	}

	public void addDeployedComponentNames(final String[] dcNames) {
		deployedComponentNames = concat(deployedComponentNames, dcNames);
	}

	// /////////////////////////////////////////////////////
	// ////////////// WARNINGS ////////////
	// /////////////////////////////////////////////////////
	public ArrayList<String> getWarnings() {
		return warnings;
	}

	/**
	 * Marks whether at least one of the collected warnings is fatal.
	 *  
	 * @param fatalWarningsFlag set it to true if at least one warning is fatal
	 */
	public void setFatalWarningsFlag(final boolean fatalWarningsFlag) {
		this.fatalWarningsFlag = fatalWarningsFlag;
	}

	/**
	 * Tells whether the warnings collected by {@link ApplicationOperationInfo}
	 * are just general warnings ({@code false}) or fatal ones ({@code true}).
	 * 
	 * @return {@code true} if the warnings are fatal, {@code false} otherwise
	 */
	public boolean areWarningsFatal() {
		return fatalWarningsFlag;
	}
	
	/**
	 * Stores the given list itself; later changes to it are visible here, and null is allowed
	 * because addWarning recreates the list.
	 */
	public void setWarnings(final ArrayList<String> warnings) {
		this.warnings = warnings;
	}

	/**
	 * Copies the vector into a new list; a null vector throws a NullPointerException.
	 */
	public void setWarnings(final Vector warnings) {
		this.warnings = new ArrayList<String>(warnings);
	}

	public void addWarning(final String warning) {
		if (warnings == null) {
			warnings = new ArrayList<String>();
		}
		warnings.add(warning);
	}

	public void addWarnings(final String[] warnings) {
		if (warnings != null) {
			for (int i = 0; i < warnings.length; i++) {
				addWarning(warnings[i]);
			}
		}
	}

	// /////////////////////////////////////////////////////
	// ////////////// RESOURCE REFERENCES ////////////
	// ////////////////////////////////////////////////////
	public void addResourceReference(final String resourceName, final String resourceType) {
		addResourceReference(resourceName, resourceType, WEAK_REF);
	}

	public void addResourceReference(final String resourceName, final String resourceType, final String type) {
		addResourceReference(resourceName, resourceType, type, true, true);
	}

	/**
	 * A reference with a null name or type is ignored. A later call with the same name replaces
	 * the resource type and the functional and classloading flags.
	 */
	public void addResourceReference(final String resourceName, final String resourceType, final String type,
			final boolean isFunctional, final boolean isClassloading) {
		if (resourceName == null || resourceType == null) {
			return;
		}
		if (referencedResName_resType == null) {
			referencedResName_resType = new Properties();
		}
		referencedResName_resType.put(resourceName, resourceType);

		String refType = type;
		// Any type other than "weak" or "hard", including null, is treated as weak.
		if (refType == null || !(refType.equals(WEAK_REF) || refType.equals(HARD_REF))) {
			refType = WEAK_REF;
		}
		if (referencedResName_refType == null) {
			referencedResName_refType = new Properties();
		}

		// a hard reference is never downgraded to a weak one
		if (referencedResName_refType.get(resourceName) == null || ((String) referencedResName_refType.get(resourceName)).equals(WEAK_REF)) {
			referencedResName_refType.put(resourceName, refType);
		}
		resourceReferenceType.put(resourceName, new ResourceReferenceType(isFunctional, isClassloading));
	}

	/**
	 * @return a {@link java.util.Hashtable} containing pairs of (key,value)
	 *         = (resource reference name,resource reference type). The keys
	 *         of this {@link java.util.Hashtable} enable the enumeration of
	 *         all additional resource reference type propreties of all
	 *         resource references of the app or comp being deployed.
	 */
	public Hashtable getResourceReferenceTypesO() {
		return resourceReferenceType;
	}

	/**
	 * @return - a properties table of the resource references whose keys are
	 *         the names of the references and the values are the required
	 *         resource types.
	 */
	public Properties getResourceReferences() {
		return referencedResName_resType;
	}

	/**
	 * The returned properties contain (referenceName,
	 * referenceType). Reference types are 'weak' or 'hard'.
	 * 
	 * @return - a properties table of the resource references types whose keys
	 *         are the names of the references and the values are the reference
	 *         types of the resource references in the application or
	 *         component.
	 */
	public Properties getResReferenceTypes() {
		return referencedResName_refType;
	}

	public boolean isAddnotSet() {
		return isAddNotSet;
	}

	/**
	 * Returns a new array only when both arrays are non-null; otherwise it returns one of the
	 * inputs itself, so the caller's array can end up stored directly.
	 */
	private String[] concat(String[] target, final String[] source) {
		if (source == null) {
			return target;
		}
		if (target == null) {
			target = source;
		} else {
			final String[] newRes = new String[target.length + source.length];
			System.arraycopy(target, 0, newRes, 0, target.length);
			System.arraycopy(source, 0, newRes, target.length, source.length);
			target = newRes;
		}
		return target;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder(this.getClass().toString());
		sb.append(CAConstants.EOL);
		sb.append("isAddnotSet = " + isAddnotSet());
		sb.append(CAConstants.EOL);
		sb.append("resourceReferenceTypes = " + getResourceReferenceTypesO());
		sb.append(CAConstants.EOL);
		sb.append("filesForClassloader = "	+ CAConvertor.toString(getFilesForClassloader(), ""));
		sb.append(CAConstants.EOL);
		sb.append("heavyFilesForClassloader = " + CAConvertor.toString(getHeavyFilesForClassloader(), ""));
		sb.append(CAConstants.EOL);
		sb.append("deployedComponentNames = " + CAConvertor.toString(getDeployedComponentNames(), ""));
		sb.append(CAConstants.EOL);
		sb.append("referencedResName_resType = " + getResourceReferences());
		sb.append(CAConstants.EOL);
		sb.append("referencedResName_refType = " + getResReferenceTypes());
		sb.append(CAConstants.EOL);
		sb.append("warnings = " + getWarnings());
		
		return sb.toString();
	}

	public static final String WEAK_REF = "weak";

	public static final String HARD_REF = "hard";
}
