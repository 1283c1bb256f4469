package com.sap.aii.proxy.framework.core;

import com.sap.aii.util.misc.api.BabelMessage;

/**
 * Class {@link ApplicationFaultException} is an implementation of {@link FaultException}.
 * It's used to forward any XI-related error received from 
 * the server side.
 * <p>
 * Basically, <b>no</b> applications should instantiate an object of this type.
 */
public class ApplicationFaultException extends FaultException {

    /**
     * Unique ID for versioning classes.
     */    
    private static final long serialVersionUID = 2009092002L;
    
    /**
     * Default Application Fault tag.
     */
    private static final String APPLICATION_FAULT_TAG = "Application fault";
    
    /**
     * Creates an instance of {@link ApplicationFaultException}.
     */
    protected ApplicationFaultException() {
    }

    /**
     * Creates an instance of {@link ApplicationFaultException}.
     * 
     * @param rootCause root cause of this exception
     */
    ApplicationFaultException(Throwable rootCause) {
        // The constructors that take arguments are package-private, so only classes in this
        // package can wrap a server-side fault in this type.
        super(rootCause);
    }

    /**
     * Creates an instance of {@link ApplicationFaultException}.
     * 
     * @param msg message of this exception
     */
    ApplicationFaultException(String msg) {
        super(msg);
    }

    /**
     * Creates an instance of {@link ApplicationFaultException}.
     * 
     * @param msg message of this exception
     * @param rootCause root cause of this exception
     */
    ApplicationFaultException(String msg, Throwable rootCause) {
        super(msg, rootCause);
    }

    /**
     * Creates an instance of {@link ApplicationFaultException}.
     * 
     * @param babelMessage message of this exception
     */
    ApplicationFaultException(BabelMessage babelMessage) {
        // The babel message variants forward a message object to FaultException in place of a
        // plain string.
        super(babelMessage);
    }

    /**
     * Creates an instance of {@link ApplicationFaultException}.
     * 
     * @param babelMessage message of this exception
     * @param rootCause root cause of this exception
     */
    ApplicationFaultException(BabelMessage babelMessage, Throwable rootCause) {
        super(babelMessage, rootCause);
    }
}
