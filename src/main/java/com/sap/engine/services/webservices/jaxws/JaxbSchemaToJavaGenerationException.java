/*
 * Checked exception for failures in JAXB schema-to-Java code generation. Each constructor passes
 * its message and/or cause straight to Exception.
 */
package com.sap.engine.services.webservices.jaxws;

/**
 * Signals an exception during jaxb schema-to-java code generation
 * 
 * @see XJC
 */
public class JaxbSchemaToJavaGenerationException extends Exception {

    /**
     * A fixed serial version id keeps serialized instances compatible across recompiles.
     */
    private static final long serialVersionUID = -2244490101520146832L;

    public JaxbSchemaToJavaGenerationException() {
        super();
    }

    public JaxbSchemaToJavaGenerationException(String message) {
        super(message);
    }

    public JaxbSchemaToJavaGenerationException(String message, Throwable cause) {
        super(message, cause);
    }

    public JaxbSchemaToJavaGenerationException(Throwable cause) {
        super(cause);
    }

}
