/*
 * Adds one more layer to the connector exception hierarchy: each constructor passes its arguments
 * unchanged to the ConnectionException constructor with the same parameters, so the class adds no
 * state or behaviour of its own.
 */
package com.brabelia.server.datatier.exceptions;

/** 
 * The InvalidConnectorConfigurationException is thrown in the event the underlying
 * connector component has invalid configuration information.
 */
public class InvalidConnectorConfigurationException extends ConnectionException {

    public InvalidConnectorConfigurationException() {
        super();
    }

    public InvalidConnectorConfigurationException(String message) {
        super(message);
    }

    public InvalidConnectorConfigurationException(String code, String message) {
        super(code, message);
    }
    
    public InvalidConnectorConfigurationException(Throwable e, String message) {
        super(e, message);
    }

    /**
     * Because this class extends ConnectionException, which extends ConnectorException, a catch
     * for either of those types also catches this exception.
     */
    public InvalidConnectorConfigurationException(Throwable e, String code, String message) {
        super(e, code, message);
    }

}
