/*
 * Exposes one JVM parameter through a JVMParameterWrapper. Reads return the wrapper's cached
 * values. Writes go to the wrapper's write sheet. Each mutator rejects the call once the wrapper
 * is committed. It then uses the wrapper's held write entry if there is one; otherwise it fetches
 * the entry named entryWriteName from psWrite, or creates it there. The entry it resolves is
 * stored back in the wrapper, so later calls skip the lookup. If there is neither a held entry nor
 * a sheet, the call fails as read-only.
 */
package com.sap.engine.lib.config.impl.jvm;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.InvalidValueException;
import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;
import com.sap.engine.lib.config.api.jvm.JVMParameter;
import com.sap.engine.lib.config.impl.logging.ConfigLibLogConstants;
import com.sap.engine.lib.config.impl.logging.ConfigLibLogger;
import com.sap.tc.logging.Location;

public class JVMParameterImpl implements JVMParameter {
	/**
	 * This is a per-instance tracing location, used only by getPath.
	 */
	Location location=Location.getLocation(JVMParameterImpl.class);
    private JVMParameterWrapper wrapper;
    private ConfigLibLogger logger;

    public JVMParameterImpl(JVMParameterWrapper wrapper, ConfigLibLogger logger) {
        this.wrapper = wrapper;
        this.logger = logger;
    }

    public String getName() {
        return wrapper.getName();
    }

    public String getValue() {
        // This returns the raw stored value. Use getValueSubstituted for the form with $parent
        // resolved, or getCalculatedValue for the evaluated value.
        return wrapper.getDbValue();
    }
        
    public String getValueSubstituted(){
      return wrapper.getDbValueSubstituted();      
    }

    public String getCalculatedValue() {
        return wrapper.getCalculatedValue();
    }

    public String getFormattedValue() {
        return wrapper.getFormattedValue();
    }
    
    /**
     * isLocal is based on the wrapper's inherited flag, while isInheritedFromVmOsLevel uses its
     * separate local flag. The two answers come from different fields.
     */
    public boolean isLocal() {
        return !wrapper.isInherited();
    }

    public String getPath() {
    	if (location.bePath()) {
    		location.pathT(new StringBuilder()
    			.append("{JVMParameterImpl.getPath} name [")
    			.append(wrapper.getName()).append("], path to return [")
    			.append(wrapper.getConfigurationPath()).append(']')
    			.toString());
    	}
        return wrapper.getConfigurationPath();
    }

    public void setValue(String _value) throws ClusterConfigurationException {
        if (wrapper.isAlreadyCommited()) {
            // throw Exception
            throw new ClusterConfigurationException(
                    ConfigLibLogConstants.VMPARAMETERS_INSTANCE_NOT_VALID,
                    logger.getResourceAccessor());
        }

        // Invalid values are reported under their own message key, which carries both the
        // parameter name and the rejected value.
        try {
            // When no write entry is held yet, the entry is fetched from or created on the write
            // sheet, then kept in the wrapper for later writes.
            if (wrapper.getEntryWrite() == null) {
                if (wrapper.getPsWrite() == null) {
                    // throw Exception
                    throw new ClusterConfigurationException(
                            ConfigLibLogConstants.CANNOT_WRITE_AS_OPENED_READONLY,
                            logger.getResourceAccessor());
                } else {
                    if (wrapper.getPsWrite().existsPropertyEntry(wrapper.getEntryWriteName())) {
                        wrapper.setEntryWrite(wrapper.getPsWrite().getPropertyEntry(wrapper.getEntryWriteName()));
                        wrapper.getEntryWrite().setValue(_value);
                    } else {
                        // The new entry is created with the value, and the value is then also set
                        // through setValue, as in the other two branches.
                        wrapper.setEntryWrite(wrapper.getPsWrite().createPropertyEntry(wrapper.getEntryWriteName(), _value, null, wrapper.getEntryWriteFlags()));
                        wrapper.getEntryWrite().setValue(_value);
                    }
                }
            } else {
                wrapper.getEntryWrite().setValue(_value);
            }
        } catch (InvalidValueException ive) {
            // throw Exception
            throw new ClusterConfigurationException(
                    ConfigLibLogConstants.CANNOT_SET_PARAMETER_VALUE_INVALID,
                    new String[]{wrapper.getName(), _value},
                    ive, 
                    logger.getResourceAccessor());

        } catch (ConfigurationException ce) {
            // throw Exception
            throw new ClusterConfigurationException(
                    ConfigLibLogConstants.CANNOT_SET_PARAMETER_VALUE,
                    new String[]{wrapper.getName(), _value},
                    ce, 
                    logger.getResourceAccessor());
        }
    }

    public void resetToDefault() throws ClusterConfigurationException {
        if (wrapper.isAlreadyCommited()) {
            // throw Exception
            throw new ClusterConfigurationException(
                    ConfigLibLogConstants.VMPARAMETERS_INSTANCE_NOT_VALID,
                    logger.getResourceAccessor());
        }

        try {
            // If no write entry is held but the sheet is writable, nothing is deleted. An entry
            // that exists on the sheet but was never fetched into the wrapper stays in place.
            if (wrapper.getEntryWrite() == null) {
                if (wrapper.getPsWrite() == null) {
                    throw new ClusterConfigurationException(
                            ConfigLibLogConstants.CANNOT_WRITE_AS_OPENED_READONLY,
                            logger.getResourceAccessor());
                }
            } else {
                // The write entry handle is dropped afterwards, so a later change creates a new
                // entry.
                wrapper.getPsWrite().deletePropertyEntry(wrapper.getEntryWrite().getName());
                wrapper.setEntryWrite(null);
            }
        } catch (ConfigurationException ce) {
            // throw Exception
            throw new ClusterConfigurationException(
                    ConfigLibLogConstants.CANNOT_RESTORE_PARAMETER,
                    new String[]{wrapper.getName()},
                    ce, 
                    logger.getResourceAccessor());
        }
    }

    public String getDescription() {
        return wrapper.getDescription();
    }

    public void setDescription(String _description) throws ClusterConfigurationException {
        if (wrapper.isAlreadyCommited()) {
            // throw Exception
            throw new ClusterConfigurationException(
                    ConfigLibLogConstants.VMPARAMETERS_INSTANCE_NOT_VALID,
                    logger.getResourceAccessor());
        }

        try {
            // Only the description changes. If the entry has to be created, the wrapper's stored
            // DB value is copied into it so the value is kept.
            if (wrapper.getEntryWrite() == null) {
                if (wrapper.getPsWrite() == null) {
                    throw new ClusterConfigurationException(
                            ConfigLibLogConstants.CANNOT_WRITE_AS_OPENED_READONLY,
                            logger.getResourceAccessor());
                } else {
                    if (wrapper.getPsWrite().existsPropertyEntry(wrapper.getEntryWriteName())) {
                        wrapper.setEntryWrite(wrapper.getPsWrite().getPropertyEntry(wrapper.getEntryWriteName()));
                        wrapper.getEntryWrite().setDescription(_description);
                    } else {
                        wrapper.setEntryWrite(wrapper.getPsWrite().createPropertyEntry(wrapper.getEntryWriteName(), wrapper.getDbValue(), _description, wrapper.getEntryWriteFlags()));
                    }
                }
            } else {
                wrapper.getEntryWrite().setDescription(_description);
            }
        } catch (ConfigurationException ce) {
            // throw Exception
            throw new ClusterConfigurationException(
                    ConfigLibLogConstants.CANNOT_SET_PARAMETER_DESCRIPTION,
                    new String[]{wrapper.getName()},
                    ce, 
                    logger.getResourceAccessor());
        }
    }

    public void disable() throws ClusterConfigurationException {
        if (wrapper.isAlreadyCommited()) {
            // throw Exception
            throw new ClusterConfigurationException(
                    ConfigLibLogConstants.VMPARAMETERS_INSTANCE_NOT_VALID,
                    logger.getResourceAccessor());
        }

        try {
            // The entry is resolved the same way as in setDescription. A new entry copies the
            // stored value and description, so disabling it does not clear them.
            if (wrapper.getEntryWrite() == null) {
                if (wrapper.getPsWrite() == null) {
                    throw new ClusterConfigurationException(
                            ConfigLibLogConstants.CANNOT_WRITE_AS_OPENED_READONLY,
                            logger.getResourceAccessor());
                } else {
                    if (wrapper.getPsWrite().existsPropertyEntry(wrapper.getEntryWriteName())) {
                        wrapper.setEntryWrite(wrapper.getPsWrite().getPropertyEntry(wrapper.getEntryWriteName()));
                    } else {
                        wrapper.setEntryWrite(wrapper.getPsWrite().createPropertyEntry(wrapper.getEntryWriteName(), wrapper.getDbValue(), wrapper.getDescription(), wrapper.getEntryWriteFlags()));
                    }
                }
            }
            // Every path that reaches this line has set entryWrite. The wrapper's cached isEnabled
            // flag is not updated here, so isEnabled still reports the state at load time.
            wrapper.getEntryWrite().setDisabled(true);
        } catch (ConfigurationException ce) {
            // throw Exception
            throw new ClusterConfigurationException(
                    ConfigLibLogConstants.CANNOT_DISABLE_PARAMETER,
                    new String[]{wrapper.getName()},
                    ce, 
                    logger.getResourceAccessor());
        }
    }

    public boolean isEnabled() {
        return wrapper.isEnabled();
    }

    public void enable() throws ClusterConfigurationException {
        if (wrapper.isAlreadyCommited()) {
            // throw Exception
            throw new ClusterConfigurationException(
                    ConfigLibLogConstants.VMPARAMETERS_INSTANCE_NOT_VALID,
                    logger.getResourceAccessor());
        }

        try {
            if (wrapper.getEntryWrite() == null) {
                if (wrapper.getPsWrite() == null) {
                    throw new ClusterConfigurationException(
                            ConfigLibLogConstants.CANNOT_WRITE_AS_OPENED_READONLY,
                            logger.getResourceAccessor());
                } else {
                    if (wrapper.getPsWrite().existsPropertyEntry(wrapper.getEntryWriteName())) {
                        wrapper.setEntryWrite(wrapper.getPsWrite().getPropertyEntry(wrapper.getEntryWriteName()));
                    } else {
                        wrapper.setEntryWrite(wrapper.getPsWrite().createPropertyEntry(wrapper.getEntryWriteName(), wrapper.getDbValue(), wrapper.getDescription(),wrapper.getEntryWriteFlags()));
                    }
                }
            }
            // This mirrors disable. The cached enabled flag in the wrapper also stays as loaded.
            wrapper.getEntryWrite().setDisabled(false);
        } catch (ConfigurationException ce) {
            // throw Exception
            throw new ClusterConfigurationException(
                    ConfigLibLogConstants.CANNOT_ENABLE_PARAMETER,
                    new String[]{wrapper.getName()},
                    ce, 
                    logger.getResourceAccessor());
        }
    }

    public String getPathTo(JVMParameter _parameter) {
        return null;
    }

    public boolean isInheritedFromVmOsLevel() {
        return !wrapper.isLocal();
    }

}
