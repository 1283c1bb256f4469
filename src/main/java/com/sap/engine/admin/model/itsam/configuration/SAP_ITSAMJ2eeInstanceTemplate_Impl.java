/*
 * Exposes one instance-template configuration level as a management object. The constructor
 * derives the template name from its own ObjectName and opens the matching configuration level.
 * Most methods then pass that level, the handler factory or the cluster factory to the
 * ConfigurationUtil singleton, or read the level directly. JVM parameter reads use the parent
 * level's values as defaults, and the instance profile is loaded on first use and cached for later
 * calls. Checked lookup failures are traced at error severity and returned as null, an empty array
 * or a negative code rather than thrown.
 */
package com.sap.engine.admin.model.itsam.configuration;

import com.sap.engine.admin.model.itsam.cd.SAP_ITSAMJ2eeProperties;
import com.sap.engine.admin.model.itsam.configuration.cd.SAP_ITSAMJ2eeConfigurationProperty;
import com.sap.engine.admin.model.itsam.configuration.cd.SAP_ITSAMJVMConfigurationParameter;
import com.sap.engine.admin.model.itsam.configuration.cd.SAP_ITSAM_EvaluatedVMParameter;
import com.sap.engine.admin.model.itsam.configuration.util.ConfigObjectNameFactory;
import com.sap.engine.admin.model.itsam.configuration.util.ConfigurationUtil;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.lib.config.api.CommonClusterFactory;
import com.sap.engine.lib.config.api.ConfigurationLevel;
import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;
import com.sap.engine.lib.config.api.exceptions.NameNotFoundException;
import com.sap.engine.services.basicadmin.ITSAMModelHelper;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.management.ObjectName;

public class SAP_ITSAMJ2eeInstanceTemplate_Impl implements SAP_ITSAMJ2eeInstanceTemplate
{
	private static final Location LOCATION = Location.getLocation( SAP_ITSAMJ2eeInstanceTemplate_Impl.class );
	/**
	 * Opened once in the constructor and never reassigned. All JVM, filter, node-count,
	 * shared-memory and display-name calls run against it, and its parent supplies the default
	 * values.
	 */
	private ConfigurationLevel configurationLevel;
	private String providerConnectionID;
	/**
	 * Parsed from ownObjectName. It is the level name, the key for the instance profile and the
	 * node-count path when the change is not applied to all instances.
	 */
	private String instanceTemplateName;
	/**
	 * The ObjectName this object was built from. It is passed on to derive custom templates and
	 * the kernel, service and application configuration names.
	 */
	private ObjectName ownObjectName;
	private CommonClusterFactory commonClusterFactory;
	private ConfigurationHandlerFactory configurationHandlerFactory;
	private ITSAMModelHelper itsamModelHelper;
	/**
	 * Lazy cache of the instance profile, filled on the first successful load by any of the four
	 * readers. It stays null after a failed load, so the next call tries again. Once loaded it is
	 * never reloaded.
	 */
	private Properties instanceProfileProperties;
	private static final String instanceHostKey = "INSTANCE_HOST";
	private static final String instanceDIRKey = "INSTANCE_DIR";
	private static final String instanceNameKey = "INSTANCE_NAME";
	private static final String instanceNumberKey = "INSTANCE_NUMBER";
	/**
	 * Result of VMStartValidation when the start check passes. Any failed check gives -1.
	 */
	private static final int SUCCESS_CODE = 0;

	/**
	 * Both IDs are derived from the ObjectName before the level is opened. If the level cannot be
	 * opened, the exception escapes and no object is created.
	 */
	public SAP_ITSAMJ2eeInstanceTemplate_Impl( CommonClusterFactory commonClusterFactory, ConfigurationHandlerFactory configurationHandlerFactory, ObjectName ownObjectName, ITSAMModelHelper itsamModelHelper ) throws NameNotFoundException, ClusterConfigurationException
	{
		this.ownObjectName = ownObjectName;
		this.providerConnectionID = ConfigObjectNameFactory.getConnectionID( ownObjectName );
		this.instanceTemplateName = ConfigObjectNameFactory.getInstanceTemplateInstanceID( ownObjectName );
		// 40 is the instance template configuration level type
		this.configurationLevel = commonClusterFactory.openConfigurationLevel( 40, instanceTemplateName );
		this.commonClusterFactory = commonClusterFactory;
		this.configurationHandlerFactory = configurationHandlerFactory;
		this.itsamModelHelper = itsamModelHelper;
	}

	/**
	 * Returns INSTANCE_DIR from the cached instance profile. If the profile cannot be loaded, or
	 * has no such key, it returns null.
	 */
	public String getRootDirectory() 
	{
		try
		{
			if ( instanceProfileProperties == null )
			{
				instanceProfileProperties = ConfigurationUtil.getInstance().getInstanceProfileProperties( configurationHandlerFactory, this.getInstanceID() );
			} 
			return instanceProfileProperties.getProperty( instanceDIRKey );
		}
		catch( ConfigurationException ce )
		{
			LOCATION.traceThrowableT( Severity.ERROR, "Error while getting \"" + instanceDIRKey + "\" property from instance profile for instance template " + instanceTemplateName + ": " + ce, ce );
		}
		return null;
	}

	/**
	 * Passes both the template level and its parent to ConfigurationUtil, which combines them
	 * itself. Unlike the system, memory and additional readers, no default merging happens here.
	 */
	public SAP_ITSAMJVMConfigurationParameter[] getJVMEnvironmentParameters()
	{
		try
		{
			ConfigurationLevel parentConfigurationLevel = configurationLevel.getParent();
			return ConfigurationUtil.getInstance().getJVMEnvironmentParameters( configurationLevel, parentConfigurationLevel );
		}
		catch( ClusterConfigurationException cce )
		{
			LOCATION.traceThrowableT( Severity.ERROR, "Error while getting process environment for instance template " + instanceTemplateName + ": " + cce, cce );
		}
		return null;
	}

	/**
	 * Reads the system parameters of the template and of its parent level, and indexes the
	 * parent's by instance ID. For each template parameter with a matching parent entry, the
	 * parent's value, calculated value and formatted value are copied into it as defaults. If the
	 * parent lists the same ID twice, the later entry wins. Template parameters with no match are
	 * returned without those defaults set. Parent-only parameters are not added. For example, a
	 * template parameter "x" with parent value 512 gets default value 512.
	 */
	public SAP_ITSAMJVMConfigurationParameter[] getJVMSystemParameters()
	{
		try
		{
			ConfigurationLevel parentConfigurationLevel = configurationLevel.getParent();
			SAP_ITSAMJVMConfigurationParameter[] instanceParameters = ConfigurationUtil.getInstance().getJVMSystemParameters( configurationLevel );
			SAP_ITSAMJVMConfigurationParameter[] parentParameters = ConfigurationUtil.getInstance().getJVMSystemParameters( parentConfigurationLevel );
			Map<String, SAP_ITSAMJVMConfigurationParameter> namesToDefaultParameters = new HashMap<String, SAP_ITSAMJVMConfigurationParameter>();
			for ( SAP_ITSAMJVMConfigurationParameter p : parentParameters )
			{
				namesToDefaultParameters.put( p.getInstanceID(), p );
			}
			for ( SAP_ITSAMJVMConfigurationParameter p : instanceParameters )
			{
				SAP_ITSAMJVMConfigurationParameter defaultParameter = namesToDefaultParameters.get( p.getInstanceID() );
				if (null != defaultParameter )
				{
					p.setDefaultValue( defaultParameter.getValue() );
					p.setDefaultCalculatedValue( defaultParameter.getCalculatedValue() );
					p.setDefaultFormattedValue( defaultParameter.getFormatedValue() );
				}
			}
			return instanceParameters;
		}
		catch( ClusterConfigurationException cce )
		{
			LOCATION.traceThrowableT( Severity.ERROR, "Error while getting system JVM parameters for instance template " + instanceTemplateName + ": " + cce, cce );
		}
		return null;
	}

	/**
	 * Same parent-default merge as the system parameters, applied to the memory category.
	 */
	public SAP_ITSAMJVMConfigurationParameter[] getJVMMemoryParameters()
	{
		try
		{
			ConfigurationLevel parentConfigurationLevel = configurationLevel.getParent();
			SAP_ITSAMJVMConfigurationParameter[] instanceParameters = ConfigurationUtil.getInstance().getJVMMemoryParameters( configurationLevel );
			SAP_ITSAMJVMConfigurationParameter[] parentParameters = ConfigurationUtil.getInstance().getJVMMemoryParameters( parentConfigurationLevel );
			Map<String, SAP_ITSAMJVMConfigurationParameter> namesToDefaultParameters = new HashMap<String, SAP_ITSAMJVMConfigurationParameter>();
			for ( SAP_ITSAMJVMConfigurationParameter p : parentParameters )
			{
				namesToDefaultParameters.put( p.getInstanceID(), p );
			}
			for ( SAP_ITSAMJVMConfigurationParameter p : instanceParameters )
			{
				SAP_ITSAMJVMConfigurationParameter defaultParameter = namesToDefaultParameters.get( p.getInstanceID() );
				if (null != defaultParameter )
				{
					p.setDefaultValue( defaultParameter.getValue() );
					p.setDefaultCalculatedValue( defaultParameter.getCalculatedValue() );
					p.setDefaultFormattedValue( defaultParameter.getFormatedValue() );
				}
			}
			return instanceParameters;
		}
		catch( ClusterConfigurationException cce )
		{
			LOCATION.traceThrowableT( Severity.ERROR, "Error while getting memory JVM parameters for instance template " + instanceTemplateName + ": " + cce, cce );
		}
		return null;
	}

	/**
	 * Same parent-default merge as the system parameters, applied to the additional category.
	 */
	public SAP_ITSAMJVMConfigurationParameter[] getJVMAdditionalParameters()
	{
		try
		{
			ConfigurationLevel parentConfigurationLevel = configurationLevel.getParent();
			SAP_ITSAMJVMConfigurationParameter[] instanceParameters = ConfigurationUtil.getInstance().getJVMAdditionalParameters( configurationLevel );
			SAP_ITSAMJVMConfigurationParameter[] parentParameters = ConfigurationUtil.getInstance().getJVMAdditionalParameters( parentConfigurationLevel );
			Map<String, SAP_ITSAMJVMConfigurationParameter> namesToDefaultParameters = new HashMap<String, SAP_ITSAMJVMConfigurationParameter>();
			for ( SAP_ITSAMJVMConfigurationParameter p : parentParameters )
			{
				namesToDefaultParameters.put( p.getInstanceID(), p );
			}
			for ( SAP_ITSAMJVMConfigurationParameter p : instanceParameters )
			{
				SAP_ITSAMJVMConfigurationParameter defaultParameter = namesToDefaultParameters.get( p.getInstanceID() );
				if (null != defaultParameter )
				{
					p.setDefaultValue( defaultParameter.getValue() );
					p.setDefaultCalculatedValue( defaultParameter.getCalculatedValue() );
					p.setDefaultFormattedValue( defaultParameter.getFormatedValue() );
				}
			}
			return instanceParameters;
		}
		catch( ClusterConfigurationException cce )
		{
			LOCATION.traceThrowableT( Severity.ERROR, "Error while getting additional JVM parameters for instance template " + instanceTemplateName + ": " + cce, cce );
		}
		return null;
	}

	public String getDescription()
	{
		return  "Instance template " + getInstanceID();
	}

	public String getInstanceID()
	{
		return instanceTemplateName;
	}

	/**
	 * Drops the first two characters of the template name. For example, "ab123" gives "123". A
	 * name shorter than two characters makes substring throw.
	 */
	public String getJ2eeInstanceID()
	{
		return instanceTemplateName.substring( 2 );
	}

	/**
	 * Returns INSTANCE_NUMBER from the cached instance profile, or null if loading fails or the
	 * key is absent.
	 */
	public String getJ2eeInstanceNumber() 
	{
		try
		{
			if ( instanceProfileProperties == null )
			{
				instanceProfileProperties = ConfigurationUtil.getInstance().getInstanceProfileProperties( configurationHandlerFactory, getInstanceID() );
			} 
			return instanceProfileProperties.getProperty( instanceNumberKey );
		}
		catch( ConfigurationException ce )
		{
			LOCATION.traceThrowableT( Severity.ERROR, "Error while getting \" + instanceHostKey + Host\" property from instance profile for instance template " + instanceTemplateName + ": " + ce, ce );
		}
		return null;
	}

	/**
	 * Returns INSTANCE_HOST from the cached instance profile, or null if loading fails or the key
	 * is absent.
	 */
	public String getHost()
	{
		try
		{
			if ( instanceProfileProperties == null )
			{
				instanceProfileProperties = ConfigurationUtil.getInstance().getInstanceProfileProperties( configurationHandlerFactory, getInstanceID() );
			} 
			return instanceProfileProperties.getProperty( instanceHostKey );
		}
		catch( ConfigurationException ce )
		{
			LOCATION.traceThrowableT( Severity.ERROR, "Error while getting \" + instanceHostKey + Host\" property from instance profile for instance template " + instanceTemplateName + ": " + ce, ce );
		}
		return null;
	}

	/**
	 * Reads the profile through ConfigurationUtil on each call. It neither uses nor fills the
	 * cached properties.
	 */
	public SAP_ITSAMJ2eeProperties getInstanceProfile()
	{
		try
		{
			return ConfigurationUtil.getInstance().getInstanceProfile( configurationHandlerFactory, getInstanceID() );
		}
		catch( ConfigurationException ce )
		{
			LOCATION.traceThrowableT( Severity.ERROR, "Error while getting instance profile for instance template " + instanceTemplateName + ": " + ce, ce );
		}
		return null;
	}

	public ObjectName[] getSAP_ITSAMJ2eeCfgTemplateJ2eeApplicationCfgGroupComponent()
	{
		return null;
	}

	public ObjectName[] getSAP_ITSAMJ2eeCfgTemplateJ2eeKernelManagerCfgGroupComponent()
	{
		return null;
	}

	public ObjectName[] getSAP_ITSAMJ2eeCfgTemplateJ2eeServiceCfgGroupComponent()
	{
		return null;
	}

	/**
	 * Wraps the cluster's ObjectName from the model helper into an array.
	 */
	public ObjectName[] getSAP_ITSAMJ2eeClusterJ2eeInstanceTemplateGroupComponent() 
	{
		return ConfigurationUtil.getInstance().objectNameToArray( itsamModelHelper.getSAP_ITSAMJ2eeClusterName() );
	}

	public ObjectName[] getSAP_ITSAMJ2eeInstanceJ2eeInstanceTemplateAntecedent()
	{
		return null;
	}

	/**
	 * Looks up the custom template derived from this template. Either lookup exception is traced
	 * and yields null, which getTemplateIdentifier treats the same as having no custom template.
	 */
	public ObjectName[] getSAP_ITSAMJ2eeInstanceTemplateInheritanceDependent()
	{
		try
		{
			return ConfigurationUtil.getInstance().objectNameToArray( ConfigurationUtil.getInstance().getCustomTemplateFromInstanceTemplate( commonClusterFactory, ownObjectName ) );
		}
		catch ( NameNotFoundException nnfe )
		{
			LOCATION.traceThrowableT( Severity.ERROR, "Error while getting custom template from instance template " + instanceTemplateName  + ": " + nnfe, nnfe );
		}
		catch ( ClusterConfigurationException cce )
		{
			LOCATION.traceThrowableT( Severity.ERROR, "Error while getting custom template from instance template " + instanceTemplateName  + ": " + cce, cce );
		}
		return null;
	}

	/**
	 * Returns this object's own ObjectName as a one-element array (via objectNameToArray).
	 */
	public ObjectName[] getSAP_ITSAMJ2eeInstanceTemplateInheritanceAntecedent() 
	{
		return ConfigurationUtil.getInstance().objectNameToArray( ownObjectName );
	}

	/**
	 * Only a running instance, found by the stripped instance ID, gets its ObjectName returned.
	 * Otherwise the result is null.
	 */
	public ObjectName[] getSAP_ITSAMJ2eeInstanceJ2eeInstanceTemplateDependent()
	{
		if ( this.itsamModelHelper.isRunningInstance( this.getJ2eeInstanceID() ) )
		{
			return ConfigurationUtil.getInstance().objectNameToArray( this.itsamModelHelper.getSAP_ITSAMJ2eeInstance( this.getJ2eeInstanceID() ) );
		}
		return null;
	}

	public ObjectName[] getSAP_ITSAMJ2eeCfgTemplateJ2eeKernelManagerCfgPartComponent()
	{
		try
		{
			return ConfigurationUtil.getInstance().getKernelManagerCfgsFromInstanceTemplate( this.commonClusterFactory, this.ownObjectName );
		}
		catch ( NameNotFoundException nnfe )
		{
			LOCATION.traceThrowableT( Severity.ERROR, "Error while getting kernel manager configurations' ObjectNames from instance template ObjectName " + ownObjectName + ": " + nnfe, nnfe );
		}
		catch ( ClusterConfigurationException cce )
		{
			LOCATION.traceThrowableT( Severity.ERROR, "Error while getting kernel manager configurations' ObjectNames from instance template ObjectName " + ownObjectName + ": " + cce, cce );
		}
		return null;
	}

	public ObjectName[] getSAP_ITSAMJ2eeCfgTemplateJ2eeServiceCfgPartComponent()
	{
		try
		{
			return ConfigurationUtil.getInstance().getServiceCfgsFromInstanceTemplate( this.commonClusterFactory, this.ownObjectName );
		}
		catch ( NameNotFoundException nnfe )
		{
			LOCATION.traceThrowableT( Severity.ERROR, "Error while getting service configurations' ObjectNames from instance template ObjectName " + ownObjectName + ": " + nnfe, nnfe );
		}
		catch ( ClusterConfigurationException cce )
		{
			LOCATION.traceThrowableT( Severity.ERROR, "Error while getting service configurations' ObjectNames from instance template ObjectName " + ownObjectName + ": " + cce, cce );
		}
		return null;
	}

	public ObjectName[] getSAP_ITSAMJ2eeCfgTemplateJ2eeApplicationCfgPartComponent()
	{
		try
		{
			return ConfigurationUtil.getInstance().getApplicationCfgsFromInstanceTemplate( this.commonClusterFactory, this.ownObjectName );
		}
		catch ( NameNotFoundException nnfe )
		{
			LOCATION.traceThrowableT( Severity.ERROR, "Error while getting application configurations' ObjectNames from instance template ObjectName " + ownObjectName + ": " + nnfe, nnfe );
		}
		catch ( ClusterConfigurationException cce )
		{
			LOCATION.traceThrowableT( Severity.ERROR, "Error while getting application configurations' ObjectNames from instance template ObjectName " + ownObjectName + ": " + cce, cce );
		}
		return null;
	}

	/**
	 * On failure this returns null, whereas NormalizeFilters returns an empty array.
	 */
	public String[][] getFilters()
	{
		try
		{
			return ConfigurationUtil.getInstance().getFilters( configurationLevel );
		}
		catch( ClusterConfigurationException cce )
		{
			LOCATION.traceThrowableT( Severity.ERROR, "Error while getting filters for instance template " + instanceTemplateName + ": " + cce, cce ); 
		}
		return null;
	}

	public void setFilters(String[][] list) 
	{
		ConfigurationUtil.getInstance().setFilters( configurationLevel, list );
	}

	/**
	 * Turns the calculated node count into its decimal string, for example 3 becomes "3". On
	 * failure it returns null.
	 */
	public String getNumberOfNodes()
	{
		try
		{
			return configurationLevel.getCalculatedNumberOfNodes() + "";
		}
		catch ( ClusterConfigurationException e )
		{
			LOCATION.traceThrowableT( Severity.ERROR, "Error while getting number of nodes for instance template " + instanceTemplateName + ": " + e, e ); 
			return null;
		}
	}

	/**
	 * Shares one ConfigurationUtil lookup with the system variant and differs only in the category
	 * code passed.
	 */
	public String[][] getAllSupportedJVMAdditionalParameters()
	{
		try
		{
			// 2 selects the additional parameter category
			return ConfigurationUtil.getInstance().getAllSupportedJVMParameters( configurationLevel, 2 );
		}
		catch ( ClusterConfigurationException cce )
		{
			LOCATION.traceThrowableT( Severity.ERROR, "Error while getting all supported JVM additional parameters for instance template " + instanceTemplateName + ": " + cce, cce ); 
		}
		return null;
	}

	public String[][] getAllSupportedJVMSystemParameters()
	{
		try
		{
			// 1 selects the system parameter category
			return ConfigurationUtil.getInstance().getAllSupportedJVMParameters( configurationLevel, 1 );
		}
		catch ( ClusterConfigurationException cce )
		{
			LOCATION.traceThrowableT( Severity.ERROR, "Error while getting all supported JVM system parameters for instance template " + instanceTemplateName + ": " + cce, cce ); 
		}
		return null;
	}

	/**
	 * Loads the cached profile the same way as the host and directory getters. The caller's
	 * properties and factory type go to ConfigurationUtil along with it. The returned list is
	 * copied into an array of exactly its size, so an empty list yields an empty array. Either
	 * exception kind yields null.
	 */
	public SAP_ITSAM_EvaluatedVMParameter[] EvaluatedVMParameters(Properties actualProperties, int factoryType)
	{
		try
		{
			if ( instanceProfileProperties == null )
			{
				instanceProfileProperties = ConfigurationUtil.getInstance().getInstanceProfileProperties( configurationHandlerFactory, getInstanceID() );
			} 
			List<SAP_ITSAM_EvaluatedVMParameter> evaluatedVMParams = ConfigurationUtil.getInstance().getEvaluatedVMParams( commonClusterFactory, instanceProfileProperties, actualProperties, factoryType );
			SAP_ITSAM_EvaluatedVMParameter[] result = new SAP_ITSAM_EvaluatedVMParameter[evaluatedVMParams.size()];
			return evaluatedVMParams.toArray( result );
		}
		catch( ClusterConfigurationException cce )
		{
			LOCATION.traceThrowableT( Severity.ERROR, "Error while getting calculated JVM parameters for instance template " + instanceTemplateName + ": " + cce, cce );
		}
		catch( ConfigurationException e )
		{
			LOCATION.traceThrowableT( Severity.ERROR, "Error while getting calculated JVM parameters for instance template " + instanceTemplateName + ": " + e, e );
		}
		return null;
	}

	/**
	 * Both arguments are cast to Properties, so any other non-null type throws ClassCastException
	 * before the check runs.
	 */
	public int VMStartValidation(Object vmSystemParameters, Object vmAdditionalParameters)
	{
		Properties vmSysParams = (Properties) vmSystemParameters;
		Properties vmAddParams = (Properties ) vmAdditionalParameters;
		if ( ConfigurationUtil.getInstance().checkVMStart( configurationLevel, vmSysParams, vmAddParams ) )
		{
			return SUCCESS_CODE;
		}
		else
		{
			return -1;
		}
	}

	/**
	 * Sorts array[lo..hi] in place by ascending instance ID. It uses the middle element as the
	 * pivot and two indexes moving inward. Precondition: lo <= hi within bounds, and every ID in
	 * range is non-null. Trace of IDs [c,a,b] with lo 0 and hi 2: pivot a, i stops at 0, j stops
	 * at 1, swap gives [a,c,b] with i 1 and j 0. The left recursion is skipped, then the call on
	 * 1..2 with pivot c swaps to [a,b,c] and returns.
	 */
	public static void quicksort( SAP_ITSAMJ2eeConfigurationProperty[] array, int lo, int hi )
	{
		int i = lo, j = hi;
		SAP_ITSAMJ2eeConfigurationProperty pivot = array[(lo + hi) / 2];

		while ( true )
		{
			while ( array[i].getInstanceID().compareTo( pivot.getInstanceID() ) < 0 )
			{
				i++;
			}
			while ( array[j].getInstanceID().compareTo( pivot.getInstanceID() ) > 0 )
			{
				j--;
			}
			// After a swap both indexes step past the swapped pair. Without this, equal IDs would
			// make the loop spin forever.
			if ( i <= j )
			{
				// swap
				SAP_ITSAMJ2eeConfigurationProperty temp = array[i];
				array[i] = array[j];
				array[j] = temp;
				i++;
				j--;
			}
			// Once the indexes cross, everything up to j is no greater than the pivot and
			// everything from i on is no smaller. Only those ranges with more than one element are
			// sorted further.
			if ( i > j )
			{
				if ( lo < j ) 
				{
					quicksort( array, lo, j );
				}
				if ( i < hi ) 
				{
					quicksort( array, i, hi );
				}
				return;
			}
		}
	}

	public SAP_ITSAMJ2eeConfigurationProperty[] getSharedMemory()
	{
		try
		{
			SAP_ITSAMJ2eeConfigurationProperty[] shmProperties = ConfigurationUtil.getInstance().getSharedMemory( configurationLevel );
			// The guard is needed because an empty array would give hi -1, and the pivot read of
			// array[0] would throw.
			if ( shmProperties.length > 0 )
			{
				quicksort( shmProperties, 0, shmProperties.length - 1 );
			}
			return shmProperties;
		}
		catch ( ClusterConfigurationException e )
		{
			LOCATION.traceThrowableT( Severity.ERROR, "Error while getting shared memory for instance template " + instanceTemplateName + ": " + e, e ); 
			return null;
		}
	}

	/**
	 * The empty count string together with the final true flag asks ConfigurationUtil for a reset
	 * instead of a new value. It returns -1 when no target path can be found.
	 */
	public int ResetNodeCount( boolean onAllInstances )
	{
		String path = getTemplateIdentifier( onAllInstances );
		if ( path == null )
		{
			return -1;
		}
		return ConfigurationUtil.getInstance().changeNodeCount( commonClusterFactory, "", path, onAllInstances, true );
	}

	/**
	 * The count is passed as its decimal string, for example 4 becomes "4", with the reset flag
	 * false.
	 */
	public int SetNodeCount(int count, boolean onAllInstances)
	{
		String path = getTemplateIdentifier( onAllInstances );
		if ( path == null )
		{
			return -1;
		}
		return ConfigurationUtil.getInstance().changeNodeCount( commonClusterFactory, count + "", path, onAllInstances, false );
	}

	/**
	 * For all instances, the path is the configuration template ID of the first custom template.
	 * It is null when there is none or when the lookup failed, and callers turn that into -1.
	 * Otherwise the path is this template's own name.
	 */
	private String getTemplateIdentifier( boolean onAllInstances )
	{
		String path = null;
		if ( onAllInstances )
		{
			ObjectName[] customTemplates = getSAP_ITSAMJ2eeInstanceTemplateInheritanceDependent();
			if ( ( customTemplates != null ) && ( customTemplates.length > 0 ) )
			{
				ObjectName customTemplate = customTemplates[0];
				path = ConfigObjectNameFactory.getConfigurationTemplateInstanceID( customTemplate );
			}
			else
			{
				return null;
			}
		}
		else
		{
			path = this.instanceTemplateName;
		}
		return path;
	}

	/**
	 * setVMParameters takes nine arrays in fixed order: memory modify and reset, system add,
	 * modify and delete, then additional add, modify and delete. Null leaves a group untouched, so
	 * only the last three are given here.
	 */
	public int ChangeVMAdditionalParameters( SAP_ITSAMJVMConfigurationParameter[] parametersToAdd, SAP_ITSAMJVMConfigurationParameter[] parametersToModify, String[] parametersToDelete )
	{
		return ConfigurationUtil.getInstance().setVMParameters( configurationLevel, null, null, null, null, null, parametersToAdd,  parametersToModify,  parametersToDelete );
	}

	public int ChangeVMEnvironmentSettings( SAP_ITSAMJVMConfigurationParameter[] parametersToModify, String[] parametersToReset )
	{
		return ConfigurationUtil.getInstance().setVMEvironmentSettings( configurationLevel, parametersToModify, parametersToReset );
	}

	public int ChangeVMMemoryParameters( SAP_ITSAMJVMConfigurationParameter[] parametersToModify, String[] parametersToReset )
	{
		// Fills only the first two slots, the memory modify and reset groups.
		return ConfigurationUtil.getInstance().setVMParameters( configurationLevel, parametersToModify, parametersToReset, null, null, null, null,  null,  null );
	}

	public int ChangeVMSystemParameters( SAP_ITSAMJVMConfigurationParameter[] parametersToAdd, SAP_ITSAMJVMConfigurationParameter[] parametersToModify, String[] parametersToDelete )
	{
		// Fills only slots three to five, the system add, modify and delete groups.
		return ConfigurationUtil.getInstance().setVMParameters( configurationLevel, null, null, parametersToAdd,  parametersToModify,  parametersToDelete, null,  null,  null );
	}

	/**
	 * Applies the environment settings first. A non-zero code stops there and is returned, so no
	 * JVM parameter change is attempted, while any environment changes already made stay in place.
	 */
	public int ChangeVMParameters( SAP_ITSAMJVMConfigurationParameter[] environmentParametersToModify, String[] environmentParametersToReset, SAP_ITSAMJVMConfigurationParameter[] memoryParametersToModify, String[] memoryParametersToReset,
                           SAP_ITSAMJVMConfigurationParameter[] systemParametersToAdd, SAP_ITSAMJVMConfigurationParameter[] systemParametersToModify, String[] systemParametersToDelete, SAP_ITSAMJVMConfigurationParameter[] additionalParametersToAdd,
                           SAP_ITSAMJVMConfigurationParameter[] additionalParametersToModify, String[] additionalParametersToDelete )
	{
		int environmentCode = ConfigurationUtil.getInstance().setVMEvironmentSettings( configurationLevel, environmentParametersToModify, environmentParametersToReset );
		if ( 0 != environmentCode )
		{
			return environmentCode;
		}
		return ConfigurationUtil.getInstance().setVMParameters( configurationLevel, memoryParametersToModify, memoryParametersToReset, systemParametersToAdd, systemParametersToModify, systemParametersToDelete, additionalParametersToAdd, additionalParametersToModify, additionalParametersToDelete );
	}

	public String[][] NormalizeFilters(String[][] filters)
	{
		try
		{
			return ConfigurationUtil.getInstance().NormalizeFilters( configurationLevel, filters );
		}
		catch ( ClusterConfigurationException e )
		{
			LOCATION.traceThrowableT( Severity.ERROR, "Error while normalizing filters", e );
			// On failure it returns an array with zero rows, not null. The 5 only fixes the type
			// of the empty result.
			return new String[0][5];
		}
	}

	/**
	 * Falls back to the template name when the level has no display name, when the name is blank
	 * or only whitespace, or when reading it failed.
	 */
	public String getDisplayName()
	{
		String displayName = null;
		try
		{
			displayName = configurationLevel.getDisplayName();
		}
		catch ( ClusterConfigurationException e )
		{
			LOCATION.traceThrowableT( Severity.ERROR, "Exception while obtaining the template display name", e );
		}//end of try/catch
		
		if ( displayName == null || displayName.trim().equals( "" ) )
		{
			displayName = getInstanceID();
		}//end of if
		
		return displayName;
	}//end of getDisplayName()

}
