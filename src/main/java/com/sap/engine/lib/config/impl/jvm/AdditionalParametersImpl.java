/*
 * Provides the additional JVM parameter set, read from the additional property sheet, and renders
 * it as command-line arguments. The constructor assigns the fields the base class's init needs and
 * then runs init with write flags 10, so the parameters are loaded, merged and evaluated once
 * construction finishes. It also lists the running VM's options, filtered by usage, with memory
 * options left out.
 */
package com.sap.engine.lib.config.impl.jvm;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;
import com.sap.engine.lib.config.api.jvm.JVMParameter;
import com.sap.engine.lib.config.api.jvm.VMOptionsUsageConstants;
import com.sap.engine.lib.config.impl.ConfigurationAccessor;
import com.sap.engine.lib.config.impl.logging.ConfigLibLogger;
import com.sap.jvm.Capabilities;
import com.sap.jvm.VMOption;
import com.sap.jvm.VMOptionUsage;

import java.util.ArrayList;
import java.util.Vector;

public class AdditionalParametersImpl extends ExtendedParametersImpl {	
	public static final String PROPERTY_SHEET_NAME = "additional";
	
	public AdditionalParametersImpl(String cfgPath, ConfigurationHandler cfgHandler, String vendor, String platform,
				String identifier, int clusterNodesCount, boolean readOnly, ConfigurationAccessor cfgAccessor, ConfigLibLogger logger, Configuration tempCfg, boolean altMode) 
				throws ClusterConfigurationException {
		// Each field init reads must be assigned before init runs, since init uses the logger, the
		// accessor, tempCfg and the identifier.
		super();
		this.propertySheetName = PROPERTY_SHEET_NAME;
		this.logger = logger;
		this.cfgAccessor = cfgAccessor;
		this.tempCfg = tempCfg;
		this.instanceIdentifier = identifier;
		
		init(cfgPath, 10, 
				vendor, platform, clusterNodesCount, readOnly, altMode, cfgHandler);
	}

	/**
	 * Keeps only enabled parameters and renders each as name=value, or just the name when the
	 * calculated value is empty. For example, -Dfoo with value bar gives -Dfoo=bar, and -verbose
	 * with an empty value gives -verbose.
	 */
	public String[] getFinalParameters()  throws ClusterConfigurationException {
		JVMParameter params[] = getAllParameters();
		Vector finalParams = new Vector();
		for (int i=0; i<params.length; i++) {
			if (params[i].isEnabled()) {
				finalParams.add( params[i].getName() + (!params[i].getCalculatedValue().equals("") ? "=" + params[i].getCalculatedValue() : "")  ); 
			}
		}
		String res[] = new String[finalParams.size()];
		res = (String[])finalParams.toArray(res);
		return res;
	}	
	
	
	public VMOption[] getVMOptions(VMOptionsUsageConstants usageType) throws UnsupportedOperationException {
        // Works only on a VM offering the VM option API; on any other VM it traces the attempt and
        // throws UnsupportedOperationException.
        if (!Capabilities.hasVMOptionAPI()) {
            logger.getLogger().traceInfoT("Trying to retrieve VM options; this is not possible since AS Java is not running on SAP JVM"); //$NON-NLS-1$
            throw new UnsupportedOperationException("AS Java is not running on SAP JVM; VM options cannot be retrieved"); //$NON-NLS-1$
        }
          
        VMOptionUsage usage = null;
        switch(usageType) {
          case SUPPORTED:
                usage = VMOptionUsage.SUPPORTED;
                break;
          case UNSUPPORTED:
                usage = VMOptionUsage.UNSUPPORTED;
                break;
          case OBSOLETE:
                usage = VMOptionUsage.OBSOLETE;
                break;
          case ALL:
                // A null usage turns off the usage filter below.
                usage = null;
                break;
        }
        
        VMOption[] vmOptions = VMOption.getVMOptions();
        ArrayList<VMOption> filteredOptions = new ArrayList<VMOption>();
        // An option whose format contains any of the memoryVMParameters strings is skipped through
        // the labeled continue, which moves straight to the next option.
        filtering:
        for (VMOption vmOption : vmOptions) {
            // If ALL is requested, include regardless of usage; otherwise filter out unwanted VM option usages
            if (usage == null || vmOption.getUsage() == usage) {
                // Filter out the VM memory parameters
                for (String memoryVMParameter : memoryVMParameters) {
                    if (vmOption.getFormat().contains(memoryVMParameter)) {
                        continue filtering;
                    }
                }
                filteredOptions.add(vmOption);
            }
        }
        return filteredOptions.toArray(new VMOption[0]);
  }
	
	/**
	 * Returns an rendered parameter name and value
	 * @param name The name of the parameter
	 * @param value The value of the parameter
	 * 
	 * For every parameter which use the general property list returning here is its effective name and value
	 * like -Dsome.property=Value 
	 */
	protected String getParameter(String name, String value){
		// Uses the same rendering as getFinalParameters: an empty value yields the bare name.
		return name + (!value.equals("") ? ("=" + value) : "");
	}
}
