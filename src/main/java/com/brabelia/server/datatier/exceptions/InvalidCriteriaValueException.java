package com.brabelia.server.datatier.exceptions;

/**
 * The InvalidCriteriaValueException is thrown whenever valid criteria value
 * could not be determined in the access pattern.  This indicates an internal
 * problem in the query plan.
 */
public class InvalidCriteriaValueException extends RequestTranslationException {
    
    /**
     * A RequestTranslationException subtype, so it is caught with other request translation
     * failures. Every constructor only passes its arguments to the superclass.
     */
    public InvalidCriteriaValueException() { 
        super();
    }

    public InvalidCriteriaValueException(String message) { 
        super(message);
    }
    
    public InvalidCriteriaValueException(String code, String message) {
        super(code, message);
    }

    public InvalidCriteriaValueException(Throwable e, String message) {
        super(e, message);
    }

    public InvalidCriteriaValueException(Throwable e, String code, String message) {
        super(e, code, message);
    }

}
