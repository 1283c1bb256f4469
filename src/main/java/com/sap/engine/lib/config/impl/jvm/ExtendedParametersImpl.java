/*
 * Adds and removes JVM parameters on a writable property sheet and keeps the inherited parameters
 * map, which is keyed by name, in step with that sheet. Both operations first refuse to run once
 * alreadyCommited is set or when psWrite is null, which means the sheet was opened read-only. Any
 * ConfigurationException is wrapped in a ClusterConfigurationException. Subclasses supply
 * getParameter, whose result is validated before anything is written.
 */
package com.sap.engine.lib.config.impl.jvm;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;
import com.sap.engine.lib.config.api.jvm.ExtendedParameters;
import com.sap.engine.lib.config.impl.logging.ConfigLibLogConstants;
import com.sap.engine.lib.config.impl.util.JVMParametersValidation;

public abstract class ExtendedParametersImpl extends AbstractParameters
    implements ExtendedParameters  {

    public void addParameter(String name, String paramValue, String description) throws ClusterConfigurationException {
        if (alreadyCommited) {
            // throw Exception
            throw new ClusterConfigurationException(
                    ConfigLibLogConstants.VMPARAMETERS_INSTANCE_NOT_VALID,
                    logger.getResourceAccessor());
        }
        
        if (psWrite == null) {
            // throw Exception
            throw new ClusterConfigurationException(
                    ConfigLibLogConstants.CANNOT_WRITE_AS_OPENED_READONLY,
                    logger.getResourceAccessor());
        }
        
        // The subclass builds the string form of the parameter from its name and value, and that
        // string is validated before the sheet is touched.
        String param = getParameter(name, paramValue);

        JVMParametersValidation.checkParam(param, logger);

        try {
            // The entry is created with flags 10, the same number getDefaultFlags returns. The
            // wrapper built next keeps defaultWriteFlags separately as its own write flags.
            PropertyEntry entry = psWrite.createPropertyEntry(name, paramValue, description, 10);
            JVMParameterWrapper wrap = new JVMParameterWrapper(cfgPath, propertySheetName, entry, defaultWriteFlags, null);
            // The wrapper is marked local and bound to the new entry and sheet, so
            // JVMParameterImpl writes go straight to this entry. A second add under the same name
            // replaces the earlier wrapper in the map.
            wrap.setLocal(true);
            wrap.setEntryWrite(entry);
            wrap.setPsWrite(psWrite);
            parameters.put(name, wrap);

        } catch (ConfigurationException ce) {
            // throw Exception
            throw new ClusterConfigurationException(
                    ConfigLibLogConstants.CANNOT_ADD_PARAMETER,
                    new String[]{name},
                    ce, 
                    logger.getResourceAccessor());
        }
    }

    public String removeParameter(String name) throws ClusterConfigurationException {
        if (alreadyCommited) {
            // throw Exception
            throw new ClusterConfigurationException(
                    ConfigLibLogConstants.VMPARAMETERS_INSTANCE_NOT_VALID,
                    logger.getResourceAccessor());
        }
        
        if (psWrite == null) {
            // throw Exception
            throw new ClusterConfigurationException(
                    ConfigLibLogConstants.CANNOT_WRITE_AS_OPENED_READONLY,
                    logger.getResourceAccessor());
        }

        try {
            // The wrapper leaves the map only after the sheet delete, so a failed delete keeps
            // it in the map.
            JVMParameterWrapper wrap = (JVMParameterWrapper) parameters.get(name);
            // The stored value is read before the delete so that it can be returned to the caller.
            String value = (String) psWrite.getPropertyEntry(name).getValue();
            
            psWrite.deletePropertyEntry(name);
            parameters.remove(name);
            // With both handles cleared, any JVMParameterImpl still holding this wrapper gets
            // CANNOT_WRITE_AS_OPENED_READONLY on its next write.
            wrap.setPsWrite(null);
            wrap.setEntryWrite(null);
            return value;
        } catch (ConfigurationException ce) {
            // throw Exception
            throw new ClusterConfigurationException(
                    ConfigLibLogConstants.CANNOT_REMOVE_PARAMETER,
                    new String[]{name},
                    ce, 
                    logger.getResourceAccessor());
        }
    }

    /**
     * This returns the same number addParameter uses as the flags of new entries.
     */
    public int getDefaultFlags() {
        return 10;
    }

    protected abstract String getParameter(String name, String paramValue);
}
