package com.brabelia.server.datatier.exceptions;

/**
 * The TranslationException is the superclass of different types of exceptions
 * that may be thrown by the data managers or connectors.  The subclasses of
 * TranslationException may be used to indicate more specific exceptions such as
 * RequestTranslationException and ResultsTranslationException.
 */
public class TranslationException extends ConnectorException {

    /**
     * Adds no state. Request, results and metadata translation exceptions all extend this type, so
     * catching it covers all three.
     */
    public TranslationException() {
        super();
    }

    public TranslationException(String message) {
        super(message);
    }

    public TranslationException(String code, String message) {
        super(code, message);
    }

    public TranslationException(Throwable e, String message) {
        super(e, message);
    } 

    public TranslationException(Throwable e, String code, String message) {
        super(e, code, message);
    }

}
