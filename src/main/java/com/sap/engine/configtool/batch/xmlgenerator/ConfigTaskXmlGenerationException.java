package com.sap.engine.configtool.batch.xmlgenerator;

/**
 * Exception class to be thrown during XML Generation
 * 
 * Some exceptional conditions such as user provided arguments are not valid, etc. 
 */
public class ConfigTaskXmlGenerationException extends Exception { 

    /**
     * Carries only a message, never a cause, so callers fold the underlying exception text into
     * the message.
     */
    public ConfigTaskXmlGenerationException(String errorMsg)  {
        super(errorMsg);
    }
    
}
