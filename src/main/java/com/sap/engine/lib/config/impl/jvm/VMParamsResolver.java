package com.sap.engine.lib.config.impl.jvm;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.external.ExternalResolver;
import com.sap.engine.frame.core.configuration.external.ResolverException;
import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;
import com.sap.engine.lib.config.api.jvm.ExtendedParameters;
import com.sap.engine.lib.config.api.jvm.JVMParameter;
import com.sap.engine.lib.config.api.jvm.MemoryParameters;
import com.sap.engine.lib.config.impl.ConfigurationAccessor;
import com.sap.engine.lib.config.impl.ConfigurationLevels;
import com.sap.engine.lib.config.impl.logging.ConfigLibLogger;

import java.util.Locale;

/**
 * The class provides a mechanism for resolving a string containing a reference to a corresponding value 
 * provided by configuration.
 */
public class VMParamsResolver implements ExternalResolver 
{
	// Configuration Accessor reference for retrieving the corresponding property values
    private ConfigurationAccessor cfgAccessor = null;	
	// logger reference
    private ConfigLibLogger logger = null;				

	/**
	 * The accessor and logger are stored as given; resolveExternalLink dereferences the logger on
	 * every call, so a null logger fails there rather than here.
	 */
	public VMParamsResolver(ConfigurationAccessor cfgAccessor, ConfigLibLogger logger) {
		this.cfgAccessor = cfgAccessor;
		this.logger = logger;
	}

	/**
	 * Method declared in the <code>ExternalResolver</code> interface. Provides a mechanism for
	 * resolving a passed string ref, referring to a corresponding value provided by configuration.
	 * 
	 * @param refCfgPath - the path of the property returned by the getName method of the ExternalLink object 
	 * @param linkCfgPath - the path of the property returned by the getValueAsProperty method 
	 * of the ExternalLink object.
	 * @param linkValue - the String value returned by the getValueAsProperty method 
	 * of the ExternalLink object.
	 * @return The resolved String value.
	 * @throws ResolverException if the link cannot be resolved
	 * 
	 */
	public String resolveExternalLink(String refCfgPath, String linkCfgPath, String linkValue) throws ResolverException 
	{
		try 
        {
			// The guard avoids building the concatenated trace message when path tracing is off
			// for the active logger.
			if(logger.getLogger().toTracePath()) {
				logger.getLogger().tracePathT("resolveExternalLink() method is called for external link of type [" + "vm.params" + "], "
				    + "link to resolve is [" + linkValue + "], cfg path to the link usage is: " + refCfgPath);
			}
			// 40 is the instance level
			String instPath = ConfigurationLevels.getLevelPath(40) + "/" + "current_instance";

			// A new handler is built on every call, so each resolution reads the current instance
			// configuration afresh; vendor and OS names are lower-cased with the English locale so
			// the result does not depend on the default locale.
			JVMParametersHandlerImpl jvm = new JVMParametersHandlerImpl(instPath,
				cfgAccessor.substituteParamString("${VM_VENDOR}").toLowerCase(Locale.ENGLISH),
				cfgAccessor.substituteParamString("${OS_NAME}").toLowerCase(Locale.ENGLISH),
				"current_instance",
				-1,
				true,
				cfgAccessor, logger);

			// linkValue contains the referenced VM parameter name and type from the link 
			// example: heap_max_mb,memory or heap_max_mb,additional
            int index = -1;
			// Only the first comma splits the link: "heap_max_mb,memory" gives name "heap_max_mb"
			// and type "memory"; "a,b,c" gives name "a" and type "b,c", which then fails the type
			// check.
			if ((index = linkValue.indexOf(",")) == -1) {
				IllegalArgumentException e = new IllegalArgumentException("Invalid parameter input ["+linkValue+"] for " +
						    "external link of type ["+"vm.params"+"]. " +
						    "Correct syntax is [<vm_parameter_name>, <vm_parameter_type>] where type can be " +
						    "one of the following: "+"memory" + ", " + "system" + ", " + "additional");
                // The argument error is wrapped as the cause of a ResolverException, the only
                // checked exception the interface lets this method throw.
                ResolverException re = new ResolverException();
                re.initCause(e);
				throw re;
			} // if
			String vmParName = linkValue.substring(0, index);
			// No trimming is done, so "heap_max_mb, memory" yields type " memory" and is rejected
			// as unknown.
			String vmParType = linkValue.substring(index+1);
			// The case numbers must match those returned by checkType; unknown types fall to the
			// default branch.
			switch(checkType(vmParType)) {
				case 1: 
					MemoryParameters memoryParametersSec = jvm.getMemoryParametersHandler();
					JVMParameter parSec = memoryParametersSec.getParameter(vmParName);
					// If the handler has no parameter of that name, the returned value is
					// dereferenced as is; nothing here checks it for null.
					return parSec.getCalculatedValue();
				case 2: 
					ExtendedParameters system = jvm.getSystemParametersHandler();
					JVMParameter par = system.getParameter(vmParName);
					return par.getCalculatedValue();
				case 3: 
					ExtendedParameters additional = jvm.getAdditionalParametersHandler();
					JVMParameter additionalPar = additional.getParameter(vmParName);
					return additionalPar.getCalculatedValue();
				default:
					IllegalArgumentException e = new IllegalArgumentException("Invalid parameter input ["+linkValue+"] for " +
						    "external link of type ["+"vm.params"+"]. " +
						    "Correct syntax is [<vm_parameter_name>, <vm_parameter_type>] where type can be " +
						    "one of the following : " + "memory" + ", " + "system" + ", " + "additional");
					ResolverException re = new ResolverException();
					re.initCause(e);
					throw re;
			} // switch

		} catch (ConfigurationException e) {
			// Both configuration failure types are traced and then rethrown wrapped, so callers
			// only ever see ResolverException.
			logger.getLogger().traceThrowable(e);
			ResolverException re = new ResolverException();
			re.initCause(e);
			throw re;
		} catch (ClusterConfigurationException cce) {
			logger.getLogger().traceThrowable(cce);
			ResolverException re = new ResolverException();
			re.initCause(cce);
			throw re;
		}

	}

	// maps the parameter type name to 1 (memory), 2 (system), 3 (additional) or -1 (unknown)
	private int checkType(String vmParType) {
		// Matching is exact and case-sensitive; "Memory" maps to -1.
		if(vmParType.equals("memory")) {
			return 1;
		}
		if(vmParType.equals("system")) {
			return 2;
		}
		if(vmParType.equals("additional")) {
			return 3;
		}
		return -1;
	}


}
