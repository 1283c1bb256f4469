package com.sap.engine.services.configuration.exception;

import com.sap.exception.standard.SAPIllegalArgumentException;

/**
 * This class will be thrown when an illegal argument was submitted to some
 * manager method. Used for checking illegal arguments.
 */
public class SAPConfigurationIllegalArgumentException extends SAPIllegalArgumentException {

    /**
     * Message keys are "configuration_" plus a number; the 1200 range belongs to illegal-argument
     * errors, e.g. "configuration_1200".
     */
    public static final String PARAMETER_WRONG_NUMBER = "configuration_" + 1200;
    public static final String UNSUPPORTED_OPERATION_TYPE = "configuration_" + 1201;
    public static final String CONFIGURATION_FOR_SHEET_IS_NULL = "configuration_" + 1202;
    public static final String PARAMETER_MALFORMED = "configuration_" + 1203;
    public static final String PARAMETER_OUT_OF_RANGE = "configuration_" + 1204;

    /**
     * Constructor of the class. Call it by using the key
     * for error and warning messages and putting listed exception parameters to parameter array.
     * @param pattern The key for error/warning message 
     * @param parameters The listed parameters that should be shown in messages
     * @param cause nested exception (if there is one)
     */
    public SAPConfigurationIllegalArgumentException(String pattern, Object[] parameters, Exception cause) {
        // Binds the message key to the configuration bundle, so the key must exist there for the
        // text to resolve.
        super(ConfigurationResourceAccessor.getInstance(), pattern, parameters, cause);
    }

    /**
     * Constructor of the class. 
     * @param pattern The key for the error/warning message, which has no parameters
     * @param cause Nested exception (if there is one)
     */
    public SAPConfigurationIllegalArgumentException(String pattern, Exception cause) {
        // Passing null here selects the Object[] constructor, because an Exception cannot be given
        // as the parameters array.
        this(pattern, null, cause);
    }

    /**
     * Constructor of the class. 
     * @param pattern The key for the error/warning message, which has no parameters
     */
    public SAPConfigurationIllegalArgumentException(String pattern) {
        // The cast is needed because a bare null would match both the (String, Object[],
        // Exception) and (String, Exception) overloads.
        this(pattern, (Object[]) null, null);
    }

    /**
     * Constructor of the class without a nested exception.
     * @param pattern The key for the error/warning message
     * @param parameters The listed parameters that should be shown in messages
     */
    public SAPConfigurationIllegalArgumentException(String pattern, Object[] parameters) {
        this(pattern, parameters, null);
    }
}
