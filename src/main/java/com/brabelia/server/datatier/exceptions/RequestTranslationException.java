package com.brabelia.server.datatier.exceptions;

/**
 * The RequestTranslationException indicates some fault during the process of
 * translating a request to the data repository.  An example of a fault might be
 * a syntax error in the query.
 */
public class RequestTranslationException extends TranslationException {

    /**
     * Adds no state. The code argument is a message code kept by the superclass, and the Throwable
     * forms keep the cause.
     */
    public RequestTranslationException() {
        super();
    }

    public RequestTranslationException(String message) {
        super(message);
    }

    public RequestTranslationException(String code, String message) {
        super(code, message);
    }

    public RequestTranslationException(Throwable e, String message) {
        super(e, message);
    }
    
    public RequestTranslationException(Throwable e, String code, String message) {
        super(e, code, message);
    }

}
