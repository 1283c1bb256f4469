package com.sap.engine.services.configuration.exception;

import com.sap.exception.standard.SAPUnsupportedOperationException;

/**
 * This class will be thrown when an unsupported Operation was submitted to some
 * manager method. Used for checking for example unsupported Operations within the admin manager.
 */
public class SAPConfigurationUnsupportedOperationException extends SAPUnsupportedOperationException {

    /**
     * Keys in the 1100 range belong to unsupported-operation errors, e.g. "configuration_1100".
     */
    public static final String NODE_CONFIGURATION_BELOW_FILE = "configuration_" + 1100;
    public static final String ROOT_DELETE = "configuration_" + 1101;
    public static final String ROOT_CHANGE = "configuration_" + 1102;
    public static final String NODE_CONFIGURATION_WRONG_TYPE_BELOW_ROOT = "configuration_" + 1103;
    public static final String VALUE_CHANGE_WRONG_TYPE = "configuration_" + 1104;
    public static final String NODE_CONFIGURATION_BELOW_VALUE = "configuration_" + 1105;

    /**
     * Constructor of the class. Call it by using the key
     * for error and warning messages and putting listed exception parameters to parameter array.
     * @param pattern The key for error/warning message 
     * @param parameters The listed parameters that should be shown in messages
     * @param cause nested exception (if there is one)
     */
    public SAPConfigurationUnsupportedOperationException(String pattern, Object[] parameters, Exception cause) {
        // Resolves the key against the configuration bundle, like the illegal-argument exception
        // does.
        super(ConfigurationResourceAccessor.getInstance(), pattern, parameters, cause);
    }

    /**
     * Constructor of the class. 
     * @param pattern The key for the error/warning message, which has no parameters
     * @param cause Nested exception (if there is one)
     */
    public SAPConfigurationUnsupportedOperationException(String pattern, Exception cause) {
        // A null parameters array means the message takes no arguments.
        this(pattern, null, cause);
    }

    /**
     * Constructor of the class. 
     * @param pattern The key for the error/warning message, which has no parameters
     */
    public SAPConfigurationUnsupportedOperationException(String pattern) {
        // Casting the null picks the three-argument overload over the two-argument (String,
        // Exception) one.
        this(pattern, (Object[]) null, null);
    }

    /**
     * Constructor of the class without a nested exception.
     * @param pattern The key for the error/warning message
     * @param parameters The listed parameters that should be shown in messages
     */
    public SAPConfigurationUnsupportedOperationException(String pattern, Object[] parameters) {
        this(pattern, parameters, null);
    }
}
