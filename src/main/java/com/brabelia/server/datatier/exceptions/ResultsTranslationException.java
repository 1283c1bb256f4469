package com.brabelia.server.datatier.exceptions;

/**
 * A ResultsTranslationException is a type of TranslationException that indicates
 * some fault occurred while translating the results from the data repository into
 * the internal BrabeLia object structures.
 */
public class ResultsTranslationException extends TranslationException {

    /**
     * Adds no state. As a TranslationException, handlers for translation failures also catch
     * result failures. Every constructor only delegates upward.
     */
    public ResultsTranslationException() {
        super();
    }
 
    public ResultsTranslationException(String message) {
        super(message);
    }
    
    public ResultsTranslationException(String code, String message) {
        super(code, message);
    }

    public ResultsTranslationException(Throwable e, String message) {
        super(e, message);
    } 

    public ResultsTranslationException(Throwable e, String code, String message) {
        super(e, code, message);
    }

}
