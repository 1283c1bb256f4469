package com.sap.engine.lib.config.impl.jvm;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;
import com.sap.engine.lib.config.api.jvm.JVMParameter;
import com.sap.engine.lib.config.api.jvm.VMOptionsUsageConstants;
import com.sap.engine.lib.config.impl.ConfigurationAccessor;
import com.sap.engine.lib.config.impl.logging.ConfigLibLogger;
import com.sap.jvm.VMOption;

import java.util.Vector;

/**
 * Class responsible for providing system parameters access.
 * 
 */
public class SystemParametersImpl extends ExtendedParametersImpl {

    /** The name of property sheet in configuration where system parameters reside. */
    public static final String PROPERTY_SHEET_NAME = "system";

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
    public SystemParametersImpl(String cfgPath, ConfigurationHandler cfgHandler, String vendor, String platform,
            String identifier, int configuredNodes, boolean readOnly, ConfigurationAccessor cfgAccessor,
            ConfigLibLogger logger, Configuration tempCfg, boolean altMode) throws ClusterConfigurationException {
        this.propertySheetName = PROPERTY_SHEET_NAME;
        this.logger = logger;
        this.cfgAccessor = cfgAccessor;
        this.tempCfg = tempCfg;
        this.instanceIdentifier = identifier;
        // 10 is the flag value for the system sheet; the memory sheet uses 14.
        this.init(cfgPath, 10, vendor, platform, configuredNodes, readOnly, altMode, cfgHandler);
    }

    @Override
    public String[] getFinalParameters() throws ClusterConfigurationException {
        JVMParameter[] params = this.getAllParameters();
        Vector<String> finalParams = new Vector<String>();
        for (JVMParameter param : params) {
            if (param.isEnabled()) {
                // Uses the calculated value, with placeholders resolved, and not the raw stored
                // one; disabled parameters are left out.
                finalParams.add(("-D" + param.getName() + '=' + param.getCalculatedValue()));
            }
        }
        return finalParams.toArray(new String[finalParams.size()]);
    }

    public VMOption[] getVMOptions(VMOptionsUsageConstants usageType) throws UnsupportedOperationException {
        // System parameters have no VM option list; callers receive null, not an exception.
        return null;
    }

    @Override
    protected String getParameter(String name, String value) {
        // Example: name a and value 1 give -Da=1.
        return "-D" + name + '=' + value;
    }
}
