/*
 * Loads the "memory" property sheet and merges each "name.value" entry into its base "name" entry.
 * The base keeps its own name and takes every state field from the .value entry. After
 * construction the parameter map holds only base entries that had a .value partner.
 * getFinalParameters turns the enabled entries into formatted JVM arguments. getVMOptions,
 * available only on SAP JVM, filters the JVM's option list by usage type and by whether an
 * option's format contains one of the inherited memoryVMParameters strings.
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
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class MemoryParametersImpl extends AbstractParameters {
    /** The name of property sheet in configuration where memory parameters reside. */
    public static final String PROPERTY_SHEET_NAME = "memory";

    /**
     * Constructor.
     * 
     * @param cfgPath
     *            of application specific properties.
     * @param cfgHandler
     *            used by the application
     * @param vendor
     *            name of the JVM which we read parameters for.
     * @param identifier
     *            Instance Identifier of instance which parameters we edit.
     *            "" - Cluster template is edited.
     * @param readOnly
     *            view open is done only for reading.
     * @param cfgAccessor
     *            the accessor used for computing the placeholders
     * @param logger
     *            the logger class
     * @throws ClusterConfigurationException
     *             thrown
     */
    public MemoryParametersImpl(String cfgPath, ConfigurationHandler cfgHandler, String vendor, String platform,
            String identifier, int configuredNodes, boolean readOnly, ConfigurationAccessor cfgAccessor,
            ConfigLibLogger logger, Configuration tempCfg, boolean altMode) throws ClusterConfigurationException {
        this.propertySheetName = PROPERTY_SHEET_NAME;
        this.logger = logger;
        this.cfgAccessor = cfgAccessor;
        this.tempCfg = tempCfg;
        this.instanceIdentifier = identifier;
        // Uses the same flag value 14 that getDefaultFlags returns.
        this.init(cfgPath, 14, vendor, platform, configuredNodes, readOnly, altMode, cfgHandler);
        Map params = new HashMap();
        String name = null;
        JVMParameterWrapper wrapper = null;
        for (Object o : this.parameters.keySet()) {
            name = (String) o;
            wrapper = (JVMParameterWrapper) this.parameters.get(name);
            // A key such as "Xmx.value" gives the base name "Xmx", which is looked up next.
            if (name.endsWith(".value")) {
                String baseName = name.substring(0, name.length() - ".value".length());
                JVMParameterWrapper baseWrapper = (JVMParameterWrapper) this.parameters.get(baseName);
                // A .value entry without a base entry is logged and skipped, so it does not appear
                // in the final map.
                if (baseWrapper == null) {
                    logger.getLogger().traceErrorT(
                            "Invalid JVM memory parameters structure. Missing format entry for [" + name + "] parameter");
                    continue;
                }
                // Every state field is copied from the .value entry onto the base wrapper: value,
                // calculated and database values, description and the enabled, inherited and local
                // flags.
                baseWrapper.setEntryWriteName(wrapper.getEntryWriteName());
                baseWrapper.setEntryWrite(wrapper.getEntryWrite());
                baseWrapper.setValue(wrapper.getValue());
                baseWrapper.setCalculatedValue(wrapper.getCalculatedValue());
                baseWrapper.setDbValue(wrapper.getDbValue());
                baseWrapper.setDbValueSubstituted(wrapper.getDbValueSubstituted());
                baseWrapper.setDescription(wrapper.getDescription());
                baseWrapper.setEnabled(wrapper.isEnabled());
                baseWrapper.setInherited(wrapper.isInherited());
                baseWrapper.setLocal(wrapper.isLocal());
                params.put(baseName, baseWrapper);
            }
        }
        // The new map replaces the loaded one, which drops the .value keys and every base without
        // a .value partner. For example, {Xmx, Xmx.value, Xss} becomes {Xmx}.
        this.parameters = params;
        if (logger.getLogger().toTracePath()) {
            logger.getLogger().tracePathT("memory parameters");
        }
        printParams(this.parameters);
    }

    @Override
    public String[] getFinalParameters() {
        Vector<String> finalParams = new Vector<String>();
        for (String name : getAllParameterNames()) {
            try {
                JVMParameter param = getParameter(name);
                // Disabled parameters and names ending in ".value" are left out, and each
                // remaining parameter contributes its formatted value as one argument.
                if (param.isEnabled() && !param.getName().endsWith(".value")) {
                    finalParams.add(param.getFormattedValue());
                }
            } catch (ClusterConfigurationException e) {
                // A name that cannot be resolved is only warned about and skipped, so the method
                // never throws.
                if (this.logger.getLogger().toTraceWarning()) {
                    this.logger.getLogger().traceWarning("Memory parameter [" + name + "] not found");
                }
            }
        }
        return finalParams.toArray(new String[finalParams.size()]);
    }

    public int getDefaultFlags() {
        return 14;
    }

    public VMOption[] getVMOptions(VMOptionsUsageConstants usageType) throws UnsupportedOperationException {
        // The check is made before the usage type is read, so on any JVM without the VM option API
        // every call throws.
        if (!Capabilities.hasVMOptionAPI()) {
            // log info message if SAP JVM is not used
            this.logger.getLogger().traceInfoT(
                    "Trying to retrieve VM options; this is not possible since AS Java is not running on SAP JVM");
            throw new UnsupportedOperationException(
                    "AS Java is not running on SAP JVM; VM options cannot be retrieved");
        }
        VMOptionUsage usage = null;
        switch (usageType) {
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
                // A null usage turns off the usage filter below. The default branch also leaves
                // usage null, so an unmatched constant behaves like ALL.
                usage = null;
                break;
            default:
                // We should not get here at all
                break;
        }
        VMOption[] vmOptions = VMOption.getVMOptions();
        ArrayList<VMOption> filteredOptions = new ArrayList<VMOption>();

        for (VMOption vmOption : vmOptions) {
            if (usage == null || vmOption.getUsage() == usage) {
                // The inner loop breaks at the first match, so an option whose format contains
                // several memory parameter strings is added only once.
                for (String memoryVMParameter : memoryVMParameters) {
                    if (vmOption.getFormat().contains(memoryVMParameter)) {
                        filteredOptions.add(vmOption);
                        break;
                    }
                }
            }
        }
        // An option is returned only if it passes both filters; when none does, the result is an
        // empty array, never null.
        return filteredOptions.toArray(new VMOption[0]);
    }

}
