package com.brabelia.server.datatier.exceptions;

/**
 * The AccessPatternException is thrown when a plan has unsatisfied access
 * pattern criteria.  This will indicate that a plan needs to be corrected.
 */
public class AccessPatternException extends RequestTranslationException {

    /**
     * Constructors only delegate to RequestTranslationException and add no state; this type
     * carries only the meaning of unsatisfied access pattern criteria.
     */
    public AccessPatternException() { 
        super();
    }

    public AccessPatternException(String message) { 
        super(message);
    }
    
    public AccessPatternException(String code, String message) {
        super(code, message);
    }

    public AccessPatternException(Throwable e, String message) {
        super(e, message);
    }    

    public AccessPatternException(Throwable e, String code, String message) {
        super(e, code, message);
    }
}
