/*
 * Adapts one custom configuration template to the management interface. It opens the template's
 * configuration level once in the constructor and hands most reads and changes to the
 * ConfigurationUtil singleton together with that level. The JVM parameter getters also read the
 * same group from the parent level and copy those values into each template parameter's default
 * fields, so callers see template and inherited values side by side. Exceptions from the
 * configuration library are traced at error severity, and most methods then return null, so
 * callers must handle null results. Shared-memory properties are sorted by instance ID before they
 * are returned.
 */
package com.sap.engine.admin.model.itsam.configuration;

import com.sap.engine.admin.model.itsam.configuration.cd.SAP_ITSAMJ2eeConfigurationProperty;
import com.sap.engine.admin.model.itsam.configuration.cd.SAP_ITSAMJVMConfigurationParameter;
import com.sap.engine.admin.model.itsam.configuration.util.ChangeTemplateUtil;
import com.sap.engine.admin.model.itsam.configuration.util.ConfigObjectNameFactory;
import com.sap.engine.admin.model.itsam.configuration.util.ConfigurationUtil;
import com.sap.engine.admin.model.itsam.configuration.util.ConsistencyCache;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.lib.config.api.CommonClusterFactory;
import com.sap.engine.lib.config.api.ConfigurationLevel;
import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;
import com.sap.engine.lib.config.api.exceptions.NameNotFoundException;
import com.sap.engine.services.basicadmin.ITSAMModelHelper;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.util.HashMap;
import java.util.Map;

import javax.management.ObjectName;

public class SAP_ITSAMJ2eeConfigurationTemplate_Impl implements SAP_ITSAMJ2eeConfigurationTemplate {

	/**
	 * Shared by all instances. Each caught configuration exception is written here at ERROR
	 * severity together with the template name or the template's ObjectName.
	 */
	private static final Location LOCATION = Location.getLocation(SAP_ITSAMJ2eeConfigurationTemplate_Impl.class);	
	
	/**
	 * Opened in the constructor and used by every JVM parameter, filter, shared-memory and
	 * display-name call. Its parent level supplies the default values that the parameter getters
	 * merge in.
	 */
	private ConfigurationLevel configurationLevel;

	private String providerConnectionID;
	/**
	 * Taken from ownObjectName. It is the key the level is opened under, and it also serves as the
	 * instance ID, the description suffix and the display-name fallback.
	 */
	private String customTemplateName;

	private CommonClusterFactory commonClusterFactory;
	private ObjectName ownObjectName;
	private ITSAMModelHelper itsamModelHelper;
	private ConfigurationHandlerFactory configurationHandlerFactory; 
	private ConsistencyCache cache;

	/**
	 * Reads the connection ID and template instance ID out of ownObjectName before opening the
	 * level, because the template name is needed to open it. Exceptions from
	 * openConfigurationLevel propagate to the caller, so no instance is built without an open
	 * level.
	 */
	public SAP_ITSAMJ2eeConfigurationTemplate_Impl(CommonClusterFactory commonClusterFactory, ConfigurationHandlerFactory configurationHandlerFactory, ObjectName ownObjectName,
			ITSAMModelHelper itsamModelHelper) throws NameNotFoundException, ClusterConfigurationException {
		this.ownObjectName = ownObjectName;
		this.commonClusterFactory = commonClusterFactory;
		this.itsamModelHelper = itsamModelHelper;
		this.configurationHandlerFactory = configurationHandlerFactory;

		providerConnectionID = ConfigObjectNameFactory.getConnectionID(ownObjectName);
		customTemplateName   = ConfigObjectNameFactory.getConfigurationTemplateInstanceID(ownObjectName);

		// 30 is the custom template configuration level
		configurationLevel = commonClusterFactory.openConfigurationLevel(30, customTemplateName);
	}

	/**
	 * Runs the environment changes before the other groups and returns their code at once if it is
	 * non-zero. For example, an environment code of 3 is returned as 3 and setVMParameters is
	 * never called. Otherwise the memory, system and additional groups go through one
	 * setVMParameters call, and that call's code is the result.
	 */
	public int ChangeVMParameters(SAP_ITSAMJVMConfigurationParameter[] environmentParametersToModify, String[] environmentParametersToReset,
			SAP_ITSAMJVMConfigurationParameter[] memoryParametersToModify, String[] memoryParametersToReset,
			SAP_ITSAMJVMConfigurationParameter[] systemParametersToAdd, SAP_ITSAMJVMConfigurationParameter[] systemParametersToModify,
			String[] systemParametersToDelete, SAP_ITSAMJVMConfigurationParameter[] additionalParametersToAdd,
			SAP_ITSAMJVMConfigurationParameter[] additionalParametersToModify, String[] additionalParametersToDelete) {

		int environmentCode = ConfigurationUtil.getInstance().setVMEvironmentSettings(configurationLevel, environmentParametersToModify,
				environmentParametersToReset);
		if (0 != environmentCode) {
			return environmentCode;
		}

		int paramsCode = ConfigurationUtil.getInstance().setVMParameters(configurationLevel, memoryParametersToModify, memoryParametersToReset,
				systemParametersToAdd, systemParametersToModify, systemParametersToDelete, additionalParametersToAdd, additionalParametersToModify,
				additionalParametersToDelete);

		return paramsCode;
	}

	
	/**
	 * The nulls fill the memory (modify, reset) and system (add, modify, delete) slots of
	 * setVMParameters, so only the additional group receives changes. Argument order is memory,
	 * then system, then additional.
	 */
	public int ChangeVMAdditionalParameters(SAP_ITSAMJVMConfigurationParameter[] parametersToAdd,
			SAP_ITSAMJVMConfigurationParameter[] parametersToModify, String[] parametersToDelete) {
		return ConfigurationUtil.getInstance().setVMParameters(configurationLevel, null, null, null, null, null, parametersToAdd, parametersToModify,
				parametersToDelete);
	}

	
	public int ChangeVMEnvironmentSettings(SAP_ITSAMJVMConfigurationParameter[] parametersToModify, String[] parametersToReset) {
		return ConfigurationUtil.getInstance().setVMEvironmentSettings(configurationLevel, parametersToModify, parametersToReset);
	}

	
	/**
	 * Fills only the two memory slots of setVMParameters and passes null for the system and
	 * additional groups.
	 */
	public int ChangeVMMemoryParameters(SAP_ITSAMJVMConfigurationParameter[] parametersToModify, String[] parametersToReset) {
		return ConfigurationUtil.getInstance().setVMParameters(configurationLevel, parametersToModify, parametersToReset, null, null, null, null, null,
				null);
	}

	
	/**
	 * Fills only the three system slots (add, modify, delete) and leaves the memory and additional
	 * slots null.
	 */
	public int ChangeVMSystemParameters(SAP_ITSAMJVMConfigurationParameter[] parametersToAdd,
			SAP_ITSAMJVMConfigurationParameter[] parametersToModify, String[] parametersToDelete) {
		return ConfigurationUtil.getInstance().setVMParameters(configurationLevel, null, null, parametersToAdd, parametersToModify, parametersToDelete,
				null, null, null);
	}


	/**
	 * Unlike the other parameter getters, this passes both the template level and its parent level
	 * to ConfigurationUtil and leaves any merging of defaults to it. An exception from getParent
	 * is caught by the same handler.
	 */
	public SAP_ITSAMJVMConfigurationParameter[] getJVMEnvironmentParameters() {

		try {

			ConfigurationLevel parentConfigurationLevel = configurationLevel.getParent();
			return ConfigurationUtil.getInstance().getJVMEnvironmentParameters(configurationLevel,
					parentConfigurationLevel);
		} catch (ClusterConfigurationException cce) {
			LOCATION.traceThrowableT(Severity.ERROR, "Error while getting process environment for custom template " + customTemplateName + ": " + cce, cce);
			return null;
		}
	}

	
	/**
	 * Indexes the parent level's system parameters by instance ID and copies the value, calculated
	 * value and formatted value of each match into the template parameter's default fields.
	 * Template parameters without a parent match keep their default fields unchanged. Parameters
	 * that exist only in the parent are not added. For example, template {Xa} and parent {Xa=1,
	 * Xb=2} return only Xa, with default value 1.
	 */
	public SAP_ITSAMJVMConfigurationParameter[] getJVMSystemParameters() {
		try {
			ConfigurationLevel parentConfigurationLevel = configurationLevel.getParent();
			SAP_ITSAMJVMConfigurationParameter[] templateParameters = ConfigurationUtil.getInstance().getJVMSystemParameters(configurationLevel);
			SAP_ITSAMJVMConfigurationParameter[] parentParameters = ConfigurationUtil.getInstance().getJVMSystemParameters(parentConfigurationLevel);

			Map<String, SAP_ITSAMJVMConfigurationParameter> namesToDefaultParameters = new HashMap<String, SAP_ITSAMJVMConfigurationParameter>();
			// If two parent parameters share an instance ID, the later one replaces the earlier in
			// the map, so its values become the defaults.
			for (SAP_ITSAMJVMConfigurationParameter p : parentParameters) {
				namesToDefaultParameters.put(p.getInstanceID(), p);
			}
			for (SAP_ITSAMJVMConfigurationParameter p : templateParameters) {
				SAP_ITSAMJVMConfigurationParameter defaultParameter = namesToDefaultParameters.get(p.getInstanceID());
				if (null != defaultParameter) {
					p.setDefaultValue(defaultParameter.getValue());
					p.setDefaultCalculatedValue(defaultParameter.getCalculatedValue());
					p.setDefaultFormattedValue(defaultParameter.getFormatedValue());
				}
			}
			return templateParameters;
		} 
		catch (ClusterConfigurationException cce) {
			LOCATION.traceThrowableT(Severity.ERROR, "Error while getting system JVM parameters for custom template " + customTemplateName + ": " + cce, cce);
			return null;
		}
	}

	/**
	 * Uses the same parent-default merge as getJVMSystemParameters, applied to the memory group.
	 * The result holds only the template's own parameters.
	 */
	public SAP_ITSAMJVMConfigurationParameter[] getJVMMemoryParameters() {
		try {
			ConfigurationLevel parentConfigurationLevel = configurationLevel.getParent();
			SAP_ITSAMJVMConfigurationParameter[] templateParameters = ConfigurationUtil.getInstance().getJVMMemoryParameters(configurationLevel);
			SAP_ITSAMJVMConfigurationParameter[] parentParameters = ConfigurationUtil.getInstance().getJVMMemoryParameters(parentConfigurationLevel);

			Map<String, SAP_ITSAMJVMConfigurationParameter> namesToDefaultParameters = new HashMap<String, SAP_ITSAMJVMConfigurationParameter>();
			for (SAP_ITSAMJVMConfigurationParameter p : parentParameters) {
				namesToDefaultParameters.put(p.getInstanceID(), p);
			}
			for (SAP_ITSAMJVMConfigurationParameter p : templateParameters) {
				SAP_ITSAMJVMConfigurationParameter defaultParameter = namesToDefaultParameters.get(p.getInstanceID());
				if (null != defaultParameter) {
					p.setDefaultValue(defaultParameter.getValue());
					p.setDefaultCalculatedValue(defaultParameter.getCalculatedValue());
					p.setDefaultFormattedValue(defaultParameter.getFormatedValue());
				}
			}
			return templateParameters;
		} catch (ClusterConfigurationException cce) {
			LOCATION.traceThrowableT(Severity.ERROR, "Error while getting memory JVM parameters for custom template " + customTemplateName + ": " + cce, cce);
			return null;
		}

	}

	
	/**
	 * Uses the same parent-default merge as getJVMSystemParameters, applied to the additional
	 * group. A failure in getParent or in either lookup yields null.
	 */
	public SAP_ITSAMJVMConfigurationParameter[] getJVMAdditionalParameters() {
		try {
			ConfigurationLevel parentConfigurationLevel = configurationLevel.getParent();
			SAP_ITSAMJVMConfigurationParameter[] templateParameters = ConfigurationUtil.getInstance().getJVMAdditionalParameters(configurationLevel);
			SAP_ITSAMJVMConfigurationParameter[] parentParameters = ConfigurationUtil.getInstance().getJVMAdditionalParameters(parentConfigurationLevel);

			Map<String, SAP_ITSAMJVMConfigurationParameter> namesToDefaultParameters = new HashMap<String, SAP_ITSAMJVMConfigurationParameter>();
			for (SAP_ITSAMJVMConfigurationParameter p : parentParameters) {
				namesToDefaultParameters.put(p.getInstanceID(), p);
			}
			for (SAP_ITSAMJVMConfigurationParameter p : templateParameters) {
				SAP_ITSAMJVMConfigurationParameter defaultParameter = namesToDefaultParameters.get(p.getInstanceID());
				if (null != defaultParameter) {
					p.setDefaultValue(defaultParameter.getValue());
					p.setDefaultCalculatedValue(defaultParameter.getCalculatedValue());
					p.setDefaultFormattedValue(defaultParameter.getFormatedValue());
				}
			}
			return templateParameters;
		} catch (ClusterConfigurationException cce) {
			LOCATION.traceThrowableT(Severity.ERROR, "Error while getting additional JVM parameters for custom template " + customTemplateName + ": " + cce, cce);
			return null;
		}

	}

	
	/**
	 * Built from the instance ID. For example, template name T1 gives "Custom template T1".
	 */
	public String getDescription() {
		return "Custom template " + getInstanceID();
	}

	public String getInstanceID() {
		return customTemplateName;
	}

	
	/**
	 * Wraps the single cluster ObjectName from the model helper into an array.
	 */
	public ObjectName[] getSAP_ITSAMJ2eeClusterTemplateGroupComponent() {
		return ConfigurationUtil.getInstance().objectNameToArray(itsamModelHelper.getSAP_ITSAMJ2eeClusterName());
	}

	
	/**
	 * Both exception types are traced, and control falls through to the null return. Callers
	 * therefore cannot tell a failure from a lookup that itself yields null.
	 */
	public ObjectName[] getSAP_ITSAMJ2eeCfgTemplateJ2eeKernelManagerCfgPartComponent() {
		try {
			return ConfigurationUtil.getInstance().getKernelManagerCfgsFromCustomTemplate(commonClusterFactory, ownObjectName);
		} catch (NameNotFoundException nnfe) {
			LOCATION.traceThrowableT(Severity.ERROR, "Error while getting kernel manager configurations' ObjectNames from instance template ObjectName "
				+ ownObjectName + ": " + nnfe, nnfe);
		} catch (ClusterConfigurationException cce) {
			LOCATION.traceThrowableT(Severity.ERROR, "Error while getting kernel manager configurations' ObjectNames from instance template ObjectName "
				+ ownObjectName + ": " + cce, cce);
		}

		return null;
	}

	
	/**
	 * Follows the same pattern as the kernel-manager lookup, but returns service configuration
	 * ObjectNames found from this template's ObjectName.
	 */
	public ObjectName[] getSAP_ITSAMJ2eeCfgTemplateJ2eeServiceCfgPartComponent() {
		try {
			return ConfigurationUtil.getInstance().getServiceCfgsFromCustomTemplate(commonClusterFactory, ownObjectName);
		} catch (NameNotFoundException nnfe) {
			LOCATION.traceThrowableT(Severity.ERROR, "Error while getting service configurations' ObjectNames from custom template ObjectName "
				+ ownObjectName + ": " + nnfe, nnfe);
		} catch (ClusterConfigurationException cce) {
			LOCATION.traceThrowableT(Severity.ERROR, "Error while getting service configurations' ObjectNames from custom template ObjectName "
				+ ownObjectName + ": " + cce, cce);
		}

		return null;
	}

	
	/**
	 * Follows the same pattern for application configurations. Either exception yields null after
	 * tracing.
	 */
	public ObjectName[] getSAP_ITSAMJ2eeCfgTemplateJ2eeApplicationCfgPartComponent() {
		try {
			return ConfigurationUtil.getInstance().getApplicationCfgsFromCustomTemplate(commonClusterFactory, ownObjectName);
		} catch (NameNotFoundException nnfe) {
			LOCATION.traceThrowableT(Severity.ERROR, "Error while getting application configurations' ObjectNames from instance template ObjectName "
				+ ownObjectName + ": " + nnfe, nnfe);
		} catch (ClusterConfigurationException cce) {
			LOCATION.traceThrowableT(Severity.ERROR, "Error while getting application configurations' ObjectNames from instance template ObjectName "
				+ ownObjectName + ": " + cce, cce);
		}

		return null;
	}

	
	/**
	 * This is the only component lookup that also needs the configuration handler factory, which
	 * is why the constructor keeps that factory.
	 */
	public ObjectName[] getSAP_ITSAMJ2eeInstanceTemplateInheritanceAntecedent() {
		try {
			return ConfigurationUtil.getInstance().getInstanceTemplatesFromCustomTemplate(commonClusterFactory, configurationHandlerFactory, ownObjectName);
		} catch (NameNotFoundException nnfe) {
			LOCATION.traceThrowableT(Severity.ERROR, "Error while getting instance template ObjectNames from custom template ObjectName " + ownObjectName
				+ ": " + nnfe, nnfe);
		} catch (ClusterConfigurationException cce) {
			LOCATION.traceThrowableT(Severity.ERROR, "Error while getting instance template ObjectNames from custom template ObjectName " + ownObjectName
				+ ": " + cce, cce);
		}

		return null;
	}

	

	/**
	 * Reads the filter table stored on this template's level. A ClusterConfigurationException
	 * yields null.
	 */
	public String[][] getFilters() {
		try {

			String[][] filters = ConfigurationUtil.getInstance().getFilters(configurationLevel);

			return filters;
		} catch (ClusterConfigurationException cce) {
			LOCATION.traceThrowableT(Severity.ERROR, "Error while getting filters for custom template " + customTemplateName + ": " + cce, cce);
			return null;
		}
	}

	
	/**
	 * Writes the rows straight to the level. This method catches nothing and returns no result
	 * code.
	 */
	public void setFilters(String[][] list) {
		ConfigurationUtil.getInstance().setFilters(configurationLevel, list);		
	}

	
	/**
	 * Returns null after tracing if the level cannot be read.
	 */
	public String[][] getAllSupportedJVMAdditionalParameters() {
		try {
			// 2 selects the additional JVM parameters
			return ConfigurationUtil.getInstance().getAllSupportedJVMParameters(configurationLevel,
					2);
		} catch (ClusterConfigurationException cce) {
			LOCATION.traceThrowableT(Severity.ERROR, "Error while getting all supported JVM additional parameters for custom template " + customTemplateName
				+ ": " + cce, cce);
			return null;
		}
	}

	

	/**
	 * Returns null after tracing if the lookup fails.
	 */
	public String[][] getAllSupportedJVMSystemParameters() {
		try {
			// 1 selects the system JVM parameters
			return ConfigurationUtil.getInstance().getAllSupportedJVMParameters(configurationLevel,
					1);
		} catch (ClusterConfigurationException cce) {
			LOCATION.traceThrowableT(Severity.ERROR, "Error while getting all supported JVM system parameters for custom template " + customTemplateName
				+ ": " + cce, cce);
			return null;
		}
	}

	/**
	 * Sorts properties in place by instance ID in ascending String order over the inclusive range
	 * lo..hi. The middle element is the pivot. i moves right past smaller IDs and j moves left
	 * past larger ones, mismatched pairs are swapped, and the two sides are then sorted
	 * recursively. Example: IDs [c,a,b] give pivot a; c and a swap to make [a,c,b]; then the range
	 * 1..2 has pivot c and swaps to make [a,b,c].
	 */
	public static void quicksort(SAP_ITSAMJ2eeConfigurationProperty[] properties, int lo, int hi) {
		int i = lo, j = hi;
		SAP_ITSAMJ2eeConfigurationProperty temp;
		SAP_ITSAMJ2eeConfigurationProperty pivot = properties[(lo + hi) / 2];
		while(true) {
			while(properties[i].getInstanceID().compareTo(pivot.getInstanceID()) < 0)
				i++;
			while(properties[j].getInstanceID().compareTo(pivot.getInstanceID()) > 0)
				j--;
			// The swap also runs when i equals j, so both indices step past the pivot and the loop
			// is sure to end with i greater than j.
			if(i <= j) {
				temp = properties[i];
				properties[i] = properties[j];
				properties[j] = temp;
				i++;
				j--;
			}
			if(i > j) {
				break;
			}
		}
		// After partitioning, lo..j holds IDs not greater than the pivot and i..hi holds IDs not
		// smaller than it. Only ranges with more than one element are recursed into.
		if(lo < j) quicksort(properties, lo, j);
		if(i < hi) quicksort(properties, i, hi);
	}
	
	public SAP_ITSAMJ2eeConfigurationProperty [] getSharedMemory() {
		try {
			SAP_ITSAMJ2eeConfigurationProperty [] shmProperties = ConfigurationUtil.getInstance().getSharedMemory(configurationLevel);
			// The guard is needed because, for an empty array, quicksort would compute pivot index
			// (0 + -1) / 2 = 0 and read properties[0], which throws.
			if (shmProperties.length > 0) {
				quicksort(shmProperties, 0, shmProperties.length-1);
			}
			return shmProperties;
		} 
		catch (ClusterConfigurationException e) {
			LOCATION.traceThrowableT(Severity.ERROR, "Error while getting shared memory for custom template " + customTemplateName + ": " + e, e);
			return null;
		}
	}
	
	/**
	 * On failure this returns a table with zero rows instead of null, so callers can iterate over
	 * the result without a null check.
	 */
	public String[][] NormalizeFilters(String [][] filters) {
		try {
			return ConfigurationUtil.getInstance().NormalizeFilters(configurationLevel, filters);
		} 
		catch (ClusterConfigurationException e) {
			LOCATION.traceThrowableT(Severity.ERROR, "Error while normalizing filters", e);
			return new String[0][5];
		}
	}
	
	public ConsistencyCache getConsistencyCache() {
		return cache;
	}
	
	/**
	 * Falls back to the instance ID when the level has no display name, the name is blank or
	 * whitespace, or the lookup throws. For example, a display name of "  " yields
	 * customTemplateName.
	 */
	public String getDisplayName() {
		String displayName = null; 
		try {
			displayName = configurationLevel.getDisplayName();
		} catch (ClusterConfigurationException e) {
			LOCATION.traceThrowableT(Severity.ERROR, "Exception while obtaining the template display name", e);
		}
		if (displayName == null || displayName.trim().equals("")) {
			displayName = getInstanceID();
		}
		return displayName;
	}

	
	/**
	 * The template counts as consistent only when checkForConsistence returns null or an empty
	 * array. A single returned entry makes the result false.
	 */
	public boolean getIsClusterConsistent() {
		String[] inconsistent = ChangeTemplateUtil.checkForConsistence(this);
		if (inconsistent != null && inconsistent.length > 0) {
			return false;
		}
		return true;
	}		
}
