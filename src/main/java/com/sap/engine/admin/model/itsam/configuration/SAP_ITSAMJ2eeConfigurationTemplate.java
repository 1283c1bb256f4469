/*
 * Declares the management view of one JVM configuration template. Getters expose the template's
 * environment, system, memory and additional JVM parameters, its filters, its shared-memory
 * properties and the ObjectNames of the related cluster, kernel-manager, service, application and
 * instance-template entries. The Change methods modify one or more parameter groups and return an
 * int result code. The helper methods list supported parameters, normalize filters, give a display
 * name and report whether the cluster is consistent with the template.
 */
package com.sap.engine.admin.model.itsam.configuration;

import com.sap.engine.admin.model.itsam.configuration.cd.SAP_ITSAMJ2eeConfigurationProperty;
import com.sap.engine.admin.model.itsam.configuration.cd.SAP_ITSAMJVMConfigurationParameter;
import com.sap.engine.admin.model.itsam.configuration.util.ConsistencyCache;

import javax.management.ObjectName;

public interface SAP_ITSAMJ2eeConfigurationTemplate {

	SAP_ITSAMJVMConfigurationParameter[] getJVMEnvironmentParameters();

	SAP_ITSAMJVMConfigurationParameter[] getJVMSystemParameters();

	SAP_ITSAMJVMConfigurationParameter[] getJVMMemoryParameters();

	SAP_ITSAMJVMConfigurationParameter[] getJVMAdditionalParameters();

	String getInstanceID();

	String getDescription();

	ObjectName[] getSAP_ITSAMJ2eeClusterTemplateGroupComponent();

	ObjectName[] getSAP_ITSAMJ2eeCfgTemplateJ2eeKernelManagerCfgPartComponent();

	ObjectName[] getSAP_ITSAMJ2eeCfgTemplateJ2eeServiceCfgPartComponent();

	ObjectName[] getSAP_ITSAMJ2eeCfgTemplateJ2eeApplicationCfgPartComponent();

	ObjectName[] getSAP_ITSAMJ2eeInstanceTemplateInheritanceAntecedent();

	/**
	 * Changes all four parameter groups in one call. The implementation shown applies the
	 * environment changes first, and a non-zero code from them stops the remaining groups from
	 * being touched, so zero is read as success.
	 */
	int ChangeVMParameters(SAP_ITSAMJVMConfigurationParameter[] environmentParametersToModify, String[] environmentParametersToReset,
			SAP_ITSAMJVMConfigurationParameter[] memoryParametersToModify, String[] memoryParametersToReset,
			SAP_ITSAMJVMConfigurationParameter[] systemParametersToAdd, SAP_ITSAMJVMConfigurationParameter[] systemParametersToModify,
			String[] systemParametersToDelete, SAP_ITSAMJVMConfigurationParameter[] additionalParametersToAdd,
			SAP_ITSAMJVMConfigurationParameter[] additionalParametersToModify, String[] additionalParametersToDelete);

	int ChangeVMAdditionalParameters(SAP_ITSAMJVMConfigurationParameter[] parametersToAdd,
			SAP_ITSAMJVMConfigurationParameter[] parametersToModify, String[] parametersToDelete);

	int ChangeVMEnvironmentSettings(SAP_ITSAMJVMConfigurationParameter[] parametersToModify, String[] parametersToReset);

	int ChangeVMMemoryParameters(SAP_ITSAMJVMConfigurationParameter[] parametersToModify, String[] parametersToReset);

	int ChangeVMSystemParameters(SAP_ITSAMJVMConfigurationParameter[] parametersToAdd,
			SAP_ITSAMJVMConfigurationParameter[] parametersToModify, String[] parametersToDelete);

	public String[][] getFilters();

	public void setFilters(String[][] filters);

	public SAP_ITSAMJ2eeConfigurationProperty[] getSharedMemory();

	//helper
	public String[][] getAllSupportedJVMAdditionalParameters();

	public String[][] getAllSupportedJVMSystemParameters();

	/**
	 * Returns the given filter rows in normalized form for this template. The implementation shown
	 * answers a failure with a table of zero rows rather than null.
	 */
	public String[][] NormalizeFilters(String[][] filters);

	public String getDisplayName();

	public ConsistencyCache getConsistencyCache();

	/**
	 * True when the consistency check reports no inconsistent entries for this template.
	 */
	public boolean getIsClusterConsistent();	

}
