package com.brabelia.server.datatier.exceptions;

/**
 * The ResultsDataTypeConversionException will be thrown when a datatype was 
 * declared for an element, which was then unable to be converted to according to
 * the internal specification.  This will indicate a fault will often indicate
 * a mapping issue.
 */
public class ResultsDataTypeConversionException extends ResultsTranslationException {

    /**
     * Adds no state. As a ResultsTranslationException, handlers for result translation failures
     * also catch conversion failures. Every constructor only delegates.
     */
    public ResultsDataTypeConversionException() {
        super();    
    }

    public ResultsDataTypeConversionException(String message) {
        super(message);    
    }

    public ResultsDataTypeConversionException(String code, String message) {
        super(code, message);    
    }

    public ResultsDataTypeConversionException(Throwable e, String message) {
        super(e, message);    
    }    

    public ResultsDataTypeConversionException(Throwable e, String code, String message) {
        super(e, code, message);    
    }

}
