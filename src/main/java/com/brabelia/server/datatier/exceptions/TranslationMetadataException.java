package com.brabelia.server.datatier.exceptions;

/**
 * The TranslationMetadataException may indicate a problem occurred while
 * getting metadata associated with a request to be translated.  This
 * may include a situation where metadata was unavailable or inconsistent, or
 * the BrabeLia session was invalid.
 */
public class TranslationMetadataException extends TranslationException {

    /**
     * BasicMetadataFacade throws this for failed element or group lookups and for data type
     * classes that cannot be loaded, always with a message code.
     */
    public TranslationMetadataException() {
        super();        
    }

    public TranslationMetadataException(String message) {
        super(message);        
    }

    public TranslationMetadataException(String code, String message) {
        super(code, message);        
    }

    public TranslationMetadataException(Throwable e, String message) {
        super(e, message);        
    }

    public TranslationMetadataException(Throwable e, String code, String message) {
        super(e, code, message);        
    }

}
