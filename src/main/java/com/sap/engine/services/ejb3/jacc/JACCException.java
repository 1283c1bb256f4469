package com.sap.engine.services.ejb3.jacc;

import javax.security.jacc.PolicyContextException;

/**
 * This exception signals problems related to JACC processing.
 *  
 */
public class JACCException extends Exception {
    
    JACCException(String message) {
        super(message);        
    }
    
    /**
     * Wraps a PolicyContextException so it is carried as the cause.
     */
    JACCException(PolicyContextException pce) {
        super(pce);
    }
    
}
