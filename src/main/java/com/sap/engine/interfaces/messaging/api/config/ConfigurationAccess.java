package com.sap.engine.interfaces.messaging.api.config;

import com.sap.engine.interfaces.messaging.api.config.errorhandling.ExtendedEoioErrorHandlingConfigAccess;

/**
 *  The ConfigurationAccess is the front end for the configuration related actions like
 *  definition of extended exactly-once in order error handling configuration.
 *
 *  @see com.sap.engine.interfaces.messaging.api.MessageAccessFactory#createConfigurationAccess
 */
public interface ConfigurationAccess {

    /**
     * Return access to extended exactly-once in order error handling configuration.
     * 
     * @return ExtendedEoioErrorHandlingConfigAccess to configurate extended exactly-once in order error handling.
     */
    public ExtendedEoioErrorHandlingConfigAccess getExtendedEoioErrorHandlingConfigAccess();
}
