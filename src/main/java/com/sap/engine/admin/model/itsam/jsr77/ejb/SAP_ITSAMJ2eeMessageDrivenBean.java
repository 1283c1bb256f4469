/*
 * Declares what a managed message-driven bean offers: its identity and descriptive strings, its
 * current settings, a default settings object, a way to apply new settings that reports an action
 * status, and lookups of resource adapter names and their property names.
 */
package com.sap.engine.admin.model.itsam.jsr77.ejb;

public interface SAP_ITSAMJ2eeMessageDrivenBean
{
	public SAP_ITSAMJ2eeMessageDrivenBeanSettings getSettings();
	public String getName();
	public String getSystemCreationClassName();
	public String getSystemName();
	public String getCreationClassName();
	public String getCaption();
	public String getDescription();
	public String getElementName();
	public SAP_ITSAMJ2eeMessageDrivenBeanSettings GetDefaultSettings();
	public SAP_ITSAMJ2eeActionStatus ApplyChanges(SAP_ITSAMJ2eeMessageDrivenBeanSettings newSettings);
	public String[] GetMatchingResourceAdaptersNames(SAP_ITSAMJ2eeProperty[] searchParameters);
	public String[] GetResourceAdapterPropertiesNames(String resourceAdapterName);
}
