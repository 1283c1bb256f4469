/*
 * Declares the read side of a web module, its name, descriptor, key names and two settings
 * objects, plus one operation that takes new settings and returns an action status.
 */
package com.sap.engine.admin.model.itsam.jsr77.web;

public interface SAP_ITSAMJ2eeWebModule {
	public SAP_ITSAMJ2eeWebModuleSettings getGlobalSettings();
	public SAP_ITSAMJ2eeWebModuleSettings getLocalSettings();

	public String getName();

	public String getDeploymentDescriptor();

    public String getSystemCreationClassName();

    public String getSystemName();

    public String getCreationClassName();

    public String getCaption();

    public String getDescription();

    public String getElementName();
	
	public SAP_ITSAMJ2eeActionStatus ApplyChanges(SAP_ITSAMJ2eeWebModuleSettings newSettings);
}
