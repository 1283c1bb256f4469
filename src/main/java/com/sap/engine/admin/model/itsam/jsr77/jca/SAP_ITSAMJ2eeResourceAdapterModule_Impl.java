/*
 * Base implementation of the module interface in which every getter returns null until a subclass
 * overrides it.
 */
package com.sap.engine.admin.model.itsam.jsr77.jca;

public class SAP_ITSAMJ2eeResourceAdapterModule_Impl
implements SAP_ITSAMJ2eeResourceAdapterModule
{

	public SAP_ITSAMJ2eeResourceAdapterModule_Impl() {

	}

	public SAP_ITSAMJ2eeResourceAdapterModuleSettings getSettings() {
		return null;
	}

	/**
	 * A null name leaves the adapter's element and internal names null.
	 */
	public String getName() {
		return null;
	}

	public String getDeploymentDescriptor() {
		return null;
	}

	public String getSystemCreationClassName() {
		return null;
	}

	public String getSystemName() {
		return null;
	}

	public String getCreationClassName() {
		return null;
	}

	public String getCaption() {
		return null;
	}

	public String getDescription() {
		return null;
	}

	public String getElementName() {
		return null;
	}
	
}
