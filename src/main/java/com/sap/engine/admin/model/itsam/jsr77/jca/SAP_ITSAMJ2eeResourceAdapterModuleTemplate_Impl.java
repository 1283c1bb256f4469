/*
 * Base implementation of the template interface in which every getter and the create operation
 * return null, leaving real values to subclasses such as the template adapter.
 */
package com.sap.engine.admin.model.itsam.jsr77.jca;

public class SAP_ITSAMJ2eeResourceAdapterModuleTemplate_Impl
implements SAP_ITSAMJ2eeResourceAdapterModuleTemplate
{

	public SAP_ITSAMJ2eeResourceAdapterModuleTemplate_Impl() {

	}

	public SAP_ITSAMJ2eeResourceAdapterModuleSettings getSettings() {
		return null;
	}

	/**
	 * Ignores all four arguments, creates nothing and returns null.
	 */
	public SAP_ITSAMJ2eeActionStatus CreateResourceAdapterInstanceFromTemplate(
			String AppName, SAP_ITSAMJ2eeResourceAdapterSettings RASettings,
			SAP_ITSAMJ2eeJCAManagedConnectionFactorySettings MCFSettings,
			SAP_ITSAMJ2eeJCAConnectionFactorySettings[] CFSettings) {
		return null;
	}

	/**
	 * Because this returns null, the adapter's element name and internal name are null unless a
	 * subclass overrides it.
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
