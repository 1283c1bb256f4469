package com.sap.engine.tools.refsviewer.core.container;

/**
 * Extends ComponentWrapper class.
 * Extends ComponentWrapper class specifying type as CORE component
 */
public class CoreWrapper extends ComponentWrapper {

	/**
	 * Constructor setting type of component as core component 
	 * @param coreName
	 */
	public CoreWrapper(String coreName) {
		super(coreName, null);
		
	}	

	/**
	 * Constructor setting type of component as core component 
	 * with the given jars
	 * @param coreName
	 * @param jarStrArray
	 */
	public CoreWrapper(String coreName, String[] jarStrArray) {
		// The null document makes init() set the default versions and provider before the fields
		// below override them.
		super(coreName, null);
		displayName = coreName; 
		// only the kernel core has a hard reference to the core_lib library
		if (!coreName.equals(ContainerConstants.CORE_ELEMENTS[2])) {
			this.references = new Reference[0];
		} else {
			this.references = new Reference[1]; 
			this.references[0] = new Reference(ContainerConstants.CORE_LIB, (byte) 1, (byte) 0);
		}
		this.jars = jarStrArray;
	}

	/**
	 * This string is the type key used by equals and by the factory lookups.
	 */
	public String getType() {
		return "Cores";
	}
}
