/*
 * Declares the contract of the cluster model object. It has scalar attributes for release, message
 * and enqueue servers, database and naming, and reference getters that return ObjectName arrays.
 * It also has JSR77-style accessors and three operations for templates and the component cache.
 * SAP_ITSAMJ2eeCluster_Impl in this package implements it.
 */
package com.sap.engine.admin.model.itsam.system;

public interface SAP_ITSAMJ2eeCluster {
	public String getRelease();
	public int getEnqueueServerPort();
	public String getMessageServerHost();
	public com.sap.engine.admin.model.itsam.cd.SAP_ITSAMJ2eeDatabaseSystem getDB();
	public String getSystemHome();
	public String getName();
	public String getEnqueueServerHost();
	public int getMessageServerPort();
	public String getServiceLevel();
	public String getVendor();
	public String getVersion();
	public java.lang.String getCreationClassName();
	public java.lang.String getCaption();
	public java.lang.String getDescription();
	public java.lang.String getElementName();
	/**
	 * Looks up a component's CSN component by name and vendor; the implementation answers "not
	 * available" when no Sda is found, never null.
	 */
	public String getCSNComponent(String componentName, String vendorName);
	
	/**
	 * Each name joins an association and the role this cluster plays in it; only PartComponent or
	 * Dependent roles are declared here.
	 */
	public javax.management.ObjectName[] getSAP_ITSAMJ2eeClusterSoftwareComponentPartComponent();
	public javax.management.ObjectName[] getSAP_ITSAMJ2eeClusterDevelopmentComponentPartComponent();
	public javax.management.ObjectName[] getSAP_ITSAMJ2eeClusterJ2eeNodeDependent();
	public javax.management.ObjectName[] getSAP_ITSAMJ2eeClusterJ2eeInstancePartComponent();
	public javax.management.ObjectName[] getSAP_ITSAMJ2eeClusterTemplatePartComponent();
	public javax.management.ObjectName[] getSAP_ITSAMJ2eeClusterJ2eeInstanceTemplatePartComponent();
	public javax.management.ObjectName[] getSAP_ITSAMJ2eeClusterJ2eeConfigurationRootPartComponent();
	
	public javax.management.ObjectName getSCSInstance();
	public String getHost();
	public javax.management.ObjectName[] getJVMs();
	public javax.management.ObjectName[] getJ2EEDeployedObjects();
	public javax.management.ObjectName[] getJ2EEResources();
	public javax.management.ObjectName[] getSAPJ2EEInstances();
	
	/**
	 * The implementation forwards to ConfigurationUtil and then discards the cached
	 * ConfigurationUtil instance.
	 */
	public Object changeTemplate(String uniqueTemplateDirID, boolean resume, boolean afterDeplUndepl);
	public Object listChildTemplates();
	
	/**
	 * The implementation resets a timestamp shared by all components and always returns true.
	 */
	public boolean clearComponentCache();

}
